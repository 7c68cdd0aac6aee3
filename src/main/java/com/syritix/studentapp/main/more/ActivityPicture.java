/*
 * Lists the device's image albums in a grid, largest album first, with an extra empty entry at the
 * front that opens the camera. Tapping any other album opens ImageGridActivity with that album's
 * image list. When the camera returns a thumbnail, the bitmap is written as a JPEG under
 * DCIM/Camera and its path is appended to the shared Bimp.drr list. ActivityPhotoSelect is then
 * started with type "camera" and this screen finishes. initData must run before initView, because
 * initView inserts the camera entry into the list initData loads.
 */
package com.syritix.studentapp.main.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.component.photo.AlbumHelper;
import com.syritix.studentapp.component.photo.Bimp;
import com.syritix.studentapp.component.photo.ImageBucket;
import com.syritix.studentapp.component.photo.ImageBucketAdapter;
import com.syritix.studentapp.component.photo.ImageItem;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.User;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ActivityPicture extends BasicActivity{

	/**
	 * Extra key under which the tapped album's image list is sent to ImageGridActivity.
	 */
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	AlbumHelper helper;
	List<ImageBucket> dataList;
	GridView gridView;
	ImageBucketAdapter adapter;// 自定义的适配器	
	TextView aib_cancel;
	private User user;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_image_bucket);
		setTitle(getString(R.string.album));
		showRightButtonWithText(getString(R.string.cancel));
		setRightButtonClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The helper is initialised with the application context before initData queries buckets
		// through it.
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		
		initData();
		initView();
	}
	
	private void initData() {
		// After loading, the buckets are sorted ascending by count and then reversed; for example,
		// counts 3, 10, 7 become 3, 7, 10 and then 10, 7, 3.
		dataList = helper.getImagesBucketList(false);
		Collections.sort(dataList, new Comparator<ImageBucket>() {
			@Override
			public int compare(ImageBucket lhs, ImageBucket rhs) {
				// 升序比较，随后反转为从大到小
				return lhs.getCount().compareTo(rhs.getCount());
			}
		});
		Collections.reverse(dataList);
		
		// bimap is static, so it is shared by every instance and decoded again each time initData
		// runs.
		bimap = BitmapFactory.decodeResource(
				getResources(),
				R.drawable.icon_addpic_unfocused);
		// The user is kept because the captured photo's file name starts with the user id.
		user = UserDao.findUser(this);
	}

	public static Bitmap bimap ;
	/**
	 * The name is computed once, when the activity object is constructed, from the time at that
	 * moment.
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(),getFileName());
	
	private void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		ImageBucket ib = new ImageBucket();
		List<ImageItem> temp_img_list = new ArrayList<ImageItem>();
		ib.imageList = temp_img_list;
		// The empty bucket goes at index 0, so grid position and dataList index stay equal:
		// position 0 is the camera entry and position n is album n.
		dataList.add(0, ib);
		adapter = new ImageBucketAdapter(this, dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new  AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				if(position == 0){
					Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Request code 0 is the only case onActivityResult handles.
					startActivityForResult(intent, 0);
				}else{
					Intent intent = new Intent(ActivityPicture.this, ImageGridActivity.class);
					intent.putExtra(ActivityPicture.EXTRA_IMAGE_LIST,(Serializable) dataList.get(position).imageList);
					startActivity(intent);
				}
				
			}
		});
		
	}

	private String getFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal text, so the name is IMG, then the time digits, then .jpg.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'yyyyMMddhhmmss");
		return dateFormat.format(date) + ".jpg";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			// A cancelled capture can return null data; nothing is saved then, and only super is
			// called.
			if (data != null) {

				try {
					// Only a thumbnail bitmap in the "data" extra is used; without it the screen
					// stays open.
					if(data.getExtras().get("data")!=null){
						Bitmap bitmap = (Bitmap) data.getExtras().get("data");
						Intent intent = new Intent(this, ActivityPhotoSelect.class);						
						ImageItem photo = new ImageItem();
						// The path is external storage, then /DCIM/Camera/, then the user id, an
						// underscore, the 24-hour timestamp from sdf, and .jpg.
						photo.imagePath=Environment.getExternalStorageDirectory()+"/DCIM/Camera/"+user.getUserId()+"_"+sdf.format(new Date())+".jpg";
						saveImage(bitmap,photo.imagePath);
						// The path is added only after saveImage returns; if the file cannot be
						// opened, the exception skips this and the screen switch.
						Bimp.drr.add(photo.imagePath);
						Log.i("myBimp size=",""+Bimp.drr.size());
						Log.i("selectBimp.bmp.size()=",""+Bimp.bmp.size());
						intent.putExtra("type", "camera");
						startActivity(intent);
						// finish removes this screen, so going back from the photo-select screen
						// does not return here.
						finish();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	 
	/**
	 * Any existing file at the path is deleted first, and the bitmap is written as JPEG at quality
	 * 100. An open failure is thrown to the caller, but a close failure is only printed.
	 */
	public static void saveImage(Bitmap bmp,String filePath) throws FileNotFoundException{
		File file = new File(filePath);
		if(file.exists()){
			file.delete();
		}
        OutputStream os = new FileOutputStream(file); 
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, os); 
        try { 
            os.close(); 
        } catch (IOException e) { 
            e.printStackTrace(); 
        } 
	}
	
}
