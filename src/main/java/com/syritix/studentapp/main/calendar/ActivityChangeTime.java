/*
 * Lets the user move a class to another day and to new start and end times, then sends the new
 * times to the server. getIntentParams reads the CalendarModel from the Intent and uses it to fill
 * two working Calendars and three labels. The date and time dialogs stage the user's choices in
 * those Calendars, and their OK buttons copy the result into the model's Dates and the labels. The
 * commit button validates the model's times and sends a PUT. refresh then handles the reply: on
 * success it saves the model locally, returns it to the caller, broadcasts it and finishes.
 */
package com.syritix.studentapp.main.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.CoachDatePicker;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.component.picker.ClassTimePicker;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 修改课程时间
 */
public class ActivityChangeTime extends BasicActivity implements IActivity {
	private TextView ctDateTv, ctBeginTimeTv, ctEndTimeTv;
	private BottomDialog dialog;
	/**
	 * Shared by change, the picker listener and the OK handler, so it must be set before each
	 * showTimePick call; the value stays until the next change.
	 */
	private int time_choose_type = 0;	//0表示打开的是 开始时间，1表示打开的是结束时间
	private CalendarModel calendarModel;
	/**
	 * Working copies seeded from the model in getIntentParams; the dialogs edit these, and only an
	 * OK copies them into calendarModel.
	 */
	private Calendar begin_calendar = Calendar.getInstance();
	private Calendar end_calendar = Calendar.getInstance();
	/**
	 * Used both as the tag for the PUT request and as the result code handed back to the caller.
	 */
	private final int RESULT_CHANGE_TIME = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		// Must run after init, because it writes to the TextViews that init looks up; in the other
		// order those fields would still be null.
		getIntentParams();
	}
	
	@Override
	public void init() {
		setChildContentView(R.layout.activity_change_time);
		title_tv.setText(getString(R.string.changeTimeTitle));
		
		ctDateTv = (TextView) findViewById(R.id.ctDateTv);
		ctBeginTimeTv = (TextView) findViewById(R.id.ctBeginTimeTv);
		ctEndTimeTv = (TextView) findViewById(R.id.ctEndTimeTv);
		
		mRightIcon.setVisibility(View.VISIBLE);
		mRightIcon.setText(getString(R.string.commit));
		// The checks run in order: a clash with another class, then an end before the start, then
		// an end equal to the start. Only when all pass is the request sent; any exception is
		// printed and the user sees nothing.
		mRightIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Log.i("change time", calendarModel.getBeginTime() + "```" + calendarModel.getEndTime());
					if (CalendarModel.checkConflict(ActivityChangeTime.this, calendarModel.getBeginTime(), calendarModel.getEndTime(), calendarModel.getCalendarId())) {
						Toast.makeText(ActivityChangeTime.this, getString(R.string.classExist), Toast.LENGTH_SHORT).show();
					} else if (calendarModel.getEndTime().before(calendarModel.getBeginTime())) {
						Toast.makeText(ActivityChangeTime.this, getString(R.string.dateErr), Toast.LENGTH_SHORT).show();
					} else if (calendarModel.getEndTime().compareTo(calendarModel.getBeginTime()) == 0) {
						Toast.makeText(ActivityChangeTime.this, getString(R.string.dateErr), Toast.LENGTH_SHORT).show();
					} else {
						RequestParams params = new RequestParams();
						// The pattern uses 24-hour time in the default time zone, so half past two
						// in the afternoon is sent as 14:30:00.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						params.put("beginTime", sdf.format(calendarModel.getBeginTime()));
						Log.i("studentId=", "" + calendarModel.getStudentId());
						params.put("endTime", sdf.format(calendarModel.getEndTime()));
						Log.i("calendar id=", "" + calendarModel.getCalendarId());
						params.put("studentId", calendarModel.getStudentId());
						params.put("id", calendarModel.getCalendarId());
						// refresh below reads the reply body from param[1].
						HttpHelper.doPutRequest(ActivityChangeTime.this, getString(R.string.request_url) + "calendar/time", params, Task.UPDATE_TIME, getString(R.string.changeTimeLoad), RESULT_CHANGE_TIME);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void refresh(Object... param) {
		Log.i("ChangeTimeRefresh", "" + param[1]);
		// A null body skips everything, so no toast is shown and the screen stays open.
		if (param[1] != null) {
			try {
				// If the body is not JSON or has no "success" key, the exception is caught and
				// printed, and no message is shown.
				if (new JSONObject(param[1].toString()).getBoolean("success")) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The local store is updated first, so it already holds the new times when the
					// result and the broadcast go out.
					CalendarModel.updateCalendar(this, calendarModel);
					bundle.putSerializable("calendarModel", calendarModel);
					intent.putExtras(bundle);
					setResult(RESULT_CHANGE_TIME, intent);
					Toast.makeText(this, getString(R.string.changeTimeToast), Toast.LENGTH_SHORT).show();
					//发送时间已修改的广播
					Intent broadcastIntent = new Intent("Calendar.Time.Changed");
					broadcastIntent.putExtra("calendar", calendarModel);
					sendBroadcast(broadcastIntent);
					finish();
				} else {
					Toast.makeText(this, getString(R.string.changeTImeFailToast), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取记录模型
	 */
	private void getIntentParams() {
		// Throws if the Activity was started without extras or without a "calendarModel" entry.
		calendarModel = (CalendarModel) getIntent().getExtras().getSerializable("calendarModel");
		begin_calendar.setTime(calendarModel.getBeginTime());
		end_calendar.setTime(calendarModel.getEndTime());
		// The date label comes from the start time alone; both ends are treated as falling on that
		// day.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
		ctDateTv.setText(dateFormat.format(calendarModel.getBeginTime()));
		SimpleDateFormat beginFormat = new SimpleDateFormat("HH:mm");
		ctBeginTimeTv.setText(beginFormat.format(calendarModel.getBeginTime()));
		ctEndTimeTv.setText(beginFormat.format(calendarModel.getEndTime()));
	}

	/**
	 * 日期及时间选择
	 */
	public void change(View v) {
		switch (v.getId()) {
			case R.id.ctDateLayout:
				showDatePop();
				break;
			case R.id.ctBeginTimeLayout:
				time_choose_type = 0;
				showTimePick();
				break;
			case R.id.ctEndTimeLayout:
				time_choose_type = 1;
				showTimePick();
				break;
		}
	}

	/**
	 * The picker opens at the model's current hour and minute for the chosen end. Its listener
	 * writes each change straight into the Calendars, and OK copies them to the labels and the
	 * model. Closing without OK leaves the model and labels as they were, but any hour or minute
	 * already written into the Calendars stays there.
	 */
	private void showTimePick() {
		ClassTimePicker classTimePicker = new ClassTimePicker(this);
		if (time_choose_type == 0) {
			classTimePicker.setTime(calendarModel.getBeginTime().getHours(), calendarModel.getBeginTime().getMinutes());
		} else {
			classTimePicker.setTime(calendarModel.getEndTime().getHours(), calendarModel.getEndTime().getMinutes());
		}
		classTimePicker.setClassTimePickListener(new ClassTimePicker.ClassTimePickListener() {

			@Override
			public void classTimePicke(int hourOfDay, int minute) {
				if (time_choose_type == 0) {
					begin_calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
					begin_calendar.set(Calendar.MINUTE, minute);
					// Picking a start moves the end to one hour later with the same minute, e.g.
					// 14:30 gives 15:30, on the start's day. With a lenient Calendar, a 23:30 start
					// gives hour 24, which rolls the end to 00:30 of the next day.
					end_calendar.setTime(begin_calendar.getTime());
					end_calendar.set(Calendar.HOUR_OF_DAY, hourOfDay + 1);
					end_calendar.set(Calendar.MINUTE, minute);
				} else {
					end_calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
					end_calendar.set(Calendar.MINUTE, minute);
				}
			}
		});
		// The field is replaced on every open, so the close handler dismisses the dialog opened
		// last.
		dialog = new BottomDialog(classTimePicker, this);
		dialog.setTitle(getString(R.string.date_pick));
		dialog.setListener(new BottomDialog.BottomDialogListener() {

			@Override
			public void onOkBtnClick() {
				if (time_choose_type == 0) {
					int hourOfDay = begin_calendar.get(Calendar.HOUR_OF_DAY);
					int minute = begin_calendar.get(Calendar.MINUTE);
					// Single digits are zero-padded, so hour 9 and minute 5 show as "09:05".
					ctBeginTimeTv.setText((hourOfDay < 10 ? "0"+hourOfDay : hourOfDay)+":"+(minute < 10 ? "0"+minute : minute));
					// The end label shows end_calendar, the end that is stored and sent.
					ctEndTimeTv.setText(new SimpleDateFormat("HH:mm").format(end_calendar.getTime()));
					// Both ends are written because choosing a start also moved end_calendar.
					calendarModel.setBeginTime(begin_calendar.getTime());
					calendarModel.setEndTime(end_calendar.getTime());
				} else {
					int hourOfDay = end_calendar.get(Calendar.HOUR_OF_DAY);
					int minute = end_calendar.get(Calendar.MINUTE);
					ctEndTimeTv.setText((hourOfDay < 10 ? "0"+hourOfDay : hourOfDay)+":"+(minute < 10 ? "0"+minute : minute));
					// Only the end changes, so the start the user set earlier is kept.
					calendarModel.setEndTime(end_calendar.getTime());
				}
			}

			@Override
			public void onCloseBtnClick() {
				if (dialog != null)
					dialog.dismiss();
			}
		});
		dialog.show(findViewById(R.id.home_layout));
	}

	/**
	 * 日期选择
	 */
	private void showDatePop() {
		CoachDatePicker datePicker = new CoachDatePicker(this);
		// The picker works on a copy, so closing the dialog leaves both Calendars as shown.
		final Calendar picked = (Calendar) begin_calendar.clone();
		datePicker.setDate(picked);
		datePicker.setYearGone();
		datePicker.setOnCoachDatePickChangeListener(new CoachDatePicker.OnCoachDatePickChangeListener() {

			@Override
			public void onDateChange(int year, int month, int day) {
				// The day is only staged here; OK gives it to both Calendars.
				picked.set(year, month, day);
			}
		});

		dialog = new BottomDialog(datePicker, this);
		dialog.setTitle(getString(R.string.date_pick));
		dialog.setListener(new BottomDialog.BottomDialogListener() {

			@Override
			public void onOkBtnClick() {
				// Only the year, month and day are replaced; the hour and minute already staged in
				// each Calendar stay.
				begin_calendar.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DATE));
				end_calendar.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DATE));
				// Only month and day are copied onto the model's Dates, so their year stays as
				// loaded; both ends take the day from begin_calendar. Day 1 first, so that a 31st
				// does not roll a shorter month into the next one.
				calendarModel.getBeginTime().setDate(1);
				calendarModel.getBeginTime().setMonth(begin_calendar.get(Calendar.MONTH));
				calendarModel.getBeginTime().setDate(begin_calendar.get(Calendar.DATE));
				calendarModel.getEndTime().setDate(1);
				calendarModel.getEndTime().setMonth(begin_calendar.get(Calendar.MONTH));
				calendarModel.getEndTime().setDate(begin_calendar.get(Calendar.DATE));
				// Calendar months count from 0, so the +1 shows March, stored as 2, as 3月.
				ctDateTv.setText(begin_calendar.get(Calendar.MONTH) + 1 + "月" + begin_calendar.get(Calendar.DATE) + "日");
			}

			@Override
			public void onCloseBtnClick() {
				if (dialog != null)
					dialog.dismiss();
			}
		});

		dialog.show(findViewById(R.id.home_layout));
	}
}
