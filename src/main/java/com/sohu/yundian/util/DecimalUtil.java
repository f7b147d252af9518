package com.sohu.yundian.util;

public final class DecimalUtil {
	
	public static String formatToTwoDecimals(final double double_value) {
	    String total = String.valueOf(double_value); 
		if(total.length() > 4) {
			int index  = total.indexOf(".");
			// This keeps one digit after the point by truncating, not rounding: 3.14159 gives
			// "3.1".
			total = total.substring(0, index+2);
		}	
		return total;
	}
}
