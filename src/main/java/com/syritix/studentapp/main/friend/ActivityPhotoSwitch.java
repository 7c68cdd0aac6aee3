/*
 * Shows the photo URLs passed in the intent as a swipeable full-screen pager with a position
 * counter. A bottom menu offers one action: deleting the current photo from a class comment on the
 * server when photoAction is 0, or saving its bitmap to the device gallery when photoAction is 1.
 * init filters the incoming paths and builds one NetworkImageView per kept path, and MyAdapter
 * loads each URL through Volley when its page is created. onClick routes the menu button to
 * deletePhoto or savePhoto. A delete changes pathList, imageViewList, the stored comment and the
 * pager only after refresh sees a successful reply. pathList and imageViewList must stay
 * index-aligned, because current_Index addresses both.
 */
package com.syritix.studentapp.main.friend;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.db.dao.ClassCommentDao;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassComment;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.LruImageCache;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityPhotoSwitch extends BasicActivity implements IActivity,
        View.OnClickListener {
    private ViewPager mBpViewPager;// ViewPager控件
    /**
     * Shows the 1-based page over the total, so current_Index 1 with five kept paths reads "2/5".
     */
    private TextView photoNumTv;
    /**
     * Stays null until the edit icon is first tapped; refresh and savePhoto dismiss it only when
     * it has been set.
     */
    private BottomDialog dialog;

    /**
     * One view per kept path, in the same order as pathList; MyAdapter hands out these instances
     * as pages rather than creating new ones.
     */
    private List<NetworkImageView> imageViewList = new ArrayList<NetworkImageView>();
    /**
     * Photo URLs with literal "null" and empty entries removed; the list order defines page
     * positions.
     */
    private List<String> pathList = new ArrayList<String>();
    /**
     * Zero-based index of the visible page, kept in step by onPageSelected and adjusted by refresh
     * after a delete.
     */
    private int current_Index;
    private ImageView photoEditIv;
    // 0 = 删除照片, 1 = 保存照片
    private int photoAction = 0;
    /**
     * Read from the intent only when photoAction is 0; deletePhoto sends its calendar id and
     * refresh writes the reduced photo list back into it.
     */
    private ClassComment classComment;
    /**
     * Looked up by the comment's calendar id, and only in delete mode.
     */
    private CalendarModel calendarModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_photo);
        // init looks views up by id, so it has to run after the layout is set.
        init();
    }

    @Override
    public void init() {
        super.init();
        mBpViewPager = (ViewPager) findViewById(R.id.bpViewPager);
        photoNumTv = (TextView) findViewById(R.id.photoNumTv);
        // A caller that passes no action gets 0, the delete mode.
        photoAction = getIntent().getIntExtra("photoAction", 0);
        // The caller must supply this array, because the filtering loop below reads its length.
        String[] tempArr = getIntent().getStringArrayExtra("pathList");
        current_Index = getIntent().getIntExtra("index", 0);

        if (photoAction == 0) {
            // In delete mode the caller must also pass the comment whose photos are shown, since
            // its calendar id is read on the next line.
            classComment = (ClassComment) getIntent().getExtras().getSerializable(
                    "classComment");
            calendarModel = CalendarModel.getCalendarModel(this, classComment.getCalendarId());
        }

        pathList.clear();
        for (int i = 0; i < tempArr.length; i++) {
            Log.i("ActivityPhotoSwitch", "photoPath=" + tempArr[i]);
            // Drops literal "null" strings and empty entries, so {"a.jpg", "null", "", "b.jpg"}
            // keeps two paths and the counter shows n/2.
            if (!"null".equals(tempArr[i]) && !"".equals(tempArr[i])) {
                pathList.add(tempArr[i]);
            }
        }

        photoNumTv.setText((current_Index + 1) + "/" + pathList.size());

        for (String path : pathList) {
            NetworkImageView imageView = new NetworkImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            // Tapping a photo closes the viewer.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            imageViewList.add(imageView);
        }

        // The adapter is attached before setCurrentItem so that the pager has pages to jump to.
        mBpViewPager.setAdapter(new MyAdapter());
        mBpViewPager.setCurrentItem(current_Index);
        // Keeps current_Index and the counter in step with swipes; the scroll callbacks are left
        // empty.
        mBpViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                current_Index = index;
                photoNumTv.setText((current_Index + 1) + "/" + pathList.size());

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        photoEditIv = (ImageView) findViewById(R.id.photoEditIv);

        // The edit icon opens the delete or save menu.
        photoEditIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showEditMenu();
            }
        });
    }

    /**
     * Handles DELETE_COMMENT_PHOTO, the delete response. param[0] is the task id and param[1] is
     * JSON text. An exception anywhere ends handling with no message.
     */
    @Override
    public void refresh(Object... param) {
        super.refresh(param);
        Log.i("refresh", param[1].toString());
        try {
            switch (Integer.parseInt(param[0].toString())) {
                case Task.DELETE_COMMENT_PHOTO :
                    JSONObject jsonObject = new JSONObject(param[1].toString());
                    // Only a reply with success true changes local state; any other reply leaves
                    // the photo in place and the menu open.
                    if (jsonObject.getBoolean("success")) {
                        Log.i("pathList size", pathList.size() + "");
                        // The same index is removed from both lists so that they stay aligned; it
                        // is the page that was visible when the reply arrived.
                        pathList.remove(current_Index);
                        imageViewList.remove(current_Index);
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // Rebuilds the comma-joined photo string from the remaining paths, so
                        // ["a", "b", "c"] gives "a,b,c".
                        if (pathList.size() != 0) {
                            String photoPath = pathList.get(0);
                            Log.i("photoPath", photoPath);
                            if (pathList.size() > 1) {

                                for (int i = 1; i < pathList.size(); i++) {
                                    photoPath += "," + pathList.get(i);
                                    Log.i("photoPath", photoPath);
                                }
                            }
                            // Steps back one page so that the index stays in range. Deleting page
                            // 3 of 3 (index 2) leaves index 1 and shows "2/2", while deleting at
                            // index 0 shows the new first photo.
                            if (current_Index > 0) {
                                current_Index--;
                            }
                            photoNumTv.setText((current_Index + 1) + "/" + pathList.size());
                            classComment.setPhotos(photoPath);
                            ClassCommentDao.updateClassComment(this, classComment);
                            // Setting a fresh adapter makes the pager rebuild its pages from the
                            // shortened lists before the saved index is selected.
                            mBpViewPager.setAdapter(new MyAdapter());
                            mBpViewPager.setCurrentItem(current_Index);
                        } else {
                            classComment.setPhotos("");
                            ClassCommentDao.updateClassComment(this, classComment);
                            ActivityPhotoSwitch.this.setResult(RESULT_CANCELED);
                            ActivityPhotoSwitch.this.finish();
                        }
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the bottom menu anchored to the root layout. In save mode the first button is only
     * restyled and relabelled, so onClick still receives popDeletePhotoBtn and branches on
     * photoAction.
     */
    private void showEditMenu() {
        View tempView = LayoutInflater.from(this).inflate(
                R.layout.pop_delete_photo_menu, null);
        Button deleteBtn = (Button) tempView.findViewById(R.id.popDeletePhotoBtn);
        Button cancelBtn = (Button) tempView.findViewById(R.id.popCancelBtn);

        if (photoAction == 1) {
            deleteBtn.setBackgroundResource(R.drawable.bg_white_withframe);
            deleteBtn.setTextColor(getResources().getColor(R.color.blue));
            deleteBtn.setText(getString(R.string.saveImg));
        }
        deleteBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        dialog = new BottomDialog(tempView, this);
        dialog.setTitleGone();
        dialog.show(findViewById(R.id.activity_big_photo_layout));
    }

    /**
     * Sends the current photo path and its calendar id. The local lists change only when the
     * DELETE_COMMENT_PHOTO response reports success.
     */
    private void deletePhoto() {
        try {
            Log.i("delete Index", current_Index + "");

            RequestParams params = new RequestParams();
            // current_Index must be valid for pathList; an out-of-range index throws, and the
            // catch only prints it.
            params.put("img", pathList.get(current_Index));
            params.put("calendarId", classComment.getCalendarId());
            String url = getString(R.string.request_url) + "calendar/class/photos/del";
            // The reply returns through refresh as DELETE_COMMENT_PHOTO; the last argument is the
            // loading text.
            HttpHelper.doPostRequest(ActivityPhotoSwitch.this, url, params,
                    Task.DELETE_COMMENT_PHOTO, getString(R.string.deletePhotoLoad));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the visible page's bitmap to the gallery as a JPEG at quality 100. A page whose image
     * has not loaded yet has nothing to save.
     */
    private void savePhoto() {
        // The menu is dismissed first, so it closes whether the save works or fails.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (!(imageViewList.get(current_Index).getDrawable() instanceof BitmapDrawable)) {
            Toast.makeText(this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
            return;
        }

        Bitmap bitmap = ((BitmapDrawable) imageViewList.get(current_Index).getDrawable())
                .getBitmap();
        //将图片添加到手机相册
        ContentValues values = new ContentValues(8);
        // The current time, formatted, serves as both title and display name of the new gallery
        // entry.
        String newname = DateFormat.format("yyyy-MM-dd kk.mm.ss",
                System.currentTimeMillis()).toString();
        values.put(MediaStore.Images.Media.TITLE, newname);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, newname);
        values.put(MediaStore.Images.Media.DESCRIPTION, "test");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        // The bucket id is the hash code of the camera folder path string, and the bucket name is
        // that path's last segment in lower case.
        String CAMERA_IMAGE_BUCKET_ID = String.valueOf("/sdcard/dcim/camera".hashCode());
        File parentFile = new File("/sdcard/dcim/camera");
        String name = parentFile.getName().toLowerCase();
        values.put(MediaStore.Images.Media.BUCKET_ID, CAMERA_IMAGE_BUCKET_ID);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, name);
        // insert creates the gallery row and returns its uri; the JPEG bytes are then written to
        // that uri.
        Uri uri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outStream = getContentResolver().openOutputStream(uri);//创建数据流，通过这个把图片的字节流存储到本地
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);//进行压缩并保存本地相册  
            outStream.close();
            Toast.makeText(this, getString(R.string.save_ok), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives clicks from the two menu buttons. The first button deletes or saves depending on
     * photoAction, and cancel only closes the menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popDeletePhotoBtn :
                if (photoAction == 0) {
                    deletePhoto();
                } else if (photoAction == 1) {
                    savePhoto();
                }
                break;
            case R.id.popCancelBtn :
                Log.i("Cancel", "");
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    /**
     * Serves the prebuilt views in imageViewList as pages. Each adapter creates its own Volley
     * request queue and loads images through an ImageLoader backed by LruImageCache.instance().
     */
    public class MyAdapter extends PagerAdapter {
        RequestQueue requestQueue = Volley
                .newRequestQueue(getApplicationContext());

        ImageLoader imageLoader = new ImageLoader(requestQueue,
                LruImageCache.instance());

        @Override
        public int getCount() {
            // The count follows the view list, which refresh shrinks together with pathList.
            return imageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View sourceView, Object object) {
            // A page is identified by its view, since instantiateItem returns the view it adds.
            return sourceView == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.i("设置图片", position + "");
            NetworkImageView tempImageView = imageViewList.get(position);
            // The URL is set again each time the page is created, and the loader fetches it
            // through the queue and cache.
            tempImageView.setImageUrl(pathList.get(position), imageLoader);
            container.addView(tempImageView);
            return tempImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the instance stays in imageViewList and is added again when
            // its page returns.
            container.removeView((View) object);
        }
    }
}
