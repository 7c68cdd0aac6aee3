/*
 * Login screen and app entry point. login checks that phone and password are not empty, then posts
 * them with the stored push deviceToken under Task.LOGIN. refresh receives the task code in
 * param[0] and the response text in param[1]. On LOGIN it stores the user, the friends list and
 * the token, then opens MainActivity and closes itself.
 */
package com.syritix.studentapp.entry;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.main.MainActivity;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BasicActivity implements IActivity {

	private EditText login_phone_et, login_pw_et;
	private Button login_btn, register_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.login);
		init();
	}

	@Override
	public void init() {
		login_phone_et = (EditText) findViewById(R.id.login_phone_et);
		login_pw_et = (EditText) findViewById(R.id.login_pw_et);
		login_btn = (Button) findViewById(R.id.login_btn);
		register_btn = (Button) findViewById(R.id.register_btn);

		login_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		register_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			}
		});

		// This screen hides the back button.
		title_tv.setText("登录");
		// 登录是入口页，没有可返回的界面
		setBackBtnVisible(View.GONE);
	}

	public void login() {
		String phone = login_phone_et.getText().toString();
		String password = login_pw_et.getText().toString();
		// No trim here, so a phone or password of only spaces passes this check and is sent to the
		// server.
		if ("".equals(phone)) {
			Toast.makeText(this, getString(R.string.login_phone_toast), Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".equals(password)) {
			Toast.makeText(this, getString(R.string.login_pw_toast), Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("password", password);
		params.put("deviceType", "1");
		// 推送注册成功后由 ActivityLaunch 保存
		params.put("deviceToken", KeyValues.stringForKey(this, "deviceToken", ""));
		HttpHelper.doPostRequest(this, getString(R.string.request_url) + "user/login",
				params, Task.LOGIN, "正在登录...");
	}

	@Override
	public void refresh(Object... param) {
		try {
			// Any other task code falls to default and does nothing.
			switch (Integer.parseInt(param[0].toString())) {
			case Task.LOGIN:
				Log.i("login", param[1].toString());
				JSONObject jsonObject = new JSONObject(param[1].toString());
				// This date format must match the server's date strings; a mismatch throws inside
				// fromJson and aborts the whole login step.
				Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
				User user = gson.fromJson(jsonObject.toString(), User.class);
				// Copies the response "id" into userId so that both User fields hold the server
				// id.
				user.setUserId(jsonObject.getLong("id"));
				// Steps run in order, so if a later one throws, for example when "friends" or
				// "token" is missing, the user row is already saved but no token is stored and the
				// screen stays on login.
				UserDao.createUser(user, this);
				List<Friend> friends = gson.fromJson(jsonObject.getJSONArray("friends").toString(),
						new TypeToken<List<Friend>>() {
						}.getType());
				Friend.addFriendFromArray(this, friends);
				// The token is trimmed of surrounding whitespace before it is stored.
				KeyValues.addString(this, "token", jsonObject.getString("token").trim());

				Intent it = new Intent(this, MainActivity.class);
				// Clearing activities above MainActivity and finishing this one keeps back
				// navigation from returning to the login screen.
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
				finish();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Every parse or storage failure ends here: it is printed and the user gets no
			// message.
			e.printStackTrace();
		}
	}
}
