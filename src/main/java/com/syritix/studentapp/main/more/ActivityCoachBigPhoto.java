/*
 * Full-screen pager of photos. The URLs arrive as a JSON string array in the "pathList" extra, and
 * the pager opens at the "index" extra. One NetworkImageView is built per URL up front, and the
 * pager adapter loads each image through Volley with an LRU cache when its page is created.
 * Tapping a photo closes the screen. The edit icon opens a bottom menu whose first button saves
 * the current page's bitmap to the media store as a JPEG. currentIndex follows the selected page
 * and decides which image is saved.
 */
package com.syritix.studentapp.main.more;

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
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.utils.LruImageCache;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityCoachBigPhoto extends BasicActivity implements IActivity, View.OnClickListener {
    /**
     * Same order as pathList, so index i in either list refers to the same photo.
     */
    private List<NetworkImageView> imageViewList = new ArrayList<NetworkImageView>();
    private ViewPager mBpViewPager;
    private List<String> pathList = new ArrayList<String>();
    /**
     * Starts from the "index" extra and is updated by onPageSelected.
     */
    private int currentIndex;
    private ImageView photoEditIv;
    private BottomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_photo);
        init();
    }

    @Override
    public void init() {
        super.init();
        mBpViewPager = (ViewPager) findViewById(R.id.bpViewPager);

        currentIndex = getIntent().getIntExtra("index", 0);
        Log.i("init currentIndex", currentIndex + "");

        Type requestType = new TypeToken<List<String>>() {
        }.getType();
        Gson gson = new Gson();
        // The TypeToken gives Gson the generic List<String> type, which a plain class literal
        // cannot express.
        pathList.addAll((List<String>) gson.fromJson(getIntent().getStringExtra("pathList"), requestType));


        for (String s : pathList) {
            NetworkImageView imageView = new NetworkImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ActivityCoachBigPhoto.this.finish();
                }
            });
            imageViewList.add(imageView);
        }
        mBpViewPager.setAdapter(new MyAdapter());
        // Called after setAdapter so the index refers to a page the adapter knows.
        mBpViewPager.setCurrentItem(currentIndex);
        mBpViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        photoEditIv = (ImageView) findViewById(R.id.photoEditIv);

        photoEditIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditMenu();
            }
        });
    }

    @Override
    public void refresh(Object... param) {
        super.refresh(param);
        // Expects at least two params, since param[1] is read.
        Log.i("ActivityBigPhoto refresh", param[1].toString());
    }

    public class MyAdapter extends PagerAdapter {

        /**
         * Built when the adapter is created in init; one request queue serves every page.
         */
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        ImageLoader imageLoader = new ImageLoader(requestQueue, LruImageCache.instance());

        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.i("设置图片", position + "");
            NetworkImageView tempImageView = imageViewList.get(position);
            // The image loads only when its page is created, not when its view is built in init.
            tempImageView.setImageUrl(pathList.get(position),imageLoader);
            // The views are prebuilt and reused, so destroyItem must remove each one; adding a
            // view that still has a parent throws.
            container.addView(tempImageView);
            return tempImageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so identity is the match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    private void showEditMenu() {
        // Reuses the delete-photo menu layout and relabels its first button as a save action.
        View tempView = LayoutInflater.from(this).inflate(R.layout.pop_delete_photo_menu, null);
        Button saveBtn = (Button) tempView.findViewById(R.id.popDeletePhotoBtn);
        Button cancelBtn = (Button) tempView.findViewById(R.id.popCancelBtn);
        saveBtn.setBackgroundResource(R.drawable.bg_white_withframe);
        saveBtn.setTextColor(getResources().getColor(R.color.blue));
        saveBtn.setText(getString(R.string.saveImg));
        // Both buttons go to this activity's onClick, which tells them apart by id.
        saveBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        dialog = new BottomDialog(tempView, this);
        dialog.setTitleGone();
        dialog.show(findViewById(R.id.activity_big_photo_layout));
    }

    /**
     * 保存当前图片到相册
     */
    private void savePhoto() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Until the photo has loaded there is no bitmap to save.
        if (!(imageViewList.get(currentIndex).getDrawable() instanceof BitmapDrawable)) {
            Toast.makeText(this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        //获取当前图片
        Bitmap bitmap = ((BitmapDrawable) imageViewList.get(currentIndex).getDrawable()).getBitmap();
        // Capacity 8 matches the eight values put below.
        ContentValues values = new ContentValues(8);
        //设置文件名
        String newname = DateFormat.format("yyyy-MM-dd kk.mm.ss", System.currentTimeMillis()).toString();
        values.put(MediaStore.Images.Media.TITLE, newname);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, newname);
        values.put(MediaStore.Images.Media.DESCRIPTION, "test");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        // The bucket values are derived from the camera folder path: the id is its string hash,
        // and the display name is its last segment in lower case.
        String CAMERA_IMAGE_BUCKET_ID = String.valueOf(("/sdcard/dcim/camera").hashCode());
        File parentFile = new File("/sdcard/dcim/camera");
        String name = parentFile.getName().toLowerCase();
        values.put(MediaStore.Images.Media.BUCKET_ID, CAMERA_IMAGE_BUCKET_ID);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, name);
        // Insert creates the media row and returns its Uri; the JPEG bytes are written to that Uri
        // next.
        Uri uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outStream = this.getContentResolver().openOutputStream(uri);
            // Quality 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();
            Toast.makeText(this, getString(R.string.save_ok), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This id belongs to the button relabelled as save in showEditMenu.
            case R.id.popDeletePhotoBtn:
                savePhoto();
                break;

            case R.id.popCancelBtn:
                Log.i("Cancel", "");
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;

            default:
                break;
        }
    }

}
