/*
 * Shows a friend's profile, taking the friend from the intent and refreshing the details from the
 * server. onCreate wires the top-right icon to a page with more actions, reads the friend, binds
 * the views and starts the request. refresh then fills in each field the response holds and writes
 * the new avatar and name back through Friend. The calendar row opens the friend's class history.
 */
package com.syritix.studentapp.main.friend;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.component.HeadButton;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.service.CoachApplication;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ActivityFriendDetail extends BasicActivity {

    /**
     * Read from the "friend" intent extra in onCreate; the request URL, the updates in refresh and
     * both outgoing intents all depend on it.
     */
    private Friend friend;

    HeadButton header;
    TextView name;
    TextView age;
    TextView gym;
    TextView address;
    TextView signature;
    TextView calendar;
    TextView weight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_friend_detail);
        setTitle(getString(R.string.title_friend_detail));
        showRightButtonWithImage(R.drawable.three_point);
        mRightIcon.setClickable(true);
        // The click reads friend when it happens, so the friend set later in onCreate is the one
        // passed on.
        mRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ActivityFriendDetail.this, ActivityFriendDetailMore.class);
                intent.putExtra("friend", friend);
                startActivity(intent);
            }
        });

        Intent intent = getIntent();
        friend = (Friend)intent.getSerializableExtra("friend");

        // init comes after the friend is read and before the request, so the views exist before
        // refresh runs.
        init();
        doRequestGetFriendInfo();
    }

    @Override
    public void init() {
        super.init();
        header = (HeadButton)findViewById(R.id.header);
        name = (TextView)findViewById(R.id.name);
        age = (TextView)findViewById(R.id.age);
        gym = (TextView)findViewById(R.id.gym_value);
        address = (TextView)findViewById(R.id.address_value);
        signature = (TextView)findViewById(R.id.signature_value);
        calendar = (TextView)findViewById(R.id.student_calendar_value);
        weight = (TextView)findViewById(R.id.weight_value);
    }

    public void doClick(View view) {
        if (view.getId() == R.id.student_calendar_layout){
            Intent intent = new Intent(ActivityFriendDetail.this, ActivityStudentHistoryClass.class);
            intent.putExtra("friend", friend);
            // Passes order 0 and source 2 along with the friend.
            intent.putExtra("order", 0);
            intent.putExtra("source", 2); // 此页面的跳转来源
            startActivity(intent);
        }
    }

    @Override
    public void refresh(Object... param) {
        // param[1] is the JSON user record.
        super.refresh(param);
        Log.i("refresh", param[1].toString());
        JSONObject jsonObject = (JSONObject)param[1];
        try {
            // Each field is applied only when it is present and not JSON null, so missing fields
            // keep what the layout shows.
            if (!jsonObject.isNull("avatar")){
                String avatar = jsonObject.getString("avatar");
                Friend.updateAvatar(this, friend.getFriendId(), avatar);
                ImageLoader.getInstance().displayImage(avatar, header, CoachApplication.options);
            }
            if (!jsonObject.isNull("userName")){
                name.setText(jsonObject.getString("userName"));
                Friend.updateName(this,friend.getFriendId(), jsonObject.getString("userName"));
            }
            if (!jsonObject.isNull("birthday")){
                String str = jsonObject.getString("birthday");
                // The birthday must match "yyyy-MM-dd HH:mm:ss"; a parse failure jumps to the
                // catch, so gym, address, signature and calendar stay unset.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date birthday = dateFormat.parse(str);
                age.setText("年龄:"+ DateUtils.age(birthday));
            }
            if (!jsonObject.isNull("gymName")){
                gym.setText(jsonObject.getString("gymName"));
            }
            if (!jsonObject.isNull("address")){
                address.setText(jsonObject.getString("address"));
            }
            if (!jsonObject.isNull("signature")){
                signature.setText(jsonObject.getString("signature"));
            }
            if (!jsonObject.isNull("recentCalendar")){
                // Only the date part of the most recent calendar entry's start time is shown,
                // because formatting with "yyyy-MM-dd" drops the time of day.
                String str = jsonObject.getJSONObject("recentCalendar").getString("beginTime");
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date beginTime = dateFormat.parse(str);
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                str = dateFormat1.format(beginTime);
                calendar.setText(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doRequestGetFriendInfo(){
        // The friend id goes straight into the URL, so id 42 gives "user/42".
        String url = getString(R.string.request_url) + "user/" +friend.getFriendId();
        // Uses the same request code as the add-friend page.
        HttpHelper.doGetRequest(this, url,null, Task.Get_User_Info,getString(R.string.reading));
    }

}
