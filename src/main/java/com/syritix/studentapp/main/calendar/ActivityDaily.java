/*
 * Edits the text log kept for one calendar entry. init loads the stored ClassComment by calendarId
 * and fills the text box from it. The commit button posts the new text together with the stored
 * photos, scores and weight. On a successful reply, the text is handed back as "daily" under
 * RESULT_DAILY and the screen finishes.
 */
package com.syritix.studentapp.main.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.db.dao.ClassCommentDao;
import com.syritix.studentapp.db.entity.ClassComment;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 日志添加
 */
public class ActivityDaily extends BasicActivity implements IActivity {

	/**
	 * 日志添加的输入框
	 */
	private EditText mDialyEt;
	/**
	 * The result code the caller has to match to pick up the "daily" extra.
	 */
	public static final int RESULT_DAILY = 2;
	private long calendarId;
	private ClassComment classComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_daily);
		init();
	}

	@Override
	public void init() {
		title_tv.setText(getString(R.string.dailyTitle));
		mDialyEt = (EditText) findViewById(R.id.dialyEt);
		calendarId = getIntent().getLongExtra("calendarId", 0L);
		// The lookup must return a record, because getComment is called on it straight away.
		classComment = ClassCommentDao
				.findClassCommentByCalendarId(this, calendarId);
		// A null or empty stored comment leaves the box blank.
		if (classComment.getComment() != null
				&& !"".equals(classComment.getComment())) {
			mDialyEt.setText(classComment.getComment());
		}
		mRightIcon.setVisibility(View.VISIBLE);
		mRightIcon.setText(getString(R.string.commit));
		mRightIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				updateDaily();
			}

		});
	}

	@Override
	public void refresh(Object... param) {
		Log.i("daily save=", "" + param[1]);
		try {
			// Only a reply whose "success" is true closes the screen. A null or failed reply
			// leaves it open with no message.
			if (param[1] != null && new JSONObject(param[1].toString()).getBoolean("success")) {
				Intent intent = new Intent();
				intent.putExtra("daily", mDialyEt.getText().toString());
				setResult(RESULT_DAILY, intent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送更新请求
	 */
	private void updateDaily() {
		RequestParams params = new RequestParams();
		params.put("comment", mDialyEt.getText().toString());
		// Only the comment comes from the user; every other field is sent again from the stored
		// record.
		params.put("photos", classComment.getPhotos());
		params.put("spriteScore", classComment.getSpriteScore());
		params.put("motionScore", classComment.getMotionScore());
		params.put("weight", Float.valueOf(classComment.getWeight()));
		params.put("calendarId", calendarId);
		HttpHelper.doPostRequest(this, getString(R.string.request_url)
				+ "calendar/class/comment", params, Task.UPDATE_COMMENT, getString(R.string.dailyLoad));
	}
}
