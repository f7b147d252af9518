/*
 * Handles a date chosen in the diary date dialog: it builds a zero-padded year-month-day string in
 * AppManager.selectedDate, loads that day's stored diary into OperateDiaryActivity if there is
 * one, and otherwise reopens the activity for that date unless the date is in the future.
 */
package com.sohu.yundian.activity.diary;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.ui.ToastUtil;

import java.text.ParseException;
import java.util.Date;

final class DiaryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final OperateDiaryActivity activity;

    DiaryDateSetListener(OperateDiaryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        int y = datePicker.getYear();
        int m = datePicker.getMonth() + 1;
        int d = datePicker.getDayOfMonth();
        // Month and day are each padded to two digits so the string has the yyyy-MM-dd form used
        // for lookups; for example, month 3 and day 5 give the suffix "-03-05".
        if (m < 10) {
            if (d < 10) {
                AppManager.selectedDate = new StringBuilder(String.valueOf(y)).append("-0").append(m).append("-0").append(d).toString();
            }
            else {
                AppManager.selectedDate = new StringBuilder(String.valueOf(y)).append("-0").append(m).append("-").append(d).toString();
            }
        }
        else {
            if (d < 10) {
                AppManager.selectedDate = new StringBuilder(String.valueOf(y)).append("-").append(m).append("-0").append(d).toString();
            }
            else {
                AppManager.selectedDate = new StringBuilder(String.valueOf(y)).append("-").append(m).append("-").append(d).toString();
            }
        }
        activity.diaryRecord = activity.diaryStore.getDiaryByDate(activity.context, AppManager.selectedDate);
        if (activity.diaryRecord != null) {
            activity.loadDiary();
        }
        else {
            long subDays = 0;
            try {
                // Today is formatted and parsed back to drop its time of day; a parse failure
                // leaves the difference at zero, which counts as today.
                subDays = activity.dateFormat.parse(AppManager.selectedDate).getTime() - activity.dateFormat.parse(activity.dateFormat.format(new Date())).getTime();
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
            int days = (int) (subDays / 1000 / 60 / 60 / 24);
            // Integer division truncates, so only a date at least one whole day ahead is refused;
            // today and past dates go on to the restart.
            if (days > 0) {
                ToastUtil.showToast(activity.context, "请选择正确日期");
            }
            else {
                activity.intent.setClass(activity.context, OperateDiaryActivity.class);
                // The static flag is set before the new instance starts, and the current one
                // finishes so only the restarted screen remains.
                OperateDiaryActivity.useStoredDate = true;
                activity.startActivity(activity.intent);
                activity.finish();
            }
        }
    }
}
