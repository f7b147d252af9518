package com.sohu.yundian.util;

import com.sohu.yundian.config.AppManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * String dates here are '-' separated, as "yyyy-MM" or "yyyy-MM-dd". A non-numeric part makes
 * Integer.parseInt throw NumberFormatException.
 */
public final class DateUtil {	
	
	/**
	 * Number of the current week counted from the date 280 days before the due date.
	 */
	public static int getCurrentWeek() {
		// Days since the start date, divided by 7, plus 1: 15 days gives 15/7+1 = 3. Truncation
		// toward zero also maps -6 to -1 days onto week 1.
		Date startDate = getStartDate(AppManager.expectedDate);
		long currentTime = new Date().getTime();
		long startTime = startDate.getTime();
		long deltaTime = currentTime - startTime;
		// There are 86,400,000 ms per day, and any partial day is dropped.
		long deltaDay = deltaTime / 1000 / 60 /60 /24;
		long deltaWeek = deltaDay /7 + 1;
		return (int) deltaWeek;
	}
	
	/**
	 * Day within the current week, from 1 to 7.
	 */
	public static int  getDayOfWeek() {
		Date startDate = getStartDate(AppManager.expectedDate);
		long currentTime = new Date().getTime();
		long startTime = startDate.getTime();
		long deltaTime = currentTime - startTime;
		// This gives the day within the week: 15 days gives 15%7+1 = 2.
		long deltaDay = (deltaTime / 1000 / 60 /60 /24)%7+1;
		return (int)deltaDay;
	}
	
	/**
	 * Number of whole days left until the due date.
	 */
	public static int  getDaysToDueDate() {
		long currentTime = new Date().getTime();
		// This uses AppManager.expectedDate unshifted. 36 hours left truncates to 1 day.
		long dueTime = AppManager.expectedDate.getTime();
		long deltaTime = dueTime - currentTime;
		long deltaDay = deltaTime / 1000 / 60 /60 /24;
		return (int)deltaDay;
	}
	
	/**
	 * format the thousands of a number to 000,000,000,000
	 * 
	 * @param total
	 * @return
	 */
	public static String formatThousands(String total) {
		// Example: "1234567.89" becomes "1,234,567.89". Integer parts of 3 characters or fewer are
		// returned unchanged.
		String newTotal = total;
		String[] part = total.split("\\.");
		String beforePoint = part[0];
		int len = beforePoint.length();
		int quotient = len%3;
		if(len>3) {
		    /* the number need thousands formating */
			char[] totalChars = beforePoint.toCharArray();
			newTotal = "";
			for(int j = 0 ; j < quotient;j++) {
			    newTotal += totalChars[j];
			}
			for(int i = quotient;i < len;i += 3){
				// A comma precedes every full group except the very first when there is no leading
				// partial group: "123456" becomes "123,456".
				if(quotient != 0 || i != 0) {
				    newTotal += ",";
				}
				newTotal = newTotal + totalChars[i] 
				         + totalChars[i+1] + totalChars[i+2];
			}
			if(total.contains(".")) {
			    newTotal = newTotal + "." + part[1];
			}
		}
		return newTotal;
	}
	
	/**
	 * get next month of the report
	 * 
	 * @param currentMonth
	 * @return next month's chinese char
	 */
	public static String getNextMonthChinese(String currentMonth) {
		String nextMonth = "";
		// December wraps to January: "12" gives "1月".
		int month = Integer.parseInt(currentMonth);
		if(month < 12) {
			nextMonth = (month+1) + "月";
		} else {
			nextMonth = 1 + "月";
		}
		return nextMonth;
	}
	

	/**
	 * get previous month of the report
	 * 
	 * @param currentMonth
	 * @return previous month's chinese char
	 */
	public static String getPreviousMonthChinese(String currentMonth) {
		String previousMonth = "";
		int month = Integer.parseInt(currentMonth);
		// January wraps to December: "1" gives "12月".
		if(month > 1) {
			previousMonth = (month-1) + "月";
		} else {
			previousMonth = 12 + "月";
		}	
		return previousMonth;
	}

	/**
	 * 
	 * @param currentMonth
	 * @return next month
	 */
	public static String getNextMonth(String currentMonth) {		
		String nextMonth = "";
		String[] res = currentMonth.split("-");
		// (m+1)%12 == 1 holds for month 12, so "2020-12" becomes "2021-01". The month is padded to
		// two digits. The year and any day part pass through parseInt, so "2020-05-03" gives
		// "2020-06-3".
		if((Integer.parseInt(res[1]) +1 )%12 == 1) {
			res[0] = Integer.parseInt(res[0]) + 1 + "";
			res[1] = 1 + "";
		} else {
			res[1] = Integer.parseInt(res[1]) + 1 + "";
		}
		if(res.length == 2) {
			if(Integer.parseInt(res[1])<10) {
				nextMonth = Integer.parseInt(res[0]) + "-0"
				         + Integer.parseInt(res[1]);
			} else {
				nextMonth = Integer.parseInt(res[0]) + "-"
				         + Integer.parseInt(res[1]);
			}
		} else {
			if(Integer.parseInt(res[1])<10) {
				nextMonth = Integer.parseInt(res[0]) + "-0"
						+ Integer.parseInt(res[1]) + "-"
				         + Integer.parseInt(res[2]);
			} else {
				nextMonth = Integer.parseInt(res[0]) + "-" 
						+ Integer.parseInt(res[1]) + "-"
				         + Integer.parseInt(res[2]);
			}
			
		}
		
		return nextMonth;
	}
	
	/**
	 * 
	 * @param currentMonth
	 * @return first day of the next month
	 */
	public static String getNextMonthStart(String currentMonth) {		
		String nextMonth = "";
		String[] res = currentMonth.split("-");
		// The input needs a day part because res[2] is overwritten. Example: "2020-12-15" becomes
		// "2021-01-01".
		if((Integer.parseInt(res[1]) +1 )%12 == 1) {
			res[0] = Integer.parseInt(res[0]) + 1 + "";
			res[1] = 1 + "";
		} else {
			res[1] = Integer.parseInt(res[1]) + 1 + "";
		}
		if(Integer.parseInt(res[1])<10) {
			res[1] = "0" + res[1];
		}
		res[2] = "01";
		nextMonth = res[0] + "-" + res[1] + "-" + res[2];			
		return nextMonth;
	}

	/**
	 * 
	 * @param currentDay
	 * @return next day
	 */
	public static String getNextDay(String currentDay) {		
		String nextday = "";
		String[] res = currentDay.split("-");
		// getActualMaximum gives the length of the chosen month with leap years counted. Example:
		// "2020-02-28" becomes "2020-02-29", and "2020-12-31" becomes "2021-01-01".
		Calendar cal = Calendar.getInstance();  
		// Day 1 first, so today's day of month cannot roll the chosen month over.
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.YEAR, Integer.parseInt(res[0]));
		// Calendar months are zero-based.
		cal.set(Calendar.MONTH, Integer.parseInt(res[1])-1);
		int dayOfMonth = cal.getActualMaximum(Calendar.DATE);
		if(Integer.parseInt(res[2]) + 1 > dayOfMonth) {
			res[2] = 1 + "";
			if((Integer.parseInt(res[1]) +1 )%12 == 1) {
				res[0] = Integer.parseInt(res[0]) + 1 + "";
				res[1] = 1 + "";
			} else {
				res[1] = Integer.parseInt(res[1]) + 1 + "";
			}
		} else {
			res[1] = Integer.parseInt(res[1]) + "";
			res[2] = Integer.parseInt(res[2]) + 1 + "";			
		}
		if(Integer.parseInt(res[2])<10) {
			res[2] = "0" + res[2];
		}
		if(Integer.parseInt(res[1])<10) {
			res[1] = "0" + res[1];
		}
		nextday = res[0] + "-" + res[1] + "-" + res[2];			
		return nextday;
	}
	
	/**
	 * 
	 * @param currentMonth
	 * @return previous month
	 */
	public static String getPreviousMonth(String currentMonth) {
		String previousMonth = "";
		String[] res = currentMonth.split("-");
		// (m-1)%12 == 0 holds for month 1, so "2021-01" becomes "2020-12".
		if((Integer.parseInt(res[1]) -1 )%12 == 0) {
			res[0] = Integer.parseInt(res[0]) - 1 + "";
			res[1] = 12 + "";
		} else {
			res[1] = Integer.parseInt(res[1]) - 1 + "";
		}		
		if(res.length == 2) {
			if(Integer.parseInt(res[1])<10) {
				previousMonth = Integer.parseInt(res[0]) + "-0" + Integer.parseInt(res[1]);
			} else {
				previousMonth = Integer.parseInt(res[0]) + "-" + Integer.parseInt(res[1]);
			}
		} else {
			if(Integer.parseInt(res[1])<10) {
				previousMonth = Integer.parseInt(res[0]) + "-0" 
						+ Integer.parseInt(res[1]) + "-"+ Integer.parseInt(res[2]);
			} else {
				previousMonth = Integer.parseInt(res[0]) + "-" 
						+ Integer.parseInt(res[1]) + "-"+ Integer.parseInt(res[2]);
			}
			
		}
		return previousMonth;
	}
	
	/**
	 * 
	 * @param previousday
	 * @return previous day
	 */
	public static String getPreviousDay(String previousday) {		
		String[] res = previousday.split("-");
		
		// Day 1 steps back to the last day of the previous month.
		if(Integer.parseInt(res[2])-1 == 0) {
			if(Integer.parseInt(res[1]) -1 == 0) {
				Calendar cal = Calendar.getInstance();  
				cal.set(Calendar.YEAR, Integer.parseInt(res[0]) - 1);
				cal.set(Calendar.MONTH, 12);
				int dayOfMonth = cal.getActualMaximum(Calendar.DATE);	
				res[0] = Integer.parseInt(res[0]) - 1 + "";
				res[1] = 12 + "";
				res[2] = dayOfMonth + "";
			} else {
				Calendar cal = Calendar.getInstance();  
				cal.set(Calendar.DATE, 1);
				cal.set(Calendar.YEAR, Integer.parseInt(res[0]));
				// m-2 turns the 1-based month into the zero-based previous month, so March gives
				// index 1 (February). Example: "2020-03-01" becomes "2020-02-29".
				cal.set(Calendar.MONTH, Integer.parseInt(res[1])-2);
				int dayOfMonth = cal.getActualMaximum(Calendar.DATE);
				res[1] = Integer.parseInt(res[1]) - 1 + "";
				res[2] = dayOfMonth + "";
			}			
		} else {
			res[1] = Integer.parseInt(res[1]) + "";
			res[2] = Integer.parseInt(res[2]) - 1 + "";			
		}
		if(Integer.parseInt(res[2])<10) {
			res[2] = "0" + res[2];
		}
		if(Integer.parseInt(res[1])<10) {
			res[1] = "0" + res[1];
		}
		
		return res[0] + "-" + res[1] + "-" + res[2];
	}
	
	/**
	 * Returns the date 280 days before the given date.
	 * 
	 * @param date
	 * @return
	 */
	public static Date getStartDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// A lenient Calendar rolls a day-of-year below 1 into the previous year. For example, day
		// 100 minus 280 lands 180 days before the start of that year.
		cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR)-280);
		return cal.getTime();
	}

	/**
	 * 
	 * @param date
	 * @return number of the following month, from 1 to 12
	 */
	public static int getNextMonthNumber(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);		
		// Day 1 first, so January 31 does not roll past February.
		calendar.set(Calendar.DATE, 1);
		// Date.getMonth is zero-based. For December, index 12 rolls into January of the next year,
		// so the result is 1.
		calendar.set(Calendar.MONTH, date.getMonth()+1);
		date = calendar.getTime();
		int month = date.getMonth() + 1;
		return month;
	}
	
	/**
	 * 
	 * @param date
	 * @return number of the preceding month, from 1 to 12
	 */
	public static int getPreviousMonthNumber(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DATE, 1);
		// For January, index -1 rolls back to December, so the result is 12.
		calendar.set(Calendar.MONTH, date.getMonth()-1);
		date = calendar.getTime();
		int month = date.getMonth() + 1;
		return month;
	}
	
	/**
	 * 
	 * @param date
	 * @return first day of the given date's month
	 */
	public static String getMonthStart(String date) {
		String startDate = "";
		String[] res = date.split("-");
		// The input must have three '-' separated parts.
		res[2] = "01";
		startDate = res[0] + "-" + res[1] + "-" + res[2];
		return startDate;
	}
	
	/**
	 * 
	 * @param dateString
	 * @param formatterPattern
	 * @return weekday name of the parsed date
	 * @throws ParseException
	 */
	public static String parseWeekday(final String dateString, 
			final String formatterPattern) throws ParseException {
		// A new formatter is made per call. An unparseable string throws ParseException.
		SimpleDateFormat sdf = new SimpleDateFormat(formatterPattern);		        
        return getWeekdayName(sdf.parse(dateString));
    }
    
	/**
	 * 
	 * @param date
	 * @return weekday name of the date
	 */
	public static String getWeekdayName(final Date date) {        
        // "E" gives the short weekday name in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("E");
        return sdf.format(date);
    }
}
