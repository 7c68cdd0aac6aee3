/*
 * Sends a friend request to the user whose id arrives in the intent. The message field is
 * prefilled from the locally stored user's name and can be edited. doClick posts the receiver, the
 * message text and msgType Friend, and refresh closes the screen on any reply.
 */
package com.syritix.studentapp.main.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

/**
 * 申请加好友
 */
public class ActivityRequestAddFriend extends BasicActivity {
    /**
     * Receiver id from the "userId" extra, which is 0 when the caller passes none.
     */
    private long userId;
    private EditText requestContent;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_request_add_friend);
        setTitle(getString(R.string.title_send_request));
        requestContent = (EditText) findViewById(R.id.request_content);

        // 获取参数
        userId = getIntent().getLongExtra("userId", 0);
        // A stored user must exist, because its name is read on the next line.
        user = UserDao.findUser(this);
        requestContent.setText(user.getUserName() + "请求加你为Ta的好友");
    }


    /**
     * Ignores the view it is given; every call posts a new request.
     */
    public void doClick(View view) {
        doRequestSendRequest();
    }

    /**
     * Any response to Send_Request_Friend is treated as success. It shows a toast and closes the
     * screen without reading the reply.
     */
    @Override
    public void refresh(Object... param) {
        Toast toast = Toast.makeText(this, getString(R.string.send_ok),
                Toast.LENGTH_LONG);
        toast.show();
        finish();
    }

    //发送申请
    private void doRequestSendRequest() {

        String url = getString(R.string.request_url) + "friend/request";
        RequestParams requestParams = new RequestParams();
        requestParams.put("receiverId", userId);
        // The EditText's current text is sent, so any edits to the prefilled message are kept.
        requestParams.put("content", requestContent.getText());
        // msgType Friend is what distinguishes this from a coach request posted to the same
        // endpoint.
        requestParams.put("msgType", ActivityRequestList.RequestModel.MsgType.Friend);

        HttpHelper.doPostRequest(this, url, requestParams,
                Task.Send_Request_Friend, getString(R.string.sending));
    }
}
