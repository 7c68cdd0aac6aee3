/*
 * Looks up a user by phone number and shows their profile together with the add actions that fit.
 * doSearch sends the number to the server, and the reply arrives in refresh. refresh fills the
 * profile, stores the found id in userId and picks the buttons by whether the user is the current
 * user, a stored friend or, failing both, by the reply's userType. doClick then starts the
 * add-friend or add-coach screen with that userId, so it relies on a search having answered first;
 * before that, userId still holds its default of 0.
 */
package com.syritix.studentapp.main.friend;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.component.HeadButton;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.service.CoachApplication;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class ActivitySearchFriend extends BasicActivity {
    private HeadButton header;
    private TextView name;
    private TextView gym;
    private TextView location;
    private TextView addFriendBtn;
    private TextView addStudentBtn;
    private TextView search;
    private TextView tip;

    private EditText phone;
    LinearLayout infoLayout;
    long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setChildContentView(R.layout.activity_search_friend);


        this.setTitle(this.getString(R.string.title_search_friend));

        this.init();
    }

    @Override
    public void init() {
        super.init();

        header = (HeadButton)findViewById(R.id.header);
        name = (TextView)findViewById(R.id.name);
        gym = (TextView)findViewById(R.id.gym);
        location = (TextView)findViewById(R.id.location);
        addFriendBtn = (TextView)findViewById(R.id.btn_add_friend);
        addStudentBtn = (TextView)findViewById(R.id.btn_add_coach);
        tip = (TextView)findViewById(R.id.tip);

        phone = (EditText)findViewById(R.id.phone);
        // The search action is shown only while the phone field has focus and hidden when focus
        // leaves.
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    search.setVisibility(View.VISIBLE);
                }
                else {
                    search.setVisibility(View.GONE);
                }
            }
        });

        // The focus listener above reads this field; it is looked up here, still inside init.
        search = (TextView)findViewById(R.id.search);
        infoLayout = (LinearLayout)findViewById(R.id.info_layout);
    }

    /**
     * 通过手机号搜索
     * @param view
     */
    public void doSearch (View view) {
        String phoneNumber = phone.getText().toString();
        // An empty field sends no request and shows a tip asking for a phone number instead.
        if(phoneNumber != null && !phoneNumber.isEmpty()) {
            this.doRequestSearchByPhone();
        }
        else {
            this.showToast(this.getString(R.string.tip_input_phone));
        }
    }

    public void doClick(View view) {
        if(view.getId() == R.id.btn_add_friend) {
            Intent intent = new Intent(this,ActivityRequestAddFriend.class);
            // userId is whatever the last search reply stored.
            intent.putExtra("userId",userId);
            startActivity(intent);
        }
        else if(view.getId() == R.id.btn_add_coach) {
            // Adding a coach is refused while the stored friends already include one; the alert is
            // shown instead of opening the add-coach screen.
            boolean hasCoach = Friend.hasCoach(this);
            if(hasCoach) {
                showAlert("您已经有教练，请先和当前教练解除绑定!");
            }
            else {
                Intent intent = new Intent(this,ActivityRequestAddStudent.class);
                intent.putExtra("userId",userId);
                startActivity(intent);
            }
        }
    }

    /**
     * param[0] is not checked; the only response expected here is the phone search
     * (Search_User_By_Phone). If
     * a key is missing, the JSONException is caught after infoLayout is already visible, so the
     * profile stays partly filled.
     */
    @Override
    public void refresh(Object... param) {
        JSONObject obj = (JSONObject)param[1];
        Log.i("refresh:",obj.toString());
        try {
            infoLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(obj.getString("avatar"),header, CoachApplication.options);
            name.setText(obj.getString("userName"));
            gym.setText(obj.getString("gymName"));
            location.setText(obj.getString("address"));

            // Kept in the field so that doClick can pass the found user on to the add screens.
            userId = obj.getLong("id");

            User me = UserDao.findUser(this);

            // Searching one's own number shows the profile without any add button and clears the
            // tip.
            if(me.getUserId() == userId) {
                addFriendBtn.setVisibility(View.GONE);
                addStudentBtn.setVisibility(View.GONE);
                tip.setText("");
            }
            else {
                // A user already stored locally as a friend takes the branch below, and the
                // reply's userType is not read.
                Friend friend = Friend.getByFriendId(this,userId);
                if(friend != null) {
                    // An existing friend with friendType 0 and userType 0 is offered only
                    // add-coach. Any other existing friend gets no add button.
                    if(friend.getFriendType() == Friend.FriendType.Friend && friend.getUserType() == 0) {
                        addStudentBtn.setVisibility(View.VISIBLE);
                        addFriendBtn.setVisibility(View.GONE);
                        tip.setText(this.getString(R.string.add_coach_tip));
                    }
                    else {
                        addStudentBtn.setVisibility(View.GONE);
                        addFriendBtn.setVisibility(View.GONE);
                        tip.setText("");
                    }
                }
                else {
                    // userType only matters for users not stored as friends. Example: userType 1
                    // shows add-friend alone with the add-friend tip; 0 or any other value shows
                    // both buttons with the add-coach tip.
                    int userType = obj.getInt("userType");
                    if(userType == 1) {
                        addFriendBtn.setVisibility(View.VISIBLE);
                        addStudentBtn.setVisibility(View.GONE);
                        tip.setText(this.getString(R.string.add_friend_tip));
                    }
                    else {
                        addFriendBtn.setVisibility(View.VISIBLE);
                        addStudentBtn.setVisibility(View.VISIBLE);
                        tip.setText(this.getString(R.string.add_coach_tip));
                    }
                }
            }


        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doRequestSearchByPhone() {
        String phoneNumber = phone.getText().toString();
        // The number goes into the URL path exactly as typed.
        String url = this.getString(R.string.request_url) + "user/phone/" + phoneNumber;
        HttpHelper.doGetRequest(this,url,null,Task.Search_User_By_Phone,this.getString(R.string.committing));
    }
}
