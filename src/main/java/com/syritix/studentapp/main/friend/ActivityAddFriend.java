/*
 * Shows another user's profile loaded from the server and offers to send a friend request or, for
 * some users, a request to become their student. onCreate binds the views, reads the target user
 * id from the intent, builds an image loader for the avatar and starts the request. The response
 * comes back through refresh, which sets the buttons and fills in the profile. Both buttons open a
 * request page that gets the same user id.
 */
package com.syritix.studentapp.main.friend;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.LruImageCache;

import org.json.JSONObject;

public class ActivityAddFriend extends BasicActivity {

    /**
     * Built in onCreate before the request is sent, so refresh can use it for the avatar.
     */
    private ImageLoader imageLoader;

    private TextView addFriendBtn;
    private TextView addStudentBtn;
    private TextView tip;

    // 用户数据
    private NetworkImageView header;
    private TextView name;
    private TextView gym;
    private TextView location;

    /**
     * Taken from the "userId" intent extra; it stays 0 when the extra is missing and is then used
     * as is in the request URL.
     */
    private long userId = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_add_friend);
        setTitle(getString(R.string.title_add_friend));
        // init runs before the request so the views exist by the time refresh fills them.
        init();

        Intent intent = getIntent();
        userId = intent.getLongExtra("userId", 0L);

        // 头像图片加载器
        RequestQueue mQueue = Volley.newRequestQueue(getApplicationContext());
        imageLoader = new ImageLoader(mQueue, LruImageCache.instance());

        // 请求用户数据
        doRequestGetUserInfo();
    }

    @Override
    public void init(){
        super.init();
        header = (NetworkImageView)findViewById(R.id.header);
        name = (TextView)findViewById(R.id.name);
        gym = (TextView)findViewById(R.id.gym);
        location = (TextView)findViewById(R.id.location);
        addFriendBtn = (TextView)findViewById(R.id.btn_add_friend);
        addStudentBtn = (TextView)findViewById(R.id.btn_add_student);
        tip = (TextView)findViewById(R.id.tip);
    }

    /**
     * Any view other than the friend button takes the student path.
     */
    public void doClick(View view) {
        if (view.getId() == R.id.btn_add_friend){
            Intent intent = new Intent();
            intent.putExtra("userId",userId);
            intent.setClass(ActivityAddFriend.this, ActivityRequestAddFriend.class);
            startActivity(intent);
        } else {
            // A user who already has a coach only sees an alert, and no request page opens.
            boolean hasCoach = Friend.hasCoach(this);
            if (hasCoach){
                showAlert(getString(R.string.tip_has_coach));
            }else {
                Intent intent = new Intent();
                intent.putExtra("userId",userId);
                intent.setClass(ActivityAddFriend.this, ActivityRequestAddStudent.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void refresh(Object... param) {
        // param[1] holds the JSON response; a missing field or wrong type throws and is caught
        // below, leaving the remaining fields unset.
        JSONObject obj = (JSONObject) param[1];
        Log.i("refresh:",obj.toString());
        try {
            int userType = obj.getInt("userType");

            // userType 0 shows both buttons with the coach tip; any other type hides the student
            // button and shows the friend tip.
            if (userType == 0) {
                addFriendBtn.setVisibility(View.VISIBLE);
                addStudentBtn.setVisibility(View.VISIBLE);
                tip.setText(getString(R.string.add_coach_tip));
            }else {
                addFriendBtn.setVisibility(View.VISIBLE);
                addStudentBtn.setVisibility(View.GONE);
                tip.setText(getString(R.string.add_friend_tip));
            }

            header.setImageUrl(obj.getString("avatar"), imageLoader);
            name.setText(obj.getString("userName"));
            gym.setText(obj.getString("gymName"));
            location.setText(obj.getString("address"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据用户ID获取用户信息
     */
    private void doRequestGetUserInfo() {
        // For example, user id 42 appends "user/42" to the base request URL.
        String url = getString(R.string.request_url) + "user/" + userId;
        // The request code tags the response handled in refresh.
        HttpHelper.doGetRequest(this, url, null, Task.Get_User_Info, getString(R.string.committing));
    }

}
