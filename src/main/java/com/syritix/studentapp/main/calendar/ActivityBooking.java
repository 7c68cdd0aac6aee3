/*
 * Lets a student request a class slot with their coach on one day and sends that request to the
 * server. init reads a date-time from the launching intent, rounds it down to a half hour, and
 * fills the date, start and end labels with a one-hour slot. bookingClick opens a date or time
 * bottom dialog, and pressing OK copies the choice into the year/month/day and begin/end fields.
 * The book button runs sendBookingRequest, which checks that the end comes after the start and
 * then posts the slot. refresh parses param[1] as a CalendarOrder, hands it to
 * CalendarOrder.addOrder, returns it to the caller, broadcasts it under "Order.add" and closes the
 * screen.
 */
package com.syritix.studentapp.main.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.CoachDatePicker;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.component.picker.BookingClassTimePicker;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.CalendarOrder;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 预约课程
 *
 */
public class ActivityBooking extends BasicActivity implements IActivity {

    // 跳转获取结果常量标识
    public static final int CODE_ADD_CLASS_RESPONSE = 0;

    private TextView dateTv, startTimeTv, endTimeTv;
    private int year;
    /**
     * Zero-based, as Calendar.MONTH returns it, which is why every date label adds 1.
     */
    private int month;
    private int day;
    /**
     * The committed slot; sendBookingRequest reads only these fields, never the temp_ copies
     * below.
     */
    private int begin_hour, begin_minute, end_hour, end_minute;
    /**
     * Working copies that the time picker listener writes while a dialog is open; only the OK
     * button copies them into the fields above, so closing the dialog discards them.
     */
    private int temp_begin_hour, temp_begin_minute, temp_end_hour, temp_end_minute;
    /**
     * 0 while the start time is being picked, 1 for the end; bookingClick sets it before
     * showTimePick, and the picker and dialog listeners read it again later.
     */
    private int time_choose_type;
    private Button booking_btn;
    Friend myCoach;
    private User user;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, since that field runs from Sunday = 1 to Saturday =
     * 7.
     */
    String[] weekDays = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_booking);
        // init runs after setChildContentView because all of its findViewById calls need the
        // layout in place.
        init();
    }

    @Override
    public void init() {
        super.init();
        dateTv = (TextView) findViewById(R.id.dateTv);
        startTimeTv = (TextView) findViewById(R.id.startTimeTv);
        endTimeTv = (TextView) findViewById(R.id.endTimeTv);
        booking_btn = (Button) findViewById(R.id.booking_btn);
        booking_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBookingRequest();
            }
        });
        user = UserDao.findUser(this);
        // myCoach supplies the coach name for the title and later the coachId sent with the
        // booking.
        myCoach = Friend.myCoach(this);
        title_tv.setText(myCoach.getFriendName() + "教练的预约课表");
        try {
            // The extra must match the pattern below, with hyphens between hour, minute and
            // second. If it is missing or fails to parse, the exception is caught before any field
            // is assigned, so the date and times keep their defaults of 0.
            String date_str = getIntent().getStringExtra("calendar_date");
            Log.i("date_str", date_str);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
            Calendar c = Calendar.getInstance();
            Date date = sdf.parse(date_str);
            c.setTime(date);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            begin_hour = c.get(Calendar.HOUR_OF_DAY);
            begin_minute = c.get(Calendar.MINUTE);
            // Rounds down to the half hour: 14:47 becomes 14:30 and 14:12 becomes 14:00.
            begin_minute = begin_minute < 30 ? 0 : 30;
            Log.i("begin_hour", "" + begin_hour);
            // Normally a one-hour slot, e.g. 14:30 to 15:30; from hour 23 the end stays in hour 23
            // at minute 30, keeping it on the same day.
            if (begin_hour < 23) {
                end_hour = begin_hour + 1;
                end_minute = begin_minute;
            } else {
                end_hour = begin_hour;
                end_minute = 30;
            }
            Log.i("end_minute", "" + end_minute);
            dateTv.setText((month + 1) + "月" + day + "日" + weekDays[c.get(Calendar.DAY_OF_WEEK) - 1]);
            // Minutes under 10 get a leading zero, so a minute of 0 prints as 9:00 rather than
            // 9:0.
            startTimeTv.setText(begin_hour + ":" + ((begin_minute < 10) ? "0" + begin_minute : begin_minute));
            endTimeTv.setText(end_hour + ":" + ((end_minute < 10) ? "0" + end_minute : end_minute));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the booking reply: param[1] is read as the JSON of one CalendarOrder, with dates
     * parsed in yyyy-MM-dd HH:mm:ss.
     */
    @Override
    public void refresh(Object... param) {
        super.refresh(param);
        try {
            Log.i("请求返回", param[1].toString());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            Type type = new TypeToken<CalendarOrder>() {
            }.getType();//反射机制
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            if (param[1] != null) {
                CalendarOrder calendarOrder = gson.fromJson(param[1].toString(), type);
                if (calendarOrder != null) {
                    // Copies the parsed id into orderId before the order is stored, returned and
                    // broadcast.
                    calendarOrder.setOrderId(calendarOrder.getId());
                    CalendarOrder.addOrder(this, calendarOrder);
                    Toast.makeText(this, "提交成功,等待确认", Toast.LENGTH_SHORT).show();
                    bundle.putSerializable("order",calendarOrder);
                    intent.putExtras(bundle);
                    // The caller receives the order under the "order" extra, with
                    // CODE_ADD_CLASS_RESPONSE as the result code.
                    setResult(ActivityBooking.CODE_ADD_CLASS_RESPONSE, intent);
                    // The booking week (CalendarWeekClassLayout) adds the new order to its cells.
                    Intent broadcastIntent = new Intent("Order.add");
                    broadcastIntent.putExtra("order", calendarOrder);
                    sendBroadcast(broadcastIntent);
                    // setResult comes before finish so the result reaches the caller; a reply that
                    // parses to null leaves the screen open with no toast.
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dispatches on the clicked row's id. The time type is set before showTimePick because that
     * method and its listeners read time_choose_type to choose the picker range and which fields
     * to write.
     */
    public void bookingClick(View view) {
        switch (view.getId()) {
            case R.id.dateLayout:
                showDatePop();
                break;
            case R.id.startTimeLayout:
                time_choose_type = 0;
                showTimePick(begin_hour, begin_minute);
                break;
            case R.id.endTimeLayout:
                time_choose_type = 1;
                showTimePick(end_hour, end_minute);
                break;
        }
    }

    /**
     * Holds the most recent date or time dialog; both kinds share it, so each close button
     * dismisses the one currently shown.
     */
    private BottomDialog dialog;

    /**
     * Opens the date dialog at the current year/month/day; tempCalendar keeps the current time of
     * day, but only its date fields are read back.
     */
    private void showDatePop() {
        CoachDatePicker datePicker = new CoachDatePicker(this);
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.set(Calendar.YEAR, year);
        tempCalendar.set(Calendar.MONTH, month);
        tempCalendar.set(Calendar.DATE, day);
        datePicker.setDate(tempCalendar);
        final Calendar picked = tempCalendar;

        // The picker moves only picked; OK copies it into these fields and the label, so a closed
        // dialog keeps the shown date.
        datePicker.setOnCoachDatePickChangeListener(new CoachDatePicker.OnCoachDatePickChangeListener() {
            @Override
            public void onDateChange(int myyear, int monthOfYear, int dayOfMonth) {
                picked.set(myyear, monthOfYear, dayOfMonth);
            }
        });
        dialog = new BottomDialog(datePicker, this);
        dialog.setTitle("选择日期");
        dialog.setListener(new BottomDialog.BottomDialogListener() {
            @Override
            public void onOkBtnClick() {
                year = picked.get(Calendar.YEAR);
                month = picked.get(Calendar.MONTH);
                day = picked.get(Calendar.DATE);
                // A fresh Calendar is set to the chosen date only to look up its weekday for the
                // label.
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.set(Calendar.YEAR, year);
                tempCalendar.set(Calendar.MONTH, month);
                tempCalendar.set(Calendar.DATE, day);
                dateTv.setText((month + 1) + "月" + day + "日" + " " + weekDays[tempCalendar.get(Calendar.DAY_OF_WEEK) - 1]);
            }

            @Override
            public void onCloseBtnClick() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show(findViewById(R.id.home_layout));
    }

    /**
     * hour and minute are the values the wheels start on; the start picker is built with 8 and 21,
     * the end picker with 8 and 22.
     */
    private void showTimePick(int hour, int minute) {
        BookingClassTimePicker classTimePicker;

        if (time_choose_type == 0) {
            classTimePicker = new BookingClassTimePicker(this, 8, 21);
        } else {
            classTimePicker = new BookingClassTimePicker(this, 8, 22);
        }

        classTimePicker.setTime(hour, minute);
        // OK without scrolling keeps the shown times (setTime does not call the listener).
        temp_begin_hour = begin_hour; temp_begin_minute = begin_minute; temp_end_hour = end_hour; temp_end_minute = end_minute;
        classTimePicker.setClassTimePickListener(new BookingClassTimePicker.ClassTimePickListener() {
            @Override
            public void classTimePicke(int hour, int minute) {
                // Picking a start also moves the end to one hour later at the same minute, e.g.
                // 9:30 gives 10:30; picking an end leaves the start alone.
                if (time_choose_type == 0) {
                    temp_begin_hour = hour;
                    temp_begin_minute = minute;
                    temp_end_hour = hour + 1;
                    temp_end_minute = minute;
                } else {
                    temp_end_hour = hour;
                    temp_end_minute = minute;
                }
            }
        });

        dialog = new BottomDialog(classTimePicker, this);
        dialog.setTitle(getString(R.string.date_pick));
        dialog.setListener(new BottomDialog.BottomDialogListener() {
            @Override
            public void onOkBtnClick() {
                // Nothing is committed unless OK is pressed. The end fields are committed in both
                // branches, since a new start also carries its end.
                if (time_choose_type == 0) {
                    begin_hour = temp_begin_hour;
                    begin_minute = temp_begin_minute;
                    end_hour = temp_end_hour;
                    end_minute = temp_end_minute;

                    startTimeTv.setText(begin_hour + ":" + ((begin_minute < 10) ? "0" + begin_minute : begin_minute));
                    // The end label shows end_hour, set just above from temp_end_hour: one hour
                    // after a picked start, or the kept end when the wheels were not turned.
                    endTimeTv.setText(end_hour + ":" + ((end_minute < 10) ? "0" + end_minute : end_minute));
                } else {
                    end_hour = temp_end_hour;
                    end_minute = temp_end_minute;
                    endTimeTv.setText(end_hour + ":" + ((end_minute < 10) ? "0" + end_minute : end_minute));
                }
            }

            @Override
            public void onCloseBtnClick() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show(findViewById(R.id.home_layout));
    }

    /**
     * Builds both instants from the current time, then overwrites date, hour and minute and zeroes
     * seconds and milliseconds, so two times at the same minute compare as equal.
     */
    private void sendBookingRequest() {
        RequestParams params = new RequestParams();
        Calendar beginCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        Date now = new Date();
        beginCalendar.setTime(now);
        endCalendar.setTime(now);

        beginCalendar.set(Calendar.YEAR, year);
        beginCalendar.set(Calendar.MONTH, month);
        beginCalendar.set(Calendar.DATE, day);
        beginCalendar.set(Calendar.HOUR_OF_DAY, begin_hour);
        beginCalendar.set(Calendar.MINUTE, begin_minute);
        beginCalendar.set(Calendar.SECOND, 0);
        beginCalendar.set(Calendar.MILLISECOND, 0);
        endCalendar.set(Calendar.YEAR, year);
        endCalendar.set(Calendar.MONTH, month);
        endCalendar.set(Calendar.DATE, day);
        endCalendar.set(Calendar.HOUR_OF_DAY, end_hour);
        endCalendar.set(Calendar.MINUTE, end_minute);
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);

        // Equal or reversed times show dateErr and send nothing: 10:00 to 10:00 and 10:00 to 9:30
        // are both refused, while 10:00 to 10:30 goes through.
        if (endCalendar.compareTo(beginCalendar) == 0) {
            Toast.makeText(this, getString(R.string.dateErr), Toast.LENGTH_SHORT).show();
        } else if (endCalendar.getTime().before(beginCalendar.getTime())) {
            Toast.makeText(this, getString(R.string.dateErr), Toast.LENGTH_SHORT).show();
        } else {
            // The server format separates hour, minute and second with colons, unlike the
            // hyphenated pattern init parses.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            params.put("coachId", myCoach.getFriendId());
            params.put("beginTime", sdf.format(beginCalendar.getTime()));
            params.put("endTime", sdf.format(endCalendar.getTime()));
            Log.i("coachId=", myCoach.getFriendId() + "");
            Log.i("beginTime=", sdf.format(beginCalendar.getTime()));
            Log.i("endTime=", sdf.format(endCalendar.getTime()));
            // Posts coachId, beginTime and endTime to the /calendar/order path under request_url,
            // tagged Task.POST_BOOKING.
            HttpHelper.doPostRequest(this, getString(R.string.request_url) + "/calendar/order", params, Task.POST_BOOKING, "课程预约中...");
        }
    }
}
