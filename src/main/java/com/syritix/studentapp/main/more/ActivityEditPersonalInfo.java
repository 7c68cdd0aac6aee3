/*
 * Shows the signed-in user's profile (avatar, nickname, birthday, gender, signature, height,
 * target weight and a strip of personal photos) and sends each edit to the server. A row click
 * opens a bottom dialog, a picker or a child activity. The chosen value is kept in a field and
 * sent through HttpHelper with a Task code, and the reply comes back through refresh. On success,
 * refresh updates the label and writes the user back with UserDao. A new avatar goes from camera
 * or gallery through a crop into imageUri, then is decoded, saved to the app's files directory and
 * uploaded. onCreate must find the views before initData fills them, and most flows share the
 * user, birthdayCalendar, the pending gender, height and target weight, and dialog fields.
 */
package com.syritix.studentapp.main.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.CoachDatePicker;
import com.syritix.studentapp.component.HeadButton;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.component.picker.HeightPicker;
import com.syritix.studentapp.component.picker.WeightPicker;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.service.CoachApplication;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.ContentSize;
import com.syritix.studentapp.utils.LruImageCache;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Row clicks arrive in personalInfoEditOnClick by view id, and the buttons of the avatar-source
 * dialog arrive in onClick, which this class provides as an OnClickListener.
 */
public class ActivityEditPersonalInfo extends BasicActivity implements
		IActivity, OnClickListener {

	private final String TAG = "ActivityEditPersonalInfo";
	public static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	public static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择

	/**
	 * The camera writes the full picture to imageUri, and every crop writes its result back to it,
	 * so the camera and gallery paths both end with the image at this one location before it is
	 * decoded.
	 */
	private final static String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";//temp file
	Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);//The Uri to store the big bitmap

	/**
	 * The screen only starts the BIG codes: the camera uses TAKE_BIG_PICTURE and the gallery uses
	 * CHOOSE_BIG_PICTURE, and both then crop with CROP_BIG_PICTURE.
	 */
	public static final int TAKE_BIG_PICTURE = 6; // 拍照时大图模式
	public static final int TAKE_SMALL_PICTURE = 7; // 拍照时小图模式
	public static final int CROP_BIG_PICTURE = 8; // 裁剪时大图模式
	public static final int CROP_SMALL_PICTURE = 9; // 裁剪时小图模式
	public static final int CHOOSE_BIG_PICTURE = 10; // 选择时大图模式
	public static final int CHOOSE_SMALL_PICTURE = 11; // 选择时小图模式

	public static final int PHOTO_REQUEST_CUT = 3;// 结果

	/**
	 * These codes must differ from the picture codes, because onActivityResult tells every result
	 * apart with a single switch.
	 */
	public static final int REQUEST_SIGN = 4;
	public static final int REQUEST_EDIT_PHOTO = 5;
	public static final int REQUEST_EDIT_NAME = 12;

	private View view;

	/**
	 * Holds whichever bottom dialog was shown last. Each show method replaces it, so the dismiss
	 * calls in the listeners close the latest dialog.
	 */
	private BottomDialog dialog;

	// 运动教练头像
	private HeadButton eptHeadImg;
	// 昵称
	private TextView nicknameTv;

	// 生日日期
	private TextView epiBirthdayTv;
	// 性别性别
	private TextView epiSexTv;
	// 个性签名
	private TextView epiSignTv;
	// 个人身高
	private TextView epiHeightTv;
	// 目标体重
	private TextView epiTargetWeightTv;
	// 真实照片
	private LinearLayout epiPhotoLayout;
	// 生日日期
	private Calendar birthdayCalendar = Calendar.getInstance();


	// 头像地址
	private String head_photo_path;

	// The temp file to store the compressed bitmap
	private File tempFile = new File(Environment.getExternalStorageDirectory(),
			getFileName());
	// 日期格式
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	// 性别
	private int gender = 0;
	// 身高
	private int height;
	// 目标体重
	private float targetWeight;

	/**
	 * Loaded once in initData. Every show method reads it, and refresh changes it and stores it
	 * again after a successful update.
	 */
	private User user;

	/**
	 * One map per server photo, with the keys photoPath and photoId. Every photo is added here,
	 * even those that get no thumbnail.
	 */
	private List<Map> pathList = new ArrayList<Map>();

	/**
	 * Takes only the values 0 and 1 and is read in onRestart.
	 */
	private int isUpdateHead = 0;

	/**
	 * RequestQueue for volley.
	 */
	private RequestQueue requestQueue;

	/**
	 * Built in initLoadImgSet over requestQueue and the shared LruImageCache instance.
	 */
	private ImageLoader imageLoader;

	/**
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_edit_personal_info);
		title_tv.setText(getString(R.string.editPersonalInfoTitle));

		// Views must be found before initData writes user data into them.
		init();

		initLoadImgSet();
		initData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// isUpdateHead becomes 1 when an avatar upload starts, and from then on restarts of this
		// instance skip the refetch. Otherwise pathList is cleared first because refresh
		// appends to it for GET_IMAGE_PHOTO.
		if (isUpdateHead != 1) {
			pathList.clear();
			getImagePhoto();
			isUpdateHead = 0;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.syritix.studentapp.basic.IActivity#init()
	 */
	@Override
	public void init() {
		super.init();

		eptHeadImg = (HeadButton) findViewById(R.id.eptHeadImg);

		nicknameTv = (TextView) findViewById(R.id.nickname);

		epiBirthdayTv = (TextView) findViewById(R.id.epiBirthdayTv);

		epiSexTv = (TextView) findViewById(R.id.epiSexTv);

		epiSignTv = (TextView) findViewById(R.id.epiSignTv);

		epiHeightTv = (TextView) findViewById(R.id.epiHeightTv);

		epiTargetWeightTv = (TextView) findViewById(R.id.epiTargetWeightTv);

		epiPhotoLayout = (LinearLayout) findViewById(R.id.epiPhotoLayout);

	}

	private void initLoadImgSet() {
		// The queue is built on the application context so that it does not keep a reference to
		// this activity.
		requestQueue = Volley.newRequestQueue(getApplicationContext());
		imageLoader = new ImageLoader(requestQueue, LruImageCache.instance());
	}

	/**
	 * init data into the view
	 */
	private void initData() {
		Log.i(TAG, "initData");
		// The code below dereferences user without a check, so a stored user is a precondition for
		// opening this screen.
		user = UserDao.findUser(this);

		Log.i(TAG, "user=" + user);

		// With no avatar path, the head button keeps the image its layout gives it.
		if (user.getAvatar() != null && !"".equals(user.getAvatar())) {
			Log.i(TAG, "img path=" + user.getAvatar());

			com.nostra13.universalimageloader.core.ImageLoader.getInstance()
					.displayImage(user.getAvatar(), eptHeadImg,
							CoachApplication.options);
		}

		nicknameTv.setText(user.getUserName());

		// The first label uses sdf, for example 1990-05-03. The calendar starts at the stored
		// birthday so the picker opens on it, and with none stored it opens on today.
		if (user.getBirthday() != null && !"".equals(user.getBirthday())) {
			epiBirthdayTv.setText(sdf.format(user.getBirthday()));
			try {
				birthdayCalendar.setTime(user.getBirthday());
			} catch (Exception e) {
			}
		} else {
			birthdayCalendar.setTime(new Date());
		}

		// A gender of 0 shows as male and any other value shows as female.
		epiSexTv.setText(user.getGender() == 0 ? getString(R.string.male)
				: getString(R.string.female));

		if (user.getSignature() != null && !"".equals(user.getSignature())) {
			epiSignTv.setText(user.getSignature());
		}

		// A height of 0 means unset, so the label keeps its layout text.
		if (user.getHeight() != 0) {
			epiHeightTv.setText(user.getHeight() + "cm");
		}
		// With no stored target weight, the field starts at 70 so it holds the same value the
		// weight picker opens on.
		if (0F != user.getTargetWeight()) {
			epiTargetWeightTv.setText(user.getTargetWeight() + "kg");
			targetWeight = user.getTargetWeight();
		} else {
			targetWeight = 70F;
		}

		// The photo strip loads last, once the text fields are filled.
		getImagePhoto();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.syritix.studentapp.basic.IActivity#refresh(java.lang.Object[])
	 */
	@Override
	public void refresh(Object... param) {
		super.refresh(param);

		try {

			// param[0] is the request code given to HttpHelper: avatar, birthday, gender, photos,
			// height or target weight. param[1] is the reply body. Parse failures
			// are swallowed, leaving the views and the stored user unchanged.
			switch (Integer.parseInt(param[0].toString())) {
			// Only a non-empty imagePath is stored as the avatar. A reply without that key throws
			// inside getString and is swallowed, so the user keeps the old path. No toast is shown
			// here.
			case Task.UPLOAD_HEAD_PHOTO:// 头像更换

				JSONObject headPhotoUpdateResult = new JSONObject(
						param[1].toString());

				if (headPhotoUpdateResult.getString("imagePath") != null
						&& !"".equals(headPhotoUpdateResult
								.getString("imagePath"))) {
					user.setAvatar(headPhotoUpdateResult.getString("imagePath"));
					UserDao.updateUser(user, this);
				}

				break;

			// After an update, the label is built from the calendar and the year, month and day
			// strings rather than from sdf. MONTH is zero-based, so the +1 turns a calendar of
			// (1990, 4, 3) into 1990, 5, 3.
			case Task.UPDATE_BIRTHDAY:// 生日更换
				JSONObject birthdayUpdateResult = new JSONObject(
						param[1].toString());
				if (birthdayUpdateResult.getBoolean("success")) {
					Toast.makeText(this,
							getString(R.string.birthdayUpdateToast),
							Toast.LENGTH_SHORT).show();
					epiBirthdayTv
							.setText(birthdayCalendar.get(Calendar.YEAR)
									+ getString(R.string.year)
									+ (birthdayCalendar.get(Calendar.MONTH) + 1)
									+ getString(R.string.month)
									+ birthdayCalendar
											.get(Calendar.DAY_OF_MONTH)
									+ getString(R.string.day));

					Date date = birthdayCalendar.getTime();
					user.setBirthday(date);
					UserDao.updateUser(user, this);
				}
				break;
			// Reads the gender field set by the click handler before the request. It stores 0 for
			// 0 and 1 for any other value.
			case Task.UPDATE_SEX:// 性别更换
				JSONObject genderUpdateResult = new JSONObject(param[1]
						.toString());
				if (genderUpdateResult.getBoolean("success")) {
					Toast.makeText(this, getString(R.string.sexUpdateToast),
							Toast.LENGTH_SHORT).show();
					if (gender == 0) {
						user.setGender(0);
					} else {
						user.setGender(1);
					}
					UserDao.updateUser(user, this);
				}
				break;
			// The reply is a JSON array of objects with path and id. Only indexes 0 to 3 get a
			// thumbnail, so 6 photos give 4 thumbnails and 6 entries in pathList. If parsing fails
			// partway, the entries added before the failure stay.
			case Task.GET_IMAGE_PHOTO:// 个人照片

				Log.i(TAG, "refresh=" + param[1]);
				JSONArray array = new JSONArray(param[1] + "");

				for (int i = 0; i < array.length(); i++) {
					JSONObject temp = array.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("photoPath", temp.getString("path"));

					if (i < 4) {
						addImageToView(temp.getString("path"));
					}

					map.put("photoId", temp.getInt("id"));
					pathList.add(map);
				}
				break;
			// The height field holds the value updateHeight sent, so the label and the user change
			// to the number the server accepted.
			case Task.UPDATE_HEIGHT:// 身高更换
				JSONObject heightUpdateResult = new JSONObject(param[1]
						.toString());
				if (heightUpdateResult.getBoolean("success")) {
					Toast.makeText(this, getString(R.string.heightUpdateToast),
							Toast.LENGTH_SHORT).show();
					user.setHeight(height);
					epiHeightTv.setText(height + "cm");
					UserDao.updateUser(user, this);
				}
				break;
			// targetWeight was set by updateWeight before the request. The label shows the float
			// as written, for example 65.5kg.
			case Task.UPDATE_TARGET_WIGHT:// 目标体重更换
				JSONObject weightUpdateResult = new JSONObject(param[1]
						.toString());
				if (weightUpdateResult.getBoolean("success")) {
					Toast.makeText(this,
							getString(R.string.weightUpdateToast),
							Toast.LENGTH_SHORT).show();
					user.setTargetWeight(targetWeight);
					epiTargetWeightTv.setText(targetWeight + "kg");
					UserDao.updateUser(user, this);
				}
				break;
			}

		} catch (Exception e) {
		}

		Log.i(TAG, "refresh=" + param[1].toString());
	}

	/**
	 * 个人信息页面按钮点击事件处理
	 * 
	 * @param v
	 */
	public void personalInfoEditOnClick(View v) {
		// The nickname and signature rows open child activities, the avatar, birthday and gender
		// rows open bottom dialogs, and the height and weight rows open pickers shown over
		// home_layout.
		switch (v.getId()) {
		case R.id.eptHeadLayout:// 更换头像
			showHeadChooseView();
			break;
		case R.id.nameLayout:// 昵称
			// The new name comes back through onActivityResult under REQUEST_EDIT_NAME.
			startActivityForResult(new Intent(this, ActivityEditName.class), REQUEST_EDIT_NAME);
			break;
		case R.id.epiBirthdayLayout:// 生日日期
			showBirthdayPop();
			break;
		case R.id.epiSexLayout:// 性别
			showSexPop();
			break;
		case R.id.epiSignLayout:// 签名
			showSignPop();
			break;
		case R.id.epiQrcodeLayout:// 二维码
			Intent intent = new Intent(this, ActivityQrcode.class);
			startActivity(intent);
			break;
		case R.id.epiHeightLayout:// 身高
			showHeightPop();
			break;
		case R.id.epiTargetWeightLayout:// 目标体重
			showWeightPop();
			break;
		}
	}

	/**
	 * 改变头像popView显示
	 */
	private void showHeadChooseView() {
		// The three buttons send their clicks to this activity's onClick, which starts the camera
		// or gallery, or just closes the dialog.
		View tempView = LayoutInflater.from(this).inflate(
				R.layout.pop_head_chage, null);

		Button cameraBtn = (Button) tempView.findViewById(R.id.popCameraBtn);

		Button photoBtn = (Button) tempView.findViewById(R.id.popPhotoBtn);

		Button cancelBtn = (Button) tempView.findViewById(R.id.popCancelBtn);

		cameraBtn.setOnClickListener(this);
		photoBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

		// Stored in the field so that onClick can dismiss the dialog after a source is chosen.
		dialog = new BottomDialog(tempView, this);
		dialog.setTitleGone();
		dialog.show(findViewById(R.id.home_layout));

	}

	/**
	 * 选择生日出现的生日Pop
	 */
	private void showBirthdayPop() {
		// The picker opens on the shared calendar. Each change writes straight into that calendar,
		// so closing without OK still leaves the picked date there for the next opening and for
		// the next save.
		CoachDatePicker datePicker = new CoachDatePicker(this);
		datePicker.setDate(birthdayCalendar);

		datePicker
				.setOnCoachDatePickChangeListener(new CoachDatePicker.OnCoachDatePickChangeListener() {

					@Override
					public void onDateChange(int year, int month, int day) {
						Log.i(TAG, "onDateChange");
						Log.i(TAG, "year=" + year + "  month=" + month + "  day="
								+ day);
						birthdayCalendar.set(year, month, day);

					}
				});

		dialog = new BottomDialog(datePicker, this);
		dialog.setTitle(getString(R.string.birthdayTitle));
		dialog.setListener(new BottomDialog.BottomDialogListener() {

			@Override
			public void onOkBtnClick() {
				// This only sends the request. The label and the stored user change in refresh
				// for UPDATE_BIRTHDAY on success.
				updateBirthday();
			}

			@Override
			public void onCloseBtnClick() {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.show(findViewById(R.id.home_layout));

	}

	/**
	 * 选择性别出现的性别Pop
	 */
	private void showSexPop() {
		View sexView = LayoutInflater.from(this).inflate(
				R.layout.pop_sex_change, null);

		final TextView popSexMaleTv = (TextView) sexView
				.findViewById(R.id.popSexMaleTv);
		final TextView popSexFemaleTv = (TextView) sexView
				.findViewById(R.id.popSexFemaleTv);
		// setCompoundDrawables draws nothing without bounds, so the checkmark is given a fixed 60
		// by 60 pixel box here.
		final Drawable drawable = this.getResources().getDrawable(R.drawable.ok);
		drawable.setBounds(0, 0, 60, 60);
		// Gender 1 marks female and any other value marks male, matching the label in initData.
		if (user.getGender() == 1) {
			popSexMaleTv.setCompoundDrawables(null, null, null, null);
			popSexFemaleTv.setCompoundDrawables(null, null, drawable, null);
		} else {
			popSexMaleTv.setCompoundDrawables(null, null, drawable, null);
			popSexFemaleTv.setCompoundDrawables(null, null, null, null);
		}
		popSexMaleTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("maleonClick", "");
				popSexMaleTv.setCompoundDrawables(null, null, drawable, null);
				popSexFemaleTv.setCompoundDrawables(null, null, null, null);
				epiSexTv.setText(popSexMaleTv.getText());
				gender = 0;
				// The label changes at once. The stored user changes only when refresh reports success
				// for UPDATE_SEX.
				updateSex(gender);
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		// Works like the male handler with gender 1. The field is set first because updateSex and
		// later refresh both read it.
		popSexFemaleTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gender = 1;
				popSexMaleTv.setCompoundDrawables(null, null, null, null);
				popSexFemaleTv.setCompoundDrawables(null, null, drawable, null);
				epiSexTv.setText(popSexFemaleTv.getText());
				updateSex(gender);
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		// The dialog reference lets both sex handlers dismiss it after they send the request.
		dialog = new BottomDialog(sexView, this);
		dialog.setTitleGone();
		dialog.show(findViewById(R.id.home_layout));

	}

	/**
	 * 签名签名
	 */
	private void showSignPop() {
		// The new text comes back under REQUEST_SIGN in onActivityResult.
		Intent intent = new Intent(this, ActivitySign.class);
		startActivityForResult(intent, REQUEST_SIGN);
	}

	/**
	 * 选择身高的Pop
	 */
	private void showHeightPop() {

		// The picker opens on the stored height, or on 170 when the height is 0. Each valueChanged
		// sends an update request at once.
		final HeightPicker picker = new HeightPicker(this,
				(user.getHeight() == 0 ? 170 : user.getHeight()));
		picker.setListener(new HeightPicker.HeightPickerListener() {

			@Override
			public void valueChanged(HeightPicker picker, int value) {
				updateHeight(value);

			}
		});
		picker.show(findViewById(R.id.home_layout));

	}

	/**
	 * 选择目标体重的Pop
	 */
	private void showWeightPop() {

		// The picker opens on the stored target weight, or on 70 when none is stored, the same
		// default initData uses.
		final WeightPicker weightPicker = new WeightPicker(this,
				(user.getTargetWeight() == 0F ? 70F : user.getTargetWeight()));
		weightPicker.setListener(new WeightPicker.WeightPickerListener() {

			@Override
			public void valueChanged(WeightPicker weightPicker, float value) {
				updateWeight(value);
			}
		});
		weightPicker.show(findViewById(R.id.home_layout));

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popCameraBtn:// 拍照
			Log.i("Camera", "");
			// With EXTRA_OUTPUT set, the camera saves the picture to imageUri, and
			// onActivityResult reads it from there rather than from the result intent.
			Intent tempIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			// 回调到原Activity是onActivityResult()参数
			tempIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(tempIntent, TAKE_BIG_PICTURE);
			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		case R.id.popPhotoBtn:// 相册
			Log.i("Photo", "");
			// The picked image comes back as a Uri from data.getData under CHOOSE_BIG_PICTURE.
			Intent intent3 = new Intent(Intent.ACTION_PICK);
			intent3.setType("image/*");
			startActivityForResult(intent3, CHOOSE_BIG_PICTURE);
			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		case R.id.popCancelBtn:// 取消
			Log.i("Cancel", "");
			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result is dropped for every request code, including the name and
		// sign screens, and the super call is skipped as well.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case TAKE_BIG_PICTURE:// 拍照修改头像
			// The camera file is cropped in place to 400 by 400, and the result returns as
			// CROP_BIG_PICTURE.
			cropImageUri(imageUri, imageUri, 400, 400, CROP_BIG_PICTURE);
			break;

		case CHOOSE_BIG_PICTURE:
			// The gallery Uri is the crop source and imageUri is the target, so this path ends in
			// the same CROP_BIG_PICTURE handling as the camera.
			Uri uri = data.getData();
			if (imageUri != null) {
				cropImageUri(uri, imageUri, 400, 400, CROP_BIG_PICTURE);
			}
			break;

		// Decodes the cropped file, shows it and sends it through save and upload.
		case CROP_BIG_PICTURE:
			if (imageUri != null) {
				Bitmap bitmap;
				bitmap = decodeUriAsBitmap(imageUri);
				setPictureToView(bitmap);
			}
			break;

		// This case takes the bitmap from the "data" extra instead of from a file.
		case CHOOSE_SMALL_PICTURE:
			if (data != null) {
				Bitmap bitmap = data.getParcelableExtra("data");
				setPictureToView(bitmap);
			} else {
				Log.e("", "CHOOSE_SMALL_PICTURE: data = " + data);
			}
			break;
		case CROP_SMALL_PICTURE:
			if (imageUri != null) {
				Bitmap bitmap;
				bitmap = decodeUriAsBitmap(imageUri);
				setPictureToView(bitmap);
			} else {
				Log.e("", "CROP_SMALL_PICTURE: data = " + data);
			}
			break;

		// Works like the big path, but crops to 150 by 150 and returns as CROP_SMALL_PICTURE.
		case TAKE_SMALL_PICTURE:
			cropImageUri(imageUri, imageUri, 150, 150, CROP_SMALL_PICTURE);
			break;
		case REQUEST_SIGN:
			if (data != null) {
				// The sign screen returns the new text in the "sign" extra; the user keeps it too,
				// so later saves on this screen store it.
				epiSignTv.setText(data.getStringExtra("sign"));
				user.setSignature(data.getStringExtra("sign"));
			}
			break;
		// Only the label and the in-memory user change here, and UserDao is not called.
		case REQUEST_EDIT_NAME:
			nicknameTv.setText(data.getStringExtra("name"));
			user.setUserName(data.getStringExtra("name"));
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 小图模式

	 */
	private void startPhotoZoom(Uri uri, int size) {

		// Asks for a square crop of size by size pixels, returned as a bitmap in the result intent
		// under PHOTO_REQUEST_CUT.
		Intent intent1 = new Intent("com.android.camera.action.CROP");
		intent1.setDataAndType(uri, "image/*");
		// 下面的属性是设置截图的宽高比和截图的宽高大小 X=Y就是代表宽高比是1:1的比例
		intent1.putExtra("crop", "true");
		intent1.putExtra("aspectX", 1);// 宽高比是1:1的截图比例

		intent1.putExtra("aspectY", 1);// 截图宽高1：1的比例
		intent1.putExtra("outputX", size);// 裁截的宽度
		intent1.putExtra("outputY", size);// 裁截的高度
		intent1.putExtra("return-data", true);// 是否返回数据

		startActivityForResult(intent1, PHOTO_REQUEST_CUT);
	}

	/**
	 * The temp file name
	 * 

	 */
	private String getFileName() {
		// Returns the fixed name userhead.jpg, so tempFile points to that same file in external
		// storage for every instance.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("'IMG'yyyyMMddhhmmss");

		return "userhead.jpg";
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 

	 */
	private void setPictureToView(Intent intent) {
		// Reads the cropped bitmap from the "data" extra, then follows the same show, save and
		// upload steps as the Bitmap overload.
		Bundle extras = intent.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			eptHeadImg.setImageBitmap(photo);

			try {
				// The file in the app's files directory is overwritten on each change, and the
				// upload reads it back by path.
				saveImage(photo, getFilesDir() + "/userhead.jpg");
				head_photo_path = getFilesDir() + "/userhead.jpg";
				uploadHeadImg(head_photo_path);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 上传头像
	 * 
	 * @param imgPath
	 */
	private void uploadHeadImg(String imgPath) {
		isUpdateHead = 1;
		RequestParams params = new RequestParams();
		// RequestParams.put throws FileNotFoundException for a missing file. That is swallowed,
		// and the request is still sent without a file part.
		try {
			File myFile = new File(imgPath);
			params.put("file", myFile);

		} catch (Exception e) {
		}

		// UPLOAD_HEAD_PHOTO routes the reply to refresh, which stores the returned imagePath as the
		// avatar.
		HttpHelper.doPostRequest(this, getString(R.string.request_url)
				+ "user/avatar", params, Task.UPLOAD_HEAD_PHOTO,
				getString(R.string.headPhotoLoad));
	}

	/**
	 * 更新用户生日
	 */
	private void updateBirthday() {
		// The date is sent in sdf form, for example 1990-05-03, while the label and user change
		// only in refresh.
		RequestParams params = new RequestParams();
		params.put("birthday", sdf.format(birthdayCalendar.getTime()));
		HttpHelper.doPutRequest(this, getString(R.string.request_url)
				+ "user/birthday", params,
				Task.UPDATE_BIRTHDAY,
				getString(R.string.birthdayUpdateLoad));
	}

	/**
	 * 更新用户性别
	 */
	private void updateSex(int sex) {
		RequestParams params = new RequestParams();
		// Sends 0 for male and 1 for female, the same values refresh stores.
		params.put("gender", sex);
		HttpHelper.doPutRequest(this, getString(R.string.request_url)
				+ "user/gender", params, Task.UPDATE_SEX,
				getString(R.string.sexUpdateLoad));
	}

	/**
	 * 更新用户身高
	 */
	private void updateHeight(int height) {
		RequestParams params = new RequestParams();
		params.put("height", height);
		// This is kept so refresh can apply it for UPDATE_HEIGHT once the server reports success.
		this.height = height;
		HttpHelper.doPutRequest(this, getString(R.string.request_url)
				+ "user/height", params, Task.UPDATE_HEIGHT,
				getString(R.string.heightUpdateLoad));
	}

	/**
	 * 更新用户目标体重
	 */
	private void updateWeight(float weight) {
		RequestParams params = new RequestParams();
		params.put("targetWeight", weight);
		// This is kept so refresh can apply it for UPDATE_TARGET_WIGHT once the server reports success.
		this.targetWeight = weight;
		HttpHelper.doPutRequest(this, getString(R.string.request_url)
				+ "user/targetWeight", params,
				Task.UPDATE_TARGET_WIGHT,
				getString(R.string.weightUpdateLoad));
	}

	/**
	 * 获取图片相册
	 */
	private void getImagePhoto() {
		// Old thumbnails are removed first, and refresh for GET_IMAGE_PHOTO adds the new ones.
		epiPhotoLayout.removeAllViews();

		// The request has no parameters and an empty loading message.
		RequestParams params = new RequestParams();

		HttpHelper.doGetRequest(this, getString(R.string.request_url)
				+ "personphoto/0/100", params,
				Task.GET_IMAGE_PHOTO, "");
	}

	/**
	 * 添加照片到页面上面
	 */
	public void addImageToView(String imgPath) {
		// Each thumbnail is a square one eighth of the content width, for example 90 by 90 pixels
		// on a 720 pixel width. It has a 5 pixel margin on every side except the left.
		ImageView tempIv = new ImageView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ContentSize.getContentSizeWidth(this) / 8,
				ContentSize.getContentSizeWidth(this) / 8);
		layoutParams.setMargins(0, 5, 5, 5);
		tempIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		tempIv.setLayoutParams(layoutParams);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(imgPath, tempIv, CoachApplication.options);

		epiPhotoLayout.addView(tempIv);

	}

	/**
	 * Crop the image
	 * 
	 * @param src
	 *            Uri of the picture to be cropped
	 * @param dst
	 *            for the output file uri
	 * @param outputX
	 *            X dimension fixed output
	 * @param outputY
	 *            Y dimension of fixed output
	 * @param requestCode
	 *            Identify the identity parameters
	 */
	private void cropImageUri(Uri src, Uri dst, int outputX, int outputY,
			int requestCode) {
		// Crops to a 1:1 square of outputX by outputY and writes it as JPEG to dst. return-data is
		// false, so the caller reads the result back from dst.
		Intent intent2 = new Intent("com.android.camera.action.CROP");
		intent2.setDataAndType(src, "image/*");
		intent2.putExtra("crop", "true");
		intent2.putExtra("aspectX", 1);// 宽高比是1:1的截图比例

		intent2.putExtra("aspectY", 1);// 截图宽高1：1的比例
		intent2.putExtra("outputX", outputX);// 裁截的宽度
		intent2.putExtra("outputY", outputY);// 裁截的高度
		intent2.putExtra("scale", true);
		intent2.putExtra(MediaStore.EXTRA_OUTPUT, dst);
		intent2.putExtra("return-data", false);
		intent2.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent2.putExtra("noFaceDetection", true);
		startActivityForResult(intent2, requestCode);
	}

	/**
	 * Show the cropped photo
	 * 
	 * @param bitmap
	 */
	private void setPictureToView(Bitmap bitmap) {
		// The image is shown before saving, so the head button shows the new picture even if
		// saving or uploading fails.
		eptHeadImg.setImageBitmap(bitmap);
		try {
			saveImage(bitmap, getFilesDir() + "/userhead.jpg");
			head_photo_path = getFilesDir() + "/userhead.jpg";
			uploadHeadImg(head_photo_path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get uri of the image.
	 * 
	 * @param uri
	 *            The uri of the image
	 * 
	 * @return Bitmap
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		// Returns null when the Uri cannot be opened. decodeStream also returns null for data it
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

	/**
	 * Any existing file is deleted, then the bitmap is written as JPEG at quality 100. A missing
	 * parent folder makes FileOutputStream throw FileNotFoundException to the caller.
	 */
	private void saveImage(Bitmap bmp, String filePath) throws FileNotFoundException {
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

}
