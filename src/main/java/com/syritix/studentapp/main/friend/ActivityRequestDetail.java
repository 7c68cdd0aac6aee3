/*
 * Shows one incoming request, passed in the intent as a RequestModel, and fetches the sender's
 * avatar, name and age from the server. While the status is NO, the user can accept or reject the
 * request. doClick runs local checks against the friend and coach data before sending a PUT.
 * refresh handles the three replies: the profile fills the header, while accept and reject each
 * show a toast, broadcast "request.changed" and close the screen.
 */
package com.syritix.studentapp.main.friend;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.component.HeadButton;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.manager.DataManager;
import com.syritix.studentapp.service.CoachApplication;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.DateUtils;
import com.syritix.studentapp.utils.LruImageCache;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 申请详情 显示申请人基本信息 和申请内容 接受好友请求 拒绝好友请求
 *
 */
public class ActivityRequestDetail extends BasicActivity {

    private HeadButton header;
    private TextView btnAccept;
    private TextView btnReject;
    private TextView name;
    private TextView age;
    private TextView requestContent;
    /**
     * Read from the "request" extra in onCreate; init and every network call read it, so it must
     * be set before init runs.
     */
    private ActivityRequestList.RequestModel request;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_request_detail);
        setTitle(getString(R.string.title_request_detail));

        request = (ActivityRequestList.RequestModel) getIntent().getSerializableExtra("request");
        imageLoader = new ImageLoader(Volley.newRequestQueue(getApplicationContext()),
                LruImageCache.instance());
        // init fills the request text from the model, so it runs after the model is read.
        init();
        // Loads the sender's avatar, name and birthday. The reply arrives in refresh as
        // Get_User_Info.
        doRequestGetUserInfo();
    }

    @Override
    public void init() {
        super.init();
        header = (HeadButton) findViewById(R.id.header);
        name = (TextView) findViewById(R.id.name);
        age = (TextView) findViewById(R.id.age);
        requestContent = (TextView) findViewById(R.id.request_content);
        requestContent.setText(request.getContent());
        btnAccept = (TextView) findViewById(R.id.btn_accept);
        btnReject = (TextView) findViewById(R.id.btn_reject);

        // INVISIBLE hides both buttons but keeps the space they take in the layout.
        if (request.getStatus() != ActivityRequestList.RequestModel.Status.NO) {
            // 申请已经被处理，禁用两个操作按钮
            btnAccept.setVisibility(View.INVISIBLE);
            btnReject.setVisibility(View.INVISIBLE);
        }
    }

    public void doClick(View view) {
        if (view.getId() == R.id.btn_accept) {
            // 同意申请
            int msgType = request.getMsgType();
            long senderId = request.getSenderId();

            //msgType == 0 请求加好友
            if (msgType == ActivityRequestList.RequestModel.MsgType.Friend) {
                //检查是否已经是好友了
                if (Friend.isFriend(this, senderId)) {
                    showAlert("已经是好友，不能再添加！");
                    return;
                }
            } else if (msgType == ActivityRequestList.RequestModel.MsgType.Student) {  //msgType == 1 请求加教练
                boolean hasCoach = Friend.hasCoach(this);
                if (hasCoach) {
                    showAlert("您已经有教练，请先和当前教练解除绑定!");
                    return;
                }
            }

            doRequestAccept();
        } else if (view.getId() == R.id.btn_reject) {
            // 拒绝申请
            int msgType = request.getMsgType();
            long senderId = request.getSenderId();

            //msgType == 0 请求加好友
            if (msgType == ActivityRequestList.RequestModel.MsgType.Friend) {
                //检查是否已经是好友了
                if (Friend.isFriend(this, senderId)) {
                    showAlert("已经是好友，不能再操作！");
                    return;
                }
            } else if (msgType == ActivityRequestList.RequestModel.MsgType.Student) {  //msgType == 1 请求加教练
                // 如果是学生申请加教练，则要判断这个学生时候已经是教练的学生。
                boolean isStudent = Friend.isStudent(this, senderId);
                if (isStudent) {
                    showAlert("已经是教练，不能再操作！");
                    return;
                }
            }
            doRequestReject();
        }
    }

    /**
     * Task ids: Get_User_Info, where param[1] is already a JSONObject; Accept_Request;
     * Reject_Request.
     */
    @Override
    public void refresh(Object... param) {
        super.refresh(param);
        Log.i("refresh", param[1].toString());

        int task = Integer.parseInt(param[0].toString());
        switch (task) {
            case Task.Get_User_Info:
                // The avatar and name are set before the birthday is read, so they stay in place
                // if the birthday handling throws.
                JSONObject jsonObject = (JSONObject) param[1];
                try {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                            .displayImage(jsonObject.getString("avatar"), header, CoachApplication.options);
                    name.setText(jsonObject.getString("userName"));
                    // getString throws when the key is missing, which ends in the catch with the
                    // age left as it was; an empty value shows "年龄:--".
                    String birthdayString = jsonObject.getString("birthday");
                    if (birthdayString == null) {
                        age.setText("年龄:--");
                    } else {
                        // The birthday must match yyyy-MM-dd HH:mm:ss; any other text makes parse
                        // throw, leaving the age unchanged.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        if (birthdayString == null || birthdayString.isEmpty()) {
                            age.setText("年龄:--");
                        } else {
                            Date birthday = dateFormat.parse(birthdayString);
                            age.setText("年龄:" + DateUtils.age(birthday));
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case Task.Accept_Request:
                Toast toast1 = Toast.makeText(this, getString(R.string.commit_ok),
                        Toast.LENGTH_LONG);
                toast1.show();

                // Accepting reloads the logs; both answers broadcast "request.changed" so the inbox
                // shows the new status.
                DataManager.loadLogs(this);
                // 发送广播通知请求状态有变化
                Intent intent = new Intent("request.changed");
                sendBroadcast(intent);

                finish();
                break;

            case Task.Reject_Request:
                Toast toast2 = Toast.makeText(this, getString(R.string.commit_ok),
                        Toast.LENGTH_LONG);
                toast2.show();
                // Reject only broadcasts, without reloading the logs.
                sendBroadcast(new Intent("request.changed"));
                finish();
                break;
        }
    }


    // 获取申请人信息
    private void doRequestGetUserInfo() {
        try {
            // GET user/{senderId} with no parameters; any exception while building the call is
            // only printed.
            long senderId = request.getSenderId();
            String url = getString(R.string.request_url) + "user/" + senderId;
            HttpHelper.doGetRequest(this, url, null,
                    Task.Get_User_Info, getString(R.string.reading));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 接受好友请求
    private void doRequestAccept() {
        // PUT with the request id in the path and no body. The reply arrives as Accept_Request,
        // or Reject_Request for reject.
        String url = getString(R.string.request_url) + "friend/request/agree/" + request.getId();
        HttpHelper.doPutRequest(this, url, null,
                Task.Accept_Request, getString(R.string.committing));
    }

    // 拒绝好友请求
    private void doRequestReject() {
        // Same form as the accept call, with reject in the path and Reject_Request as the task id.
        String url = getString(R.string.request_url) + "friend/request/reject/" + request.getId();
        HttpHelper.doPutRequest(this, url, null,
                Task.Reject_Request, getString(R.string.committing));
    }
}
