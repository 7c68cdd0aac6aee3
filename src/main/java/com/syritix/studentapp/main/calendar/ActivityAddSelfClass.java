/*
 * Builds a new schedule entry for one day from a start and end time and posts it to the server.
 * init() seeds both calendars from the "date" extra and the current hour. chooseTime() opens a
 * date or time picker whose OK handlers write into beginCalendar and endCalendar. addClass()
 * checks the range against itself and stored entries before posting, and refresh() turns the
 * returned JSON into a CalendarModel, stores it locally, sets the result and finishes. The two
 * calendars stay on the same day unless an hour of 23 pushes the end past midnight.
 */
package com.syritix.studentapp.main.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.component.CoachDatePicker;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.component.picker.ClassTimePicker;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class ActivityAddSelfClass extends BasicActivity {
    public final static int CODE_ADD_CLASS_RESPONSE = 0;//新建成功后的返回结果码

	private TextView scDateTv;
	private TextView scBeginTimeTv;
	private TextView scEndTimeTv;
	/**
	 * Working values of the entry; their hours and minutes change only in the picker OK handlers,
	 * and addClass() reads them as they stand.
	 */
	private Calendar beginCalendar;
	private Calendar endCalendar;
	/**
	 * 0 while the start time is being picked and 1 for the end time; chooseTime() sets it before
	 * showTimePick() reads it.
	 */
	private int time_choose_type;
	/**
	 * The currently open bottom dialog; each picker replaces it, and the close handlers dismiss
	 * whichever is current.
	 */
	private BottomDialog dialog;
	/**
	 * Staging values for the time picker: scrolls write here, and the calendars only take them on
	 * OK.
	 */
	int beginHour = 0;
	int beginMinute = 0;
	int endHour = 0;
	int endMinute = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_add_self_class);
		setTitle(getString(R.string.add_class_title));
		showRightButtonWithText(getString(R.string.commit));
		setRightButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addClass();
			}
		});
		init();
	}

	@Override
	public void init() {
		super.init();
		scDateTv = (TextView) findViewById(R.id.scDateTv);
		scBeginTimeTv = (TextView) findViewById(R.id.scBeginTimeTv);
		scEndTimeTv = (TextView) findViewById(R.id.scEndTimeTv);
		try {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            // The intent must carry "date" as yyyy-MM-dd; if it is missing or malformed, the
            // exception is only printed and both calendars stay null.
            Date date= sdf.parse(getIntent().getStringExtra("date"));
            beginCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();
            //开始和结束时间都使用传入的日期
            beginCalendar.setTime(date);
            endCalendar.setTime(date);
			Date today=new Date();
			// The default slot starts at the current hour with minute 0 and lasts an hour, so
			// opening at 14:37 shows 14:00 to 15:00. At 23:xx the end hour 24 rolls the lenient
			// Calendar to 00:00 of the next day.
			beginCalendar.set(Calendar.HOUR_OF_DAY, today.getHours());
			endCalendar.set(Calendar.HOUR_OF_DAY, today.getHours()+1);
			beginCalendar.set(Calendar.MINUTE, 0);
			endCalendar.set(Calendar.MINUTE, 0);
			// Calendar.MONTH is zero-based, so March (2) is shown as 3.
			scDateTv.setText(beginCalendar.get(Calendar.MONTH) + 1 + getString(R.string.month) + beginCalendar.get(Calendar.DAY_OF_MONTH)
					+ getString(R.string.day));

			int hour = beginCalendar.get(Calendar.HOUR_OF_DAY);
			// Minutes were just set to 0, so only the hour needs padding; 9 becomes "09:00".
			scBeginTimeTv.setText((hour < 10 ? "0" + hour : hour) + ":" + "00");

			int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
			scEndTimeTv.setText((endHour < 10 ? "0" + endHour : endHour) + ":" + "00");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void refresh(Object... param) {
		super.refresh(param);
		// Any missing key or unparseable time in the reply throws and is printed, leaving the
		// screen open with nothing stored.
		try {
            CalendarModel c=new CalendarModel();
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Intent intent = new Intent();
            // param[0] is the request code; only ADD_CLASS, posted by addClass(), is handled.
            switch (Integer.parseInt(param[0].toString())) {
                //新建日程
                case Task.ADD_CLASS:
                    JSONObject jsonObject = new JSONObject(param[1].toString());
                    c.setContent(jsonObject.getString("content"));
                    c.setCalendarId(jsonObject.getInt("id"));
                    c.setTitle(jsonObject.getString("title"));
                    c.setStatus(jsonObject.getInt("status"));
                    c.setStudentId(jsonObject.getInt("studentId"));
                    // Times in the reply are read with the same yyyy-MM-dd HH:mm:ss pattern that
                    // addClass() sends.
                    c.setBeginTime(sdf.parse(jsonObject.getString("beginTime")));
                    c.setEndTime(sdf.parse(jsonObject.getString("endTime")));
                    c.setEventType(jsonObject.getInt("eventType"));
                    c.setRemind(jsonObject.getInt("remind"));
                    c.setCreatorId(jsonObject.getLong("creatorId"));
                    CalendarModel.addCalendar(this, c);
                    Toast.makeText(this, getString(R.string.add_class_toast), Toast.LENGTH_SHORT).show();
                    // The caller gets CODE_ADD_CLASS_RESPONSE with an intent that carries no
                    // extras.
                    setResult(CODE_ADD_CLASS_RESPONSE, intent);
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Dispatches on the tapped row's id. The flag has to be set before showTimePick(), which reads
	 * it to choose the calendar, and its OK handler reads it again.
	 */
	public void chooseTime(View view) {
		switch (view.getId()) {
		case R.id.scDateLayout:
			showDatePop();
			break;
		case R.id.scBeginTimeLayout:
			time_choose_type = 0;
			showTimePick();
			break;
		case R.id.scEndTimeLayout:
			time_choose_type = 1;
			showTimePick();
			break;
		}
	}

	// 日期选择
	private void showDatePop() {
		CoachDatePicker datePicker = new CoachDatePicker(this);
		// The picker works on a copy, so closing the dialog leaves both calendars as shown.
		final Calendar picked = (Calendar) beginCalendar.clone();
		datePicker.setDate(picked);
		datePicker.setOnCoachDatePickChangeListener(new CoachDatePicker.OnCoachDatePickChangeListener() {

			@Override
			public void onDateChange(int year, int month, int day) {
				// A date change is only staged here; OK applies it to both calendars at once.
				picked.set(year, month, day);
			}
		});
		dialog = new BottomDialog(datePicker, this);
		dialog.setTitle(getString(R.string.birthdayTitle));
		dialog.setListener(new BottomDialog.BottomDialogListener() {

			@Override
			public void onOkBtnClick() {
				// Only year, month and day are copied, so both calendars keep their hours and
				// minutes.
				beginCalendar.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
				endCalendar.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
				scDateTv.setText(beginCalendar.get(Calendar.MONTH) + 1 + getString(R.string.month)
						+ beginCalendar.get(Calendar.DAY_OF_MONTH) + getString(R.string.day));
			}

			@Override
			public void onCloseBtnClick() {
				if (dialog != null)
					dialog.dismiss();
			}
		});
		dialog.show(findViewById(R.id.home_layout));
	}

	// 时间弹出框
	private void showTimePick() {
		ClassTimePicker classTimePicker = new ClassTimePicker(this);
		// The picker opens on the time of the calendar being edited.
		if (time_choose_type == 0) {
			classTimePicker.setTime(beginCalendar.get(Calendar.HOUR_OF_DAY), beginCalendar.get(Calendar.MINUTE));
		} else {
			classTimePicker.setTime(endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE));
		}
		// OK without scrolling keeps the shown times (setTime does not call the listener).
		beginHour = beginCalendar.get(Calendar.HOUR_OF_DAY); beginMinute = beginCalendar.get(Calendar.MINUTE);
		endHour = endCalendar.get(Calendar.HOUR_OF_DAY); endMinute = endCalendar.get(Calendar.MINUTE);
		// Each scroll overwrites only the staged pair for the end being edited, chosen by
		// time_choose_type when the callback runs.
		classTimePicker.setClassTimePickListener(new ClassTimePicker.ClassTimePickListener() {

			@Override
			public void classTimePicke(int hour, int minute) {
				if (time_choose_type == 0) {
					beginHour = hour;
					beginMinute = minute;
				} else {
					endHour = hour;
					endMinute = minute;
				}
			}
		});
		dialog = new BottomDialog(classTimePicker, this);
		dialog.setTitle(getString(R.string.date_pick));
		dialog.setListener(new BottomDialog.BottomDialogListener() {
			/*
			当确认修改的是开始时间，即beginCalendar将时间改变的同时，必须修改结束时间
			当确认修改的是结束时间，即endCalendar将时间改变的同时，开始时间不用改
			 */
			@Override
			public void onOkBtnClick() {
				if (time_choose_type == 0) {
					beginCalendar.set(Calendar.HOUR_OF_DAY, beginHour);
					beginCalendar.set(Calendar.MINUTE, beginMinute);
					int hour = beginCalendar.get(Calendar.HOUR_OF_DAY);
					int minute = beginCalendar.get(Calendar.MINUTE);
					scBeginTimeTv.setText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute));
					//确认修改的是开始时间时，结束时间改为，开始时间+1 (on the start's day; 23:00 gives 00:00 of the next)
					endCalendar.setTime(beginCalendar.getTime());
					endCalendar.set(Calendar.HOUR_OF_DAY, beginHour+1);
					endCalendar.set(Calendar.MINUTE, beginMinute);
					// Formatted from endCalendar itself, so a rollover past midnight shows as
					// 00:00.
					scEndTimeTv.setText(new SimpleDateFormat("HH:mm").format(endCalendar.getTime()));
				} else {
					// Editing the end leaves the start as it was, so an end before the start is
					// only caught in addClass().
					endCalendar.set(Calendar.HOUR_OF_DAY, endHour);
					endCalendar.set(Calendar.MINUTE, endMinute);
					int hour = endCalendar.get(Calendar.HOUR_OF_DAY);
					int minute = endCalendar.get(Calendar.MINUTE);
					scEndTimeTv.setText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute));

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

	public void addClass() {
		// Only beginTime and endTime are sent; refresh() reads the other fields of the entry from
		// the reply.
		RequestParams params = new RequestParams();
		/*
		选好开始时间和结束时间，一定要判断结束时间与开始时间是否是同一时间？比较的是endCalendar与beginCalendar的时间
		要把秒和毫秒这里改一下，endCalendar的秒和毫秒改为0，beginCalendar的秒和毫秒改为0
		 */
		beginCalendar.set(Calendar.SECOND,0);
		beginCalendar.set(Calendar.MILLISECOND,0);
		endCalendar.set(Calendar.SECOND,0);
		endCalendar.set(Calendar.MILLISECOND,0);
		// compareTo compares instants, so a start and end of 14:00 and 14:00 are rejected here.
		if (endCalendar.compareTo(beginCalendar) ==0) {
			Toast.makeText(this, getString(R.string.dateErr), Toast.LENGTH_SHORT).show();
		} else {
			//判断结束时间是是否在开始时间前
			if (endCalendar.getTime().before(beginCalendar.getTime())) {
				// An end earlier than the start, such as 15:00 to 14:30, gives the same dateErr
				// message as an empty range.
				Toast.makeText(this, getString(R.string.dateErr), Toast.LENGTH_SHORT).show();
			}else {
				//判断新增日程是否与已有日程时间有冲突
				if(CalendarModel.checkConflict(this,beginCalendar.getTime(),endCalendar.getTime())){
					Toast.makeText(this, getString(R.string.classExist), Toast.LENGTH_SHORT).show();
				}else {
					// Seconds are always :00 in the sent strings because they were zeroed above.
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					params.put("beginTime", sdf.format(beginCalendar.getTime()));
					params.put("endTime", sdf.format(endCalendar.getTime()));
					// Request code ADD_CLASS is the case handled in refresh().
					HttpHelper.doPostRequest(this, getString(R.string.request_url) + "calendar", params, Task.ADD_CLASS, getString(R.string.add_class_load));
				}
			}
		}
	}

}
