/*
 * Lets the student confirm that a class took place by rating the coach and writing a comment. The
 * button posts the calendar id, the rounded score and the comment. refresh reads the comment and
 * score back from the reply and returns them to the caller. It then sets the local calendar
 * record's status to 2, broadcasts "calendar.view.change" and finishes.
 */
package com.syritix.studentapp.main.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 确认已经上课
 */
public class ActivityConfirmClass extends BasicActivity implements IActivity {
	
	/**
	 * 教练评分
	 */
	private RatingBar ccCoachPointRb;
	/**
	 * 评论填写
	 */
	private EditText ccEt;
	/**
	 * 确定按钮
	 */
	private Button ccBtn;
	/**
	 * 日历的ID
	 */
	private long calendarId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_confirm_class);
		setTitle(getString(R.string.confirm_class));
		init();
	}

	@Override
	public void init() {
		super.init();
		// If the extra is missing this falls back to 0, and that 0 is what gets posted.
		calendarId = getIntent().getLongExtra("calendarId", 0);
		ccEt = (EditText) findViewById(R.id.ccEt);
		ccCoachPointRb = (RatingBar) findViewById(R.id.ccCoachPointRb);
		ccBtn = (Button) findViewById(R.id.ccBtn);
		ccBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveConfirm();
			}
		});
	}
	
	@Override
	public void refresh(Object... param) {
		// The reply's "success" flag is not checked here. If the JSON is malformed or lacks
		// "comment" or "score", the exception is caught, no result is set and the screen stays
		// open.
		super.refresh(param);
		Log.i("confirm success=", ""+param[1]);
		try {
			JSONObject jsonObject = new JSONObject(param[1].toString());
			Intent intent = new Intent();
			intent.putExtra("comment", jsonObject.getString("comment"));
			// The score is read as an int and widened to float for "point", so 4 becomes 4.0f.
			intent.putExtra("point", (float)jsonObject.getInt("score"));
			setResult(0, intent);
			CalendarModel calendarModel = CalendarModel.getCalendarModel(this, calendarId);
			// The status is written back to the store before the broadcast, so any view that
			// rebuilds on the broadcast can read the new value.
			calendarModel.setStatus(2);
			CalendarModel.updateCalendar(this, calendarModel);
			//更新CalendarView
			Intent broadcastIntent = new Intent("calendar.view.change");
			sendBroadcast(broadcastIntent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 确定确认
	 */
	private void saveConfirm() {
		RequestParams params = new RequestParams();
		Log.i("calendarId===", ""+calendarId);
		params.put("calendarId", calendarId);
		// The rating is rounded to the nearest whole number, so 3.5 stars sends 4 and 2.4 sends 2.
		params.put("score", Math.round(ccCoachPointRb.getRating()));
		params.put("comment", ccEt.getText().toString());
		HttpHelper.doPostRequest(this, getString(R.string.request_url) + "student/comment/", params, Task.SAVE_STUDENT_COMMENT, getString(R.string.confirmLoad));
	}

}
