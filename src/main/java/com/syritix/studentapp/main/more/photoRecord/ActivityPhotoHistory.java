/*
 * Shows the signed-in user's photos in a list and starts a new upload from it. init finds the list
 * view and reads the stored user. onResume then asks the server for that user's photos on every
 * visit. The answer comes back through refresh with its task id, and the JSON list there becomes
 * an AdapterPhotoHistory whose camera cell clears the shared pick and opens the photo picker.
 */
package com.syritix.studentapp.main.more.photoRecord;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.photo.Bimp;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.Photo;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.main.more.ActivityPhotoSelect;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.service.TaskPath;

import java.util.List;

/**
 * 相册记录：按天列出用户的照片（最新的一天在前），相机格开始上传个人照片。
 */
public class ActivityPhotoHistory extends BasicActivity implements IActivity {
    private ListView phLv;
    /**
     * Read once in init. onResume builds the request URL from its id, so init has to have run
     * first, and onCreate makes sure it does.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_photo_history);
        setTitle("相册记录");
        init();
    }

    @Override
    public void init() {
        phLv = (ListView) findViewById(R.id.phLv);
        user = UserDao.findUser(this);
    }

    /**
     * Reloads on every return, so photos uploaded on the screens above show at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Nothing comes back from this call. refresh later picks out the answer by
        // Task.GET_USER_PHOTO_INFO.
        HttpHelper.doGetRequest(this, getString(R.string.request_url) + TaskPath.GET_USER_PHOTO_INFO_PATH
                + user.getUserId(), null, Task.GET_USER_PHOTO_INFO, getString(R.string.reading));
    }

    @Override
    public void refresh(Object... param) {
        super.refresh(param);
        try {
            // param[0] holds the task id and param[1] the JSON body. Other task ids are ignored,
            // and a parse failure is only printed, so the list keeps its previous adapter.
            if (Integer.parseInt(param[0].toString()) == Task.GET_USER_PHOTO_INFO) {
                List<Photo> photos = new Gson().fromJson(param[1].toString(),
                        new TypeToken<List<Photo>>() {}.getType());
                // Every answer gets a new adapter, so the camera listener is attached again each
                // time.
                AdapterPhotoHistory adapter = new AdapterPhotoHistory(this, photos);
                adapter.setCameraTapListener(new AdapterPhotoHistory.OnCameraTapListener() {
                    @Override
                    public void doCameraTaped() {
                        startPhotoUpload();
                    }
                });
                phLv.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A personal upload starts from an empty pick.
     */
    private void startPhotoUpload() {
        Bimp.reset();
        startActivity(new Intent(this, ActivityPhotoSelect.class));
    }
}
