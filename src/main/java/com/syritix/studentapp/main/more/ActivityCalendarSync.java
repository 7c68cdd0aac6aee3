/*
 * Screen where the user picks a begin date and an end date, then asks DataManager to sync the
 * calendar for that range. A single DatePickerDialog serves both fields. forId records which field
 * opened it, so changeValue knows which date to update. The begin date is set to the start of its
 * day and the end date to the last second, and sync runs only when both are chosen.
 */
package com.syritix.studentapp.main.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.component.dialog.DatePickerDialog;
import com.syritix.studentapp.manager.DataManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActivityCalendarSync extends BasicActivity {

    TextView beginTimeView;
    TextView endTimeView;

    DatePickerDialog datePickerDialog;

    /**
     * Starts at 0, which matches neither field, so changeValue ignores a value until a field has
     * been tapped.
     */
    long forId = 0;

    /**
     * Null until chosen; onClick uses null both to open the picker on today and to block sync.
     */
    Date beginTime;
    Date endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_calendar_sync);
        initViews();
    }

    private void initViews() {
        setTitle(getString(R.string.title_sync_calendar));

        beginTimeView = (TextView) findViewById(R.id.select1);
        endTimeView = (TextView) findViewById(R.id.select2);

        // Built once and reused for both fields; the field is chosen per show through forId.
        datePickerDialog = new DatePickerDialog(this, new Date());
        datePickerDialog.setListener(new DatePickerDialog.DatePickerDialogListener() {
            @Override
            public void valueChanged(DatePickerDialog dialog, int year, int month, int day) {
                changeValue(year, month, day);
            }
        });
    }

    /**
     * Builds the date from Calendar.getInstance, so the device's default time zone applies.
     */
    private void changeValue(int year, int month, int day) {
        if (forId == R.id.select1) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            // Starting at 00:00:00.000 puts the whole begin day inside the range.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            beginTime = calendar.getTime();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            beginTimeView.setText(simpleDateFormat.format(beginTime));

        } else if (forId == R.id.select2) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            // Ending at 23:59:59.000 reaches the last whole second of the end day.
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 0);

            endTime = calendar.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            endTimeView.setText(simpleDateFormat.format(endTime));
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.select1) {

            // Must be set before show, because the listener's callback uses it to route the picked
            // value.
            forId = R.id.select1;

            // Opens on today the first time, then on the date chosen before.
            if (beginTime == null) {
                datePickerDialog.show(findViewById(R.id.home_layout), new Date());
            } else {
                datePickerDialog.show(findViewById(R.id.home_layout), beginTime);
            }

        } else if (view.getId() == R.id.select2) {
            forId = R.id.select2;

            if (endTime == null) {
                datePickerDialog.show(findViewById(R.id.home_layout), new Date());
            } else {
                datePickerDialog.show(findViewById(R.id.home_layout), endTime);
            }

        } else if (view.getId() == R.id.btn_sync) {

            // The begin date is checked first, so when both are missing only its message appears.
            if (beginTime == null) {
                showToast(getString(R.string.sync_calendar_please_input_begin_time));
            } else if (endTime == null) {
                showToast(getString(R.string.sync_calendar_please_input_end_time));
            } else {
                doRequestSync();
            }
        }
    }

    private void doRequestSync() {
        // The completion callback is empty, so nothing on screen changes when the sync finishes.
        DataManager.syncCalendar(this, beginTime, endTime, new DataManager.DataManagerListener() {
            @Override
            public void syncCalendarFinished() {

            }
        });
    }


}
