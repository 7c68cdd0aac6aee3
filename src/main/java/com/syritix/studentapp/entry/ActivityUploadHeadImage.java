/*
 * Registration step that lets the user pick a head picture and passes it on. Tapping the head
 * opens a bottom dialog; the camera writes to imageUri and its result starts a 1:1 crop on that
 * same file, while a gallery pick asks for the crop output there too. onActivityResult then
 * decodes imageUri, shows the bitmap and saves it as userhead.jpg in the files dir, setting
 * head_photo_path. Next stays blocked until that path exists, then forwards it with the incoming
 * phone, password and code.
 */
package com.syritix.studentapp.entry;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.HeadButton;
import com.syritix.studentapp.component.dialog.BottomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 注册：上传头像。拍照或从相册选图，裁剪后保存到 filedir 下的 userhead.jpg
 */
public class ActivityUploadHeadImage extends BasicActivity implements IActivity, OnClickListener {

	/**
	 * The three request codes must stay distinct because onActivityResult tells the camera, crop
	 * and gallery results apart only by them.
	 */
	public static final int TAKE_BIG_PICTURE = 4; // 相机获取大图
	public static final int CROP_BIG_PICTURE = 6; // 裁剪大图片
	public static final int CHOOSE_BIG_PICTURE = 8; // 选择大图

	private HeadButton register_head_img;
	private BottomDialog dialog;
	// 相机、相册和裁剪共用的临时图片
	private Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
	/**
	 * Null until a picture has been saved, and the Next button refuses to continue while it is
	 * null.
	 */
	private String head_photo_path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_upload_head_image);
		title_tv.setText(getString(R.string.upload_haed_title));
		init();
	}

	@Override
	public void init() {
		register_head_img = (HeadButton) findViewById(R.id.register_head_img);
		register_head_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showHeadChooseView();
			}
		});
		findViewById(R.id.nextBtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (head_photo_path == null) {
					Toast.makeText(ActivityUploadHeadImage.this, getString(R.string.head_is_empty),
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(ActivityUploadHeadImage.this, ImprovePersonalInfoActivity.class);
				// These extras come from the previous registration screen and are forwarded as
				// they are; an absent extra travels on as null.
				intent.putExtra("phone", getIntent().getStringExtra("phone"));
				intent.putExtra("password", getIntent().getStringExtra("password"));
				intent.putExtra("code", getIntent().getStringExtra("code"));
				intent.putExtra("head_photo_path", head_photo_path);
				startActivity(intent);
			}
		});
	}

	/**
	 * show chooser to change headpage
	 */
	private void showHeadChooseView() {
		// Inflated with no parent because BottomDialog receives the view and shows it itself.
		View view = LayoutInflater.from(this).inflate(R.layout.pop_head_chage, null);
		((Button) view.findViewById(R.id.popCameraBtn)).setOnClickListener(this);
		((Button) view.findViewById(R.id.popPhotoBtn)).setOnClickListener(this);
		((Button) view.findViewById(R.id.popCancelBtn)).setOnClickListener(this);
		dialog = new BottomDialog(view, this);
		dialog.setTitleGone(); // 设置dialog的view，不显示title
		dialog.show(findViewById(R.id.home_layout));
	}

	@Override
	public void onClick(View v) {
		// popCancelBtn has no case, so it only reaches the dismiss below.
		switch (v.getId()) {
		case R.id.popCameraBtn:
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 拍照后的照片存到 imageUri
			camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(camera, TAKE_BIG_PICTURE);
			break;
		case R.id.popPhotoBtn:
			Intent photo = new Intent(Intent.ACTION_GET_CONTENT, null);
			photo.setType("image/*");
			putCropExtras(photo, 400, 400);
			startActivityForResult(photo, CHOOSE_BIG_PICTURE);
			break;
		}
		// Runs for all three buttons, closing the chooser before the camera or gallery returns.
		dialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On cancel or failure nothing changes: the shown head and head_photo_path keep their
		// earlier values.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case TAKE_BIG_PICTURE: // 拍照后裁剪
			// The camera already wrote the photo to imageUri, so the crop reads from and writes
			// back to that same file.
			Intent crop = new Intent("com.android.camera.action.CROP");
			crop.setDataAndType(imageUri, "image/*");
			putCropExtras(crop, 400, 400);
			startActivityForResult(crop, CROP_BIG_PICTURE);
			break;
		// Both results are read from imageUri because putCropExtras set EXTRA_OUTPUT to it and
		// turned off return-data, so the result Intent carries no bitmap.
		case CROP_BIG_PICTURE: // 裁剪或选择后的图片在 imageUri
		case CHOOSE_BIG_PICTURE:
			setPictureToView(decodeUriAsBitmap(imageUri));
			break;
		}
	}

	/**
	 * 1:1 裁剪，结果写入 imageUri
	 */
	private void putCropExtras(Intent intent, int outputX, int outputY) {
		// Requests a 1:1 crop scaled to outputX by outputY pixels, which is 400 by 400 as called
		// here.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
	}

	/**
	 * 显示头像，并保存到filedir目录下的userhead.jpg
	 */
	private void setPictureToView(Bitmap photo) {
		// A failed decode gives null, which leaves the view and head_photo_path as they were.
		if (photo == null) {
			return;
		}
		register_head_img.setImageBitmap(photo);
		// The file name is fixed, so every new pick overwrites the same userhead.jpg.
		String path = getFilesDir() + "/userhead.jpg";
		try {
			OutputStream os = new FileOutputStream(path);
			photo.compress(Bitmap.CompressFormat.JPEG, 100, os);
			os.close();
			// Set only after compress and close have run without an exception, so Next never
			// forwards a path whose write threw.
			head_photo_path = path;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception, such as a missing temp.jpg, is printed and turned into null; decodeStream
	 * also returns null for data it cannot decode.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		try {
			return BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
