/*
 * Runs the sign-up screen. It checks the phone, password and code fields, asks the server for a
 * verification code, and shows a 60-second countdown. It then passes the entered values on to the
 * head-image screen. Server replies come back through refresh, keyed by the Task constant given to
 * HttpHelper, so send_code, refresh and the handler share the countdown state in rest_seconds and
 * timer. A second path picks or shoots a head photo: onClick starts camera, gallery or crop
 * activities with request codes, and onActivityResult sends each result to be decoded, shown and
 * saved under the app's files directory.
 */
package com.syritix.studentapp.entry;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.HeadButton;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.db.DBManager;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.PhoneUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterActivity extends BasicActivity implements IActivity,
		OnClickListener {

	private EditText register_phone_et, register_pw_et, register_code_et;
	private Button register_code_btn, register_btn;
	private TextView rest_seconds_tv;
	/**
	 * Countdown counter, where 60 means idle. send_code only sends a request while it holds 60,
	 * and the handler sets it back to 60 once the count reaches zero.
	 */
	private int rest_seconds = 60;
	/**
	 * A new daemon Timer is made for each countdown in refresh, because a Timer cannot schedule
	 * again once cancelled. The handler cancels it when the count ends.
	 */
	private Timer timer;
	private HeadButton register_head_img;
	private BottomDialog dialog;
	/**
	 * Built during field setup, before onCreate. getFileName always returns "userhead.jpg", so
	 * this path never changes between runs.
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(),
			getFileName());
	// 使用Uri来控制图片的显示与剪切与存储
	Uri imageUri = Uri.parse("file:///sdcard/temp.jpg");
	/**
	 * Set only after saveImage returns without an exception.
	 */
	private String head_photo_path;
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";

	/**
	 * About Heading Image
	 */
	public static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	public static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	public static final int PHOTO_REQUEST_CUT = 3;// 结果

	/**
	 * Request codes used by onActivityResult. A TAKE_* result starts a crop with the matching
	 * CROP_* code, so the code that started the camera decides the crop size: 400 or 150 pixels
	 * square.
	 */
	public static final int TAKE_BIG_PICTURE = 4; // 相机获取大图
	public static final int TAKE_SMALL_PICTURE = 5; // 相机获取小图
	public static final int CROP_BIG_PICTURE = 6; // 裁剪大图片
	public static final int CROP_SMALL_PICTURE = 7; // 裁剪小图片
	public static final int CHOOSE_BIG_PICTURE = 8; // 选择大图
	public static final int CHOOSE_SMALL_PICTURE = 9; // 选择小图

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before init, because init finds every view by id in it.
		setChildContentView(R.layout.register);
		init();
	}

	/**
	 * param[0] holds the Task id and param[1] the response text as JSON. Any parse failure,
	 * missing key or non-numeric id is caught below, so the screen stays as it was.
	 */
	@Override
	public void refresh(Object... param) {
		Log.i("param[1]", param[1].toString());
		Log.i("param[0]", param[0].toString());

		try {
			JSONObject json = new JSONObject(param[1] + "");
			switch (Integer.parseInt(param[0].toString())) {
			case Task.REGISTER:
				// getString throws if "imagePath" is missing, which ends this case before the
				// token is read.
				json.getString("imagePath").trim();
				String token = json.getString("token").trim();
				// Only a non-empty token is stored under "token" and opens the personal-info
				// screen. An empty token leaves the user here.
				if (token != null && !"".equals(token)) {
					KeyValues.addString(this, "token", token);
					Intent intent = new Intent(this,
							ImprovePersonalInfoActivity.class);
					startActivity(intent);
				}
				break;
			case Task.SEND_CODE:
				Toast.makeText(this,
						getString(R.string.register_send_code_toast),
						Toast.LENGTH_SHORT).show();
				// Counting restarts from 60, so the handler shows 59 after the first second and 0
				// after sixty seconds.
				rest_seconds = 60;
				timer = new Timer(true);
				// 一个TimerTask只能调度一次，每次倒计时都需要新的任务
				timerTask = new TimerTask() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				};
				// First tick comes after one second, then one every second. On the 61st tick the
				// handler clears the text, cancels the timer and resets to 60, which lets
				// send_code send again.
				timer.schedule(timerTask, 1000, 1000); // 倒计时开始
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init() {
		register_phone_et = (EditText) findViewById(R.id.register_phone_et);
		register_pw_et = (EditText) findViewById(R.id.register_pw_et);
		register_code_et = (EditText) findViewById(R.id.register_code_et);
		register_code_btn = (Button) findViewById(R.id.register_code_btn);
		register_btn = (Button) findViewById(R.id.register_btn);
		rest_seconds_tv = (TextView) findViewById(R.id.rest_seconds_tv);

		register_head_img = (HeadButton) findViewById(R.id.register_head_img);

		register_code_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				send_code();
			}
		});
		register_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				go_register();
			}
		});

		// title_tv comes from BasicActivity.
		title_tv.setText("注册");

		// Opens and then closes the database once at start-up, with no handle kept.
		DBManager dbHelper = new DBManager(RegisterActivity.this);
		dbHelper.openDatabase();
		dbHelper.closeDatabase();
	}

	/**
	 * Go Register
	 */
	public void go_register() {
		// Check phone_num
		if (register_phone_et.getText().toString() == null
				|| "".equals(register_phone_et.getText().toString())) {
			Toast.makeText(this, getString(R.string.login_phone_toast),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Check phone format
		String phone = register_phone_et.getText().toString();
		// Checks stop at the first failure with a toast, in this order: empty phone, bad format,
		// empty password, empty code.
		if (!PhoneUtils.checkPhoneNumber(phone)) {
			Toast.makeText(this, getString(R.string.register_phone_toast),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Check password
		if (register_pw_et.getText().toString() == null
				|| "".equals(register_pw_et.getText().toString())) {
			Toast.makeText(this, getString(R.string.login_pw_toast),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Check code (the server checks it on registering)
		if (register_code_et.getText().toString() == null
				|| "".equals(register_code_et.getText().toString())) {
			Toast.makeText(this, getString(R.string.register_code_toast),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// No request is sent here. The three values go as extras "phone", "password" and "code" to
		// ActivityUploadHeadImage.
		Intent intent = new Intent(RegisterActivity.this,
				ActivityUploadHeadImage.class);
		intent.putExtra("phone", register_phone_et.getText().toString());
		intent.putExtra("password", register_pw_et.getText().toString());
		intent.putExtra("code", register_code_et.getText().toString());
		startActivity(intent);
	}

	/**
	 * send code api
	 */
	public void send_code() {
		// Check phone_num
		String phone = register_phone_et.getText().toString();
		if (register_phone_et.getText().toString() == null
				|| "".equals(register_phone_et.getText().toString())) {
			Toast.makeText(this, getString(R.string.login_phone_toast),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Check phone format
		else if (!PhoneUtils.checkPhoneNumber(phone)) {
			Toast.makeText(this, getString(R.string.register_phone_toast),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The URL is request_url followed by "user/verify/" and the phone number, for example
		// ".../user/verify/12345". The reply comes to refresh as Task.SEND_CODE, which starts the
		// countdown.
		if (rest_seconds == 60) {
			// Do request to server api
			HttpHelper.doGetRequest(this, getString(R.string.request_url)
					+ "user/verify/"
					+ register_phone_et.getText().toString(), null, Task.SEND_CODE, "正在发送中...",
					0);
		}
	}

	/**
	 * Created while the activity is being built, so it runs on the main thread. Timer ticks come
	 * from a background thread and reach the views only through this handler.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				if (rest_seconds > 0) {
					rest_seconds--;
					rest_seconds_tv.setText(rest_seconds + "");
				} else {
					rest_seconds_tv.setText("");
					timer.cancel();
					rest_seconds = 60;
				}
				break;
			}
			super.handleMessage(message);
		}

	};
	/**
	 * refresh puts a new task in this field before each schedule.
	 */
	TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Do photo resize
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Asks for a square crop of size by size pixels. With return-data true the bitmap comes
		// back in the result extras, under request code PHOTO_REQUEST_CUT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true); // true:不返回uri，false：返回uri
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * Always returns "userhead.jpg"; the date and format do not affect the result.
	 */
	private String getFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("'IMG'yyyyMMddhhmmss");
		return "userhead.jpg";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Camera and gallery both write to imageUri. cropImageUri writes its crop back to that
		// same uri, so the CROP_* and CHOOSE_BIG cases decode imageUri instead of reading the
		// returned Intent.
		switch (requestCode) {
		case TAKE_BIG_PICTURE: // 拍照获取图片
			cropImageUri(imageUri, 400, 400, CROP_BIG_PICTURE);

			break;

		case TAKE_SMALL_PICTURE: // 拍照获取缩略图
			cropImageUri(imageUri, 150, 150, CROP_SMALL_PICTURE);

			break;

		case CROP_BIG_PICTURE: // 接收裁剪后的图片
			if (imageUri != null) {
				Bitmap bm = decodeUriAsBitmap(imageUri); // 通过指定imageUri的路径decode图片
				setPictureToView(bm); // 在屏幕上显示 bitmap
			}
			break;

		case CROP_SMALL_PICTURE: // 接收裁剪后的缩略图
			if (imageUri != null) {
				Bitmap bm = decodeUriAsBitmap(imageUri); // 通过指定imageUri的路径decode图片
				setPictureToView(bm); // 在屏幕上显示 bitmap
			} else {
				Log.e("", "CROP_SMALL_PICTURE: data = " + data);
			}
			break;

		case CHOOSE_BIG_PICTURE:
			if (imageUri != null) {
				Bitmap bm = decodeUriAsBitmap(imageUri);
				setPictureToView(bm);
			}
			break;

		case CHOOSE_SMALL_PICTURE:
			// data can be null when the picker returns no Intent. In that case it is only logged.
			if (data != null) {
				Bitmap photo = data.getParcelableExtra("data");
				setPictureToView(photo);
			} else {
				Log.e("", "CHOOSE_SMALL_PICTURE: data = " + data);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setPictureToView(Intent picdata) {
		// Looks for a bitmap under the "data" extra and saves it in the same way as the Bitmap
		// overload.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			register_head_img.setImageBitmap(photo);

			try {
				saveImage(photo, getFilesDir() + "/userhead.jpg");
				head_photo_path = getFilesDir() + "/userhead.jpg";
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes any old file, then writes the bitmap as a JPEG at quality 100. FileNotFoundException
	 * from opening the stream goes up to the caller, which then leaves head_photo_path unchanged.
	 */
	private void saveImage(Bitmap bmp, String filePath)
			throws FileNotFoundException {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
		OutputStream os = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
		if (os != null) {
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// ToByteArray
	public byte[] toByteArray(Object obj) {
		// Uses Java serialization. It returns null if writing fails, for example when obj is not
		// Serializable.
		byte[] bytes = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try {

			ObjectOutputStream oos = new ObjectOutputStream(bos);

			oos.writeObject(obj);

			// ObjectOutputStream buffers its data, so it must be flushed before the bytes are
			// taken or they could come out short.
			oos.flush();

			bytes = bos.toByteArray();

			oos.close();

			bos.close();
		}

		catch (IOException ex) {

			ex.printStackTrace();

		}

		return bytes;
	}

	/**
	 * show chooser to change headpage
	 */
	@SuppressWarnings("unused")
	private void showHeadChooseView() {
		// Inflates a sheet with three buttons and makes this activity their listener, so onClick
		// handles them by id. The dialog is kept in a field so onClick can dismiss it. It is shown
		// against home_layout.
		View view = LayoutInflater.from(this).inflate(
				R.layout.pop_head_chage, null);
		Button popCameraBtn = (Button) view.findViewById(R.id.popCameraBtn);
		Button popPhotoBtn = (Button) view.findViewById(R.id.popPhotoBtn);
		Button popCancelBtn = (Button) view.findViewById(R.id.popCancelBtn);
		popCameraBtn.setOnClickListener(this);
		popPhotoBtn.setOnClickListener(this);
		popCancelBtn.setOnClickListener(this);
		dialog = new BottomDialog(view, this);
		dialog.setTitleGone(); // 设置dialog的view，不显示title
		dialog.show(findViewById(R.id.home_layout));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popCancelBtn:
			Log.i("Cancel", "");
			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		case R.id.popCameraBtn:
			Log.i("Camera", "");

			// With EXTRA_OUTPUT the full photo is written to imageUri. The TAKE_BIG_PICTURE result
			// then crops that file to 400 by 400.
			Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
			// 下面这句指定调用相机拍照后的照片存储的路径
			intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent1, TAKE_BIG_PICTURE);

			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		case R.id.popPhotoBtn:
			Log.i("Photo", "");

			// Uses the picker's own crop with return-data false, so the result arrives in imageUri
			// and CHOOSE_BIG_PICTURE decodes it from there.
			Intent intent2 = new Intent("android.intent.action.GET_CONTENT",
					null);
			// 这一句限制文件格式
			intent2.setType("image/*");
			// 这两句是调用系统自带的裁剪功能，
			intent2.putExtra("crop", "true");
			intent2.putExtra("aspectX", 1);
			intent2.putExtra("aspectY", 1);

			intent2.putExtra("outputX", 600);
			intent2.putExtra("outputY", 300);
			intent2.putExtra("scale", true);
			intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			intent2.putExtra("return-data", false);
			intent2.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent2.putExtra("noFaceDetection", false);
			startActivityForResult(intent2, CHOOSE_BIG_PICTURE);

			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		}
	}

	/**
	 * Crop picture resize
	 * 
	 * @param uri
	 * @param outputX
	 * @param outputY
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY,
			int requestCode) {
		// Uses the same uri as input and output, so the crop overwrites the source file. No bitmap
		// comes back in the result Intent, so callers read the uri.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		intent.putExtra("return-data", false);

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection

		startActivityForResult(intent, requestCode);
	}

	/**
	 * 显示头像，并保存到filedir目录下的userhead.jpg
	 * 
	 * @param photo
	 */
	private void setPictureToView(Bitmap photo) {

		register_head_img.setImageBitmap(photo);
		try {
			// A null bitmap, for example from a failed decode, fails inside saveImage and is
			// caught below. head_photo_path is set only after a save finishes.
			saveImage(photo, getFilesDir() + "/userhead.jpg");
			head_photo_path = getFilesDir() + "/userhead.jpg";
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取uri所指向的bitmap
	 * 
	 * @param uri
	 * @return
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		// Returns null when the uri cannot be opened. decodeStream also returns null for data it
		// cannot decode.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

}
