/*
 * Screen for entering a pregnancy due date or a last menstrual date: it opens the picker on the
 * stored due date or on today, and wires the picker, mode button and save button to listeners that
 * read and write this activity's fields.
 */
package com.sohu.yundian.activity.menu;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.database.YunqiDao;
import com.sohu.yundian.model.DateRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SetExpectedDateActivity extends BaseActivity {
    Button expectedDateButton;
    DatePicker datePicker;
    TextView dateHintView;
    private Button saveButton;
    /**
     * Shared by the listeners to parse and format yyyy-MM-dd strings.
     */
    SimpleDateFormat dateFormat;
    DateRecord cycleRecord;
    /**
     * 1 means the picked date is the due date and 2 means it is the last menstrual date; it starts
     * at 1.
     */
    int periodType;
    private Context context;

    public SetExpectedDateActivity() {
        super();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        periodType = 1;
        this.context = this;
    }

    /**
     * Adds nine months and then seven days; a day-of-year past the year's end rolls into the next
     * year because Calendar is lenient by default, and a 31st moved into a 30-day month is first
     * clamped to the 30th.
     */
    public static Date calculateDueDate(Date lastMenses) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastMenses);
        calendar.add(Calendar.MONTH, 9);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.set(Calendar.DAY_OF_YEAR, day + 7);
        return calendar.getTime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_expected_data);
        registerActivity(context);
        expectedDateButton = (Button) findViewById(R.id.expected_date);
        saveButton = (Button) findViewById(R.id.save);
        datePicker = (DatePicker) findViewById(R.id.realdate);
        dateHintView = (TextView) findViewById(R.id.timeWare);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        final YunqiDao yunqiDao = new YunqiDao();
        // With a stored record, the picker starts on its date, split from the formatted string
        // with the month made zero-based; otherwise it starts on today.
        final DateRecord lastYunqi = yunqiDao.loadYunqi(this);
        if (lastYunqi != null) {
            final String expected = dateFormat.format(lastYunqi.getDate());
            year = Integer.parseInt(expected.split("-")[0]);
            monthOfYear = Integer.parseInt(expected.split("-")[1]) - 1;
            dayOfMonth = Integer.parseInt(expected.split("-")[2]);
        }
        datePicker.init(year, monthOfYear, dayOfMonth, new ExpectedDateChangeListener(this));
        expectedDateButton.setOnClickListener(new ExpectedDateToggleListener(this));
        saveButton.setOnClickListener(new ExpectedDateSaveListener(this));
    }

}
