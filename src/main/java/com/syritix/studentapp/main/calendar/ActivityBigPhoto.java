/*
 * Shows the photos attached to one class comment in a full-screen pager and lets the user delete
 * or save the current one. init() splits the comment's comma-separated photo string into pathList
 * and builds one ImageView per path in imageViewList. The two lists stay index-aligned, and
 * MyAdapter loads each path into its view when the page is created. The edit menu deletes when the
 * related calendar entry's status is 0 and saves to the gallery otherwise. A delete posts the
 * path, and refresh() then drops it from both lists, rewrites the local comment's photo string and
 * rebuilds the pager, finishing once none remain.
 */
package com.syritix.studentapp.main.calendar;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.android.volley.toolbox.Volley;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.db.dao.ClassCommentDao;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassComment;
import com.syritix.studentapp.service.CoachApplication;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.LruImageCache;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityBigPhoto extends BasicActivity implements IActivity,View.OnClickListener {
	private ImageView photoEditIv;
	private ViewPager mBpViewPager;
	private ClassComment classComment;// 作为课程照片的载体
	private int currentIndex;// viewpager当前的游标
	/**
	 * Parallel to pathList: pager position i shows pathList[i] in imageViewList[i], so every
	 * removal has to hit both lists.
	 */
	private List<ImageView> imageViewList = new ArrayList<ImageView>();
	private List<String> pathList = new ArrayList<String>();
	/**
	 * Looked up by the comment's calendarId; its status decides between delete and save.
	 */
	private CalendarModel calendarModel;
	/**
	 * The open bottom menu, dismissed after a delete reply or a save.
	 */
	private BottomDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_photo);
		init();
	}

	/*
	 * 接收图片数据，初始化viewpager
	 */
	@Override
	public void init() {
		super.init();
		mBpViewPager = (ViewPager) findViewById(R.id.bpViewPager);
		// 获取传入的classComment数据，通过classComment获取相对应的图片
		classComment = (ClassComment) getIntent().getExtras().getSerializable("classComment");
		calendarModel=CalendarModel.getCalendarModel(this,classComment.getCalendarId());
		currentIndex = getIntent().getIntExtra("index", 0);
		Log.i("init currentIndex", currentIndex + "");
		// 按逗号截取图片路径
		int index = 0;
		String photosPath = classComment.getPhotos();
		if (photosPath != null && !"".equals(photosPath)) {
			// Each pass takes the text from index up to the next comma and skips empty or "null"
			// pieces. For "a,,null,b" it keeps a, skips the next two pieces, and stops with index
			// at b.
			while (-1 != photosPath.indexOf(",", index)) {
				String temp_path = photosPath.substring(index, photosPath.indexOf(",", index));
				if (temp_path != null && !"".equals(temp_path) && !"null".equals(temp_path)) {
					Log.i("temp_path=", temp_path);
					pathList.add(temp_path);
				}
				index = photosPath.indexOf(",", index) + 1;
				Log.i("index=", index + "");
			}
			// index == 0只有一张图片
			String lastPath = photosPath.substring(index);
			// The piece after the last comma, or the whole string when there is no comma, is added
			// without the empty or "null" checks.
			pathList.add(lastPath);
			Log.i("lastPath", lastPath);
		}
		for (String s : pathList) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(params);
			// Tapping a photo closes the viewer.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					finish();
				}
			});
			imageViewList.add(imageView);
		}
		// The adapter is set before setCurrentItem so the starting index maps to an existing page.
		mBpViewPager.setAdapter(new MyAdapter());
		mBpViewPager.setCurrentItem(currentIndex);
		mBpViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps currentIndex on the visible page so delete and save act on it.
				currentIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		//图片编辑菜单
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
		Log.i("ActivityBigPhoto ", param[1].toString());
		try {
			switch (Integer.parseInt(param[0].toString())) {
			// DELETE_COMMENT_PHOTO is the request code posted by deletePhoto().
			case Task.DELETE_COMMENT_PHOTO:
				JSONObject jsonObject = new JSONObject(param[1].toString());
				// Only a reply with success true changes anything; otherwise, or when the JSON
				// fails to parse, the lists and pager stay as they were.
				if (jsonObject.getBoolean("success")) {
                    Log.i("pathList size",""+pathList.size());
                    //删除图片在viewpager中的显示
					pathList.remove(currentIndex);			
					imageViewList.remove(currentIndex);
					if(dialog!=null){
						dialog.dismiss();
					}
					//重新拼接剩余图片的路径并保存
					if(pathList.size()!=0){
						// Rejoins the remaining paths with commas: after deleting b from a,b,c the
						// saved string is "a,c".
						String photoPath = pathList.get(0);
						Log.i("photoPath", photoPath);
						//第一张已作为起点，从第二张开始拼接
							if(1<pathList.size()){
							for(int i=1;i<pathList.size();i++){
								photoPath +=","+ pathList.get(i);
								Log.i("photoPath", photoPath);
							}
						}
						classComment.setPhotos(photoPath);
						ClassCommentDao.updateClassComment(ActivityBigPhoto.this, classComment);
						// A new adapter makes the pager rebuild for the smaller count and go back to
						// page 0 without telling onPageSelected, so the index is set here.
						mBpViewPager.setAdapter(new MyAdapter());
						// Steps back one page, clamped at 0: deleting page 2 of 3 shows page 1,
						// and deleting page 0 stays on 0.
						currentIndex = Math.max(currentIndex - 1, 0);
						mBpViewPager.setCurrentItem(currentIndex);
					}else{
						// 没有剩余图片时清空photo字段并返回
						classComment.setPhotos("");
						ClassCommentDao.updateClassComment(ActivityBigPhoto.this, classComment);	
						// Returns result code 0 and finishes, since no page is left to show.
						setResult(0);
						finish();
					}
				}
				break;
			}
		} catch (Exception e) {

		}
	}
	public class MyAdapter extends PagerAdapter {
		RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
		ImageLoader imageLoader = new ImageLoader(requestQueue, LruImageCache.instance());

		@Override
		public int getCount() {
			return imageViewList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Log.i("设置图片", "" + position);
			// Reuses the prebuilt view for this position instead of making a new one, and loads
			// the path at the same index into it with Universal Image Loader and the app's shared
			// options.
			ImageView tempImageView = imageViewList.get(position);
			//uilimageloader显示图片
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(pathList.get(position), tempImageView, CoachApplication.options);
			container.addView(tempImageView);
			return tempImageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			// instantiateItem returns the view itself as the page key, so identity is the test.
			return view == o;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
	
	private void showEditMenu(){
		View tempView = LayoutInflater.from(this).inflate(R.layout.pop_delete_photo_menu, null);
		Button deleteBtn = (Button) tempView.findViewById(R.id.popDeletePhotoBtn);
		Button cancelBtn = (Button) tempView.findViewById(R.id.popCancelBtn);
		//状态为1时按钮改为保存图片
		if(calendarModel.getStatus()==1){
			deleteBtn.setBackgroundResource(R.drawable.bg_white_withframe);
			deleteBtn.setTextColor(getResources().getColor(R.color.blue));
			deleteBtn.setText(getString(R.string.saveImg));
		}
		deleteBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		
		// Kept in dialog so refresh(), savePhoto() and the cancel button can dismiss it.
		dialog=new BottomDialog(tempView, this);
		dialog.setTitleGone();
		dialog.show(findViewById(R.id.activity_big_photo_layout));

	}
	
	private void deletePhoto(){
		try{
			Log.i("delete Index", currentIndex+"");
			RequestParams params=new RequestParams();
			// Sends the current page's path and the calendar id; the local lists change only when
			// refresh() gets a successful reply.
			params.put("img", pathList.get(currentIndex));
			params.put("calendarId", classComment.getCalendarId());
			HttpHelper.doPostRequest(this, getString(R.string.request_url)+"calendar/class/photos/del", params,Task.DELETE_COMMENT_PHOTO,getString(R.string.photoLoad));
			
		}catch(Exception e){
			e.printStackTrace();
		}	
	}
	
	private void savePhoto(){
		 if(dialog!=null){
			 dialog.dismiss();
		 }
		 // Saves the bitmap currently displayed, not the source file. Until the photo has loaded
		 // there is no bitmap to save.
		 Drawable drawable=imageViewList.get(currentIndex).getDrawable();
		 if(!(drawable instanceof BitmapDrawable)){
			 Toast.makeText(this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
			 return;
		 }
		 Bitmap bitmap=((BitmapDrawable) drawable).getBitmap();
			// Gallery metadata: the title and display name are the current time in yyyy-MM-dd
			// kk.mm.ss form.
			ContentValues values = new ContentValues(8);
	        // 添加所有图像信息
			 String newname = DateFormat.format("yyyy-MM-dd kk.mm.ss", System.currentTimeMillis()).toString();
	          values.put(MediaStore.Images.Media.TITLE, newname);
	          values.put(MediaStore.Images.Media.DISPLAY_NAME, newname);
	          values.put(MediaStore.Images.Media.DESCRIPTION, "test");
	          values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
	          values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
	          values.put(MediaStore.Images.Media.ORIENTATION, 0);
	          // The bucket id is the hash code of the camera folder path string, and the bucket
	          // name is that folder's lower-cased name.
	          String CAMERA_IMAGE_BUCKET_ID = String.valueOf("/sdcard/dcim/camera".hashCode());
	          File parentFile = new File("/sdcard/dcim/camera");
	          String name= parentFile.getName().toLowerCase();
	          values.put(MediaStore.Images.Media.BUCKET_ID, CAMERA_IMAGE_BUCKET_ID);
	          values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, name);
	          // insert creates the gallery row and returns its content URI, which the stream below
	          // writes the JPEG into.
	          Uri uri =  getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
	        //插入图片到相册中
	        try {
	            OutputStream outStream = getContentResolver().openOutputStream(uri); 
	            // Written as JPEG at quality 100; any exception while opening or writing shows
	            // save_fail instead of save_ok.
	            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);  
	            outStream.close();
	            Toast.makeText(this, getString(R.string.save_ok), Toast.LENGTH_SHORT).show();
	         } catch (Exception e) {
				Toast.makeText(this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
			}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.popDeletePhotoBtn:
			// Status 0 deletes the current photo; any other status saves it to the gallery.
			if(calendarModel.getStatus()==0){
				deletePhoto();
			}else{
				savePhoto();
			}
			break;
		case R.id.popCancelBtn:
			Log.i("Cancel", "");
			if(dialog!=null){
				dialog.dismiss();
			}
			break;
		
	}
	}
}
