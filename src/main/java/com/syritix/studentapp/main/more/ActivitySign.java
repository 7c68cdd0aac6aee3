/*
 * Edits the logged-in user's signature. onCreate loads the stored user and prefills the text box.
 * The commit button sends a PUT only when the trimmed text is not blank. refresh handles the
 * reply: on success it saves the text to the local user record, returns it to the caller as the
 * "sign" extra, broadcasts "User.Info.changed" and closes the screen.
 */
package com.syritix.studentapp.main.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 修改签名
 */
public class ActivitySign extends BasicActivity implements IActivity {
    private EditText signEt;
    private User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_daily layout, which is why init looks up the dialyEt field.
        setChildContentView(R.layout.activity_daily);
        // init must run before the prefill below, because it assigns signEt.
        init();
        title_tv.setText(getString(R.string.sign));

        user = UserDao.findUser(this);
        //加载完显示签名
        if(user.getSignature()!=null&&!"".equals(user.getSignature())){
            signEt.setText(user.getSignature());
        }

        //可点击
        showRightButtonWithText(getString(R.string.commit));
        mRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //签名非空验证
                if(signEt.getText()!=null&&!"".equals(signEt.getText().toString().trim())){
                    updateSign();
                }else {
                    Toast.makeText(ActivitySign.this,getString(R.string.signUpdateNotNullToast),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void init() {
        super.init();
        signEt= (EditText) findViewById(R.id.dialyEt);

    }

    @Override
    public void refresh(Object... param) {
        super.refresh(param);
        try {
            // Any exception is swallowed, including a reply that is not JSON or has no "success"
            // key. In those cases no toast shows and the screen stays open.
            JSONObject jsonObject = new JSONObject(param[1].toString());
            if(jsonObject.getBoolean("success")){
                Toast.makeText(this,getString(R.string.signUpdateToast),Toast.LENGTH_SHORT).show();
                //更新数据库
                user.setSignature(signEt.getText().toString());
                UserDao.updateUser(user,this);
                Intent i = new Intent();
                i.putExtra("sign", signEt.getText().toString());
                // A caller that started this screen for a result reads the new text from the
                // "sign" extra.
                setResult(RESULT_OK, i);

                //发送用户信息变更广播
                Intent intent = new Intent("User.Info.changed");
                sendBroadcast(intent);
                finish();

            }
        } catch (Exception e) {
        }

    }

    /**
     * 更改签名
     */
    private void updateSign(){
        RequestParams params = new RequestParams();
        // The text is sent untrimmed as the form field "signature".
        params.put("signature",signEt.getText().toString());
        HttpHelper.doPutRequest(this,getString(R.string.request_url)+"user/signature",params,Task.UPDATE_SIGN,getString(R.string.signUpdateLoad));
    }


}
