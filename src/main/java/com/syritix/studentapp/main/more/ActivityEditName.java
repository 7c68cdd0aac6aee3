/*
 * Edits the user's nickname: the field starts with the locally stored name, the commit button
 * sends a PUT to the server, and when the reply arrives refresh saves the text locally and returns
 * it to the caller as "name".
 */
package com.syritix.studentapp.main.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

public class ActivityEditName extends BasicActivity {

	EditText nameEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setChildContentView(R.layout.activity_edit_name);

		nameEditText = (EditText) findViewById(R.id.name);
		User user = UserDao.findUser(this);
		String name = user.getUserName();
		// A null or empty stored name leaves the field blank.
		if (name != null && !name.isEmpty()) {
			nameEditText.setText(name);
		}
		showRightButtonWithText(getString(R.string.commit));
		setRightButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doOK();
			}
		});
	}

	/**
	 * This is reached after the nickname PUT (Task.Update_Nickname). It saves the current text to the
	 * local user and returns it as "name".
	 */
	@Override
	public void refresh(Object... param) {
		super.refresh(param);
		User user = UserDao.findUser(this);
		// The text is read when the reply arrives, so it is whatever the field holds then.
		String name = nameEditText.getText().toString();
		user.setUserName(name);
		UserDao.updateUser(user, this);		
		Intent intent = new Intent();
		intent.putExtra("name", name);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	/**
	 * Empty text shows a toast and an unchanged name sends nothing, so refresh only runs after a
	 * real change was submitted.
	 */
	private void doOK() {
		String name = nameEditText.getText().toString();
		User user = UserDao.findUser(this);
		if (name == null || name.isEmpty()) {
			showToast(getString(R.string.input_nickname));
			return;
		}
		if (name.equals(user.getUserName())) {
			return;
		}
		String url = getString(R.string.request_url) + "user/nickName";
		RequestParams requestParams = new RequestParams();
		requestParams.put("nickName", name);
		HttpHelper.doPutRequest(this, url, requestParams, Task.Update_Nickname, getString(R.string.committing));
		
	}

}
