/*
 * Offers to delete one calendar entry passed in as "calendar". onCreate picks the title and button
 * text from the entry's event type. doClick asks for confirmation and sends a DELETE for that
 * entry's id. refresh then removes the local record and returns to MainActivity.
 */
package com.syritix.studentapp.main.calendar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.main.MainActivity;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;

/**
 * 更多信息的编辑
 */
public class ActivityEditClassMainMore extends BasicActivity {
	TextView btnDeleteClass;
	
	CalendarModel calendarModel;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setChildContentView(R.layout.activity_edit_class_main_more);
		btnDeleteClass = (TextView) findViewById(R.id.btn_delete_class);
		calendarModel = (CalendarModel) getIntent().getSerializableExtra(
				"calendar");

		// Event type 0 uses the first set of title and button strings, and any other value uses
		// the second set.
		if (calendarModel.getEventType() == 0) {
			// 标题
			setTitle(this.getString(R.string.title_edit_class_main_more));
			btnDeleteClass
					.setText(this.getString(R.string.btn_delete_class));
		} else {
			// 标题
			setTitle(this.getString(R.string.title_edit_class_main_more2));
			btnDeleteClass
					.setText(this.getString(R.string.btn_delete_class2));
		}

	}

	/**
	 * The confirmation message is chosen by the same event type test that onCreate uses.
	 */
	public void doClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// 设置Dialog的标题
		builder.setTitle(getString(R.string.dialog_tip));

		// 设置Dialog的提示内容

		if (calendarModel.getEventType() == 0) {
			builder.setMessage(getString(R.string.message_delete_class));
		} else {
			builder.setMessage(getString(R.string.message_delete_class2));
		}

		// 设置Dialog的"是"按钮
		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						doRequestDeleteClass();
					}
				});

		// 设置Dialog的"否"按钮
		builder.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {

					// Cancel only lets the dialog close itself; nothing is sent.
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		// 显示Dialog
		builder.create().show();

	}

	@Override
	public void refresh(Object... param) {
		super.refresh(param);

		// Any reply that reaches refresh removes the local record; param is only passed to super
		// and is not read here.
		CalendarModel.remove(this, calendarModel);
		Intent intent = new Intent(this, MainActivity.class);
		// With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
		// finished, this one included.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	private void doRequestDeleteClass() {
		// The id is appended to the path, so calendar id 42 becomes request_url + "calendar/42".
		String url = getString(R.string.request_url) + "calendar/"
				+ calendarModel.getCalendarId();
		HttpHelper.doDeleteRequest(this, url, Task.Delete_Calendar,
				this.getString(R.string.deleting));
	}
}
