package com.syritix.studentapp.main.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.db.dao.IdentifyDao;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassSettingMotion;
import com.syritix.studentapp.db.entity.ClassSettingPart;
import com.syritix.studentapp.db.entity.ClassSettingSet;
import com.syritix.studentapp.db.entity.CustomMotion;
import com.syritix.studentapp.db.entity.CustomPart;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.db.entity.SkillType;
import com.syritix.studentapp.db.entity.Student;
import com.syritix.studentapp.entry.LoginActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * 账号管理
 */
public class ActivityLogout extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setChildContentView(R.layout.activity_logout);
        this.setTitle("账号管理");
    }

    /**
     * 退出
     *
     * @param view
     */
    public void logout(View view) {
        // 账号下线请求
        String url = getString(R.string.request_url) + "user/loginOut/1";
        // Local KeyValues are cleared before the sign-out request goes out, which still carries
        // the token. The default handler ignores the reply, so logout never waits for the network.
        String token = KeyValues.stringForKey(this, "token", null);
        KeyValues.removeAll(this);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        if (token != null) asyncHttpClient.addHeader("X-Auth-Token", token);
        asyncHttpClient.get(this, url, new JsonHttpResponseHandler());


        // 清除APP使用的数据
        Student.removeAll(this);
        Friend.removeAll(this);
        UserDao.removeAll(this);
        CalendarModel.removeAll(this);
        SkillType.removeAll(this);
        IdentifyDao.removeAll(this);
        CustomMotion.removeAll(this);
        CustomPart.removeAll(this);

        ClassSettingPart.removeAll(this);
        ClassSettingMotion.removeAll(this);
        ClassSettingSet.removeAll(this);

        Intent intent = new Intent();

        intent.setClass(this, LoginActivity.class);

        // The log in screen starts a new task in place of the old one, so only it remains.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
        this.finish();
    }
}
