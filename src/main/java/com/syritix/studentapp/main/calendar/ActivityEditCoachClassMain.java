/*
 * Shows one coached class session built from a JSON calendar-comment form passed in the launching
 * intent: its times, the coach-entered weight, each motion with its sets, and the class photos
 * fetched over the network. The coach can add photos from the camera or gallery; each is written
 * to a JPEG on external storage, shown as a local thumbnail and uploaded. Sub-screens report back
 * through onActivityResult, keyed by the request codes declared below, while server replies reach
 * refresh keyed by the HTTP request code. The comment object, its comma-separated photo string and
 * the photo path list are shared state that these paths update together.
 */
package com.syritix.studentapp.main.calendar;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.db.dao.ClassCommentDao;
import com.syritix.studentapp.db.dao.StudentDao;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.CalendarCommentForm;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassComment;
import com.syritix.studentapp.db.entity.ClassSettingForm;
import com.syritix.studentapp.db.entity.ClassSettingMotion;
import com.syritix.studentapp.db.entity.ClassSettingPart;
import com.syritix.studentapp.db.entity.ClassSettingSet;
import com.syritix.studentapp.db.entity.Student;
import com.syritix.studentapp.db.entity.StudentComment;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.main.calendar.adapter.LookClassSetAdapter;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.ContentSize;
import com.syritix.studentapp.utils.LruImageCache;
import com.syritix.studentapp.utils.SizeUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ActivityEditCoachClassMain extends BasicActivity implements
		IActivity, View.OnClickListener {
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; RESULT_FINISH_CLASS
	 * is also the HTTP request code for finishClass and the result code returned to the caller.
	 */
	private final int CODE_CHANGE_TIME = 0;
	private final int CODE_SET_WEIGHT = 1;
	private final int CODE_DAILY = 2;
	private final int CODE_SET_SCORE = 3;
	public static final int PHOTO_REQUEST_TAKEPHOTO = 4;
	public static final int PHOTO_REQUEST_GALLERY = 5;
	public static final int BIG_PHOTO_REQUEST = 6;
	private final int CODE_O2 = 7;
	private final int CODE_EDTI_MOTION = 8;
	private final int CODE_CONFIRM = 9;
	public static final int RESULT_FINISH_CLASS = 10;
	private TextView esTimeBegin, esTimeEnd, esWeekTv, esDayTv, esWeightTv,
			esClassDoneTv;
	private LinearLayout esTimeLayout;
	private ImageView esTimeEditIv;
	private RelativeLayout esWeightLayout;
	private RatingBar esScoreStatusRb;
	private Button esEditClassBtn;
	/**
	 * Gates editClass: time editing opens only while this is false; init calls finishInit, so it
	 * is true unless unFinishInit runs later.
	 */
	private boolean isDone;
	private Date begin_time, end_time;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	/**
	 * Photo URLs in display order; a thumbnail's click index is its position here, and the
	 * big-photo screen receives that index.
	 */
	private List<String> imagePathList = new ArrayList<String>();
	private BottomDialog dialog;
	private int score;
	private CalendarModel calendarModel;
	private StudentComment studentComment;
	private List<ClassSettingPart> classSettingPartList = new ArrayList<ClassSettingPart>();
	private List<ClassSettingMotion> classSettingMotionList = new ArrayList<ClassSettingMotion>();
	private List<ClassSettingSet> classSettingSetList = new ArrayList<ClassSettingSet>();
	private ClassComment classComment;
	private User user;
	private LinearLayout editBtnsLayout;
	/**
	 * One map per motion, holding a display label under "name" and that motion's sets under
	 * "sets"; rebuilt on every initData call.
	 */
	private List<Map> motionMapList = new ArrayList<Map>();
	private List<ClassSettingMotion> motionList = new ArrayList<ClassSettingMotion>();
	private LinearLayout esMotionLayout, esPhotoListLayout;
	private Button lcConfirmBtn;
	private CalendarCommentForm calendarCommentForm;
	private Student student;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before initComponentData, which formats times from the calendarModel that
		// init parses.
		super.onCreate(savedInstanceState);
		init();
		initComponentData();
	}

	@SuppressWarnings("unused")
	@Override
	public void init() {
		setChildContentView(R.layout.activity_edit_class_main);
		user = UserDao.findUser(this);
		esTimeBegin = (TextView) findViewById(R.id.esTimeBegin);
		esTimeEnd = (TextView) findViewById(R.id.esTimeEnd);
		esWeightTv = (TextView) findViewById(R.id.esWeightTv);
		esTimeLayout = (LinearLayout) findViewById(R.id.esTimeLayout);
		esWeightLayout = (RelativeLayout) findViewById(R.id.esWeightLayout);
		esMotionLayout = (LinearLayout) findViewById(R.id.esMotionLayout);
		esPhotoListLayout = (LinearLayout) findViewById(R.id.esPhotoListLayout);
		requestQueue = Volley.newRequestQueue(getApplicationContext());
		imageLoader = new ImageLoader(requestQueue, LruImageCache.instance());
		lcConfirmBtn = (Button) findViewById(R.id.lcConfirmBtn);
		Intent intent = getIntent();
		// The extra holds a JSON array, and only its first element is used, so the extra must be
		// present and non-empty; dates must match this pattern or Gson cannot parse them.
		Type ctype = new TypeToken<List<CalendarCommentForm>>() {
		}.getType();
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
				.create();
		List<CalendarCommentForm> calendarCommentForms = gson.fromJson(
				intent.getStringExtra("calendarCommentForm"), ctype);
		calendarCommentForm = calendarCommentForms.get(0);
		calendarModel = calendarCommentForm.getCalendar();
		// Later steps (confirm, upload) read getCalendarId, so the parsed id is copied into it
		// here.
		calendarModel
				.setCalendarId(calendarCommentForm.getCalendar().getId());
		classComment = calendarCommentForm.getComment();
		// studentComment stays null when the list is empty; the list itself must not be null.
		if (calendarCommentForm.getStudentComment().size() > 0) {
			studentComment = calendarCommentForm
					.getStudentComment().get(0);
		}
		Log.i("接收到的calendarModel=", "" + calendarModel.getBeginTime());
		// Status 1 shows a live confirm button that opens ActivityConfirmClass; status 2 shows it
		// as already confirmed with no listener; any other status keeps the layout's own
		// visibility.
		if (calendarModel.getStatus() == 1) {
			lcConfirmBtn.setVisibility(View.VISIBLE);
			lcConfirmBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							ActivityEditCoachClassMain.this,
							ActivityConfirmClass.class);
					intent.putExtra("calendarId",
							calendarModel.getCalendarId());
					startActivityForResult(intent, CODE_CONFIRM);
				}
			});
		} else if (calendarModel.getStatus() == 2) {
			lcConfirmBtn.setVisibility(View.VISIBLE);
			lcConfirmBtn.setText(getString(R.string.alreadyConfirm));
		}
		Log.i("课程状态", calendarModel.getStatus() + "");
		// Loaded from the local store by student id; the phone-call dialog reads its phone number.
		student = StudentDao.findStudentById(this,
				calendarModel.getStudentId());
		initData();
		finishInit();
		// findImage reads classComment directly, so it only runs when the form carried a comment.
		if (classComment != null) {
			findImage();
		}
	}

	/**
	 * Groups sets under their motion by matching motionId; for motions with ids 3 and 5 and sets
	 * whose motionIds are 3, 5, 3, motion 3 gets two sets and motion 5 one. Clearing the map list
	 * and views first lets CODE_EDTI_MOTION call this again without duplicates; the data still
	 * comes from the form parsed in init.
	 */
	private void initData() {
		motionList = calendarCommentForm.getMotions();
		motionMapList.clear();
		esMotionLayout.removeAllViews();
		for (ClassSettingMotion motion : motionList) {
			Map tempMap = new HashMap();
			List<ClassSettingSet> tempList = calendarCommentForm.getSets();
			List<ClassSettingSet> setList = new ArrayList<ClassSettingSet>();
			for (int i = 0; i < tempList.size(); i++) {
				if (tempList.get(i).getMotionId() == motion.getMotionId()) {
					setList.add(tempList.get(i));
				}
			}
			tempMap.put("name", motion.getName() + " (" + setList.size() + "组)");
			tempMap.put("sets", setList);
			motionMapList.add(tempMap);
		}
		// With no motions the motion layout keeps its layout visibility and gets no rows.
		if (motionMapList.size() > 0) {
			esMotionLayout.setVisibility(View.VISIBLE);
			for (Map motion : motionMapList) {
				View view = LayoutInflater.from(ActivityEditCoachClassMain.this)
						.inflate(R.layout.item_look_class_motion, null);
				TextView motionNameTv = (TextView) view
						.findViewById(R.id.motionNameTv);
				GridView setGridView = (GridView) view
						.findViewById(R.id.setGridView);
				motionNameTv.setText(motion.get("name").toString());
				List<ClassSettingSet> setList = new ArrayList<ClassSettingSet>();
				// Unchecked cast from the raw map; "sets" always holds the List built in the loop
				// above.
				setList = (List<ClassSettingSet>) motion.get("sets");
				Log.i("setList size===", setList.size() + "");
				setGridView.setAdapter(new LookClassSetAdapter(
						ActivityEditCoachClassMain.this, setList));
				esMotionLayout.addView(view);
			}
		}
		classComment = calendarCommentForm.getComment();
		// A missing comment and a weight of exactly 0 both show "0.0kg".
		if (classComment != null && classComment.getWeight() != 0) {
			esWeightTv.setText(classComment.getWeight() + "kg");
		} else {
			esWeightTv.setText("0.0kg");
		}
	}

	/**
	 * Splits the comma-separated photo string; for "a,,b" the loop yields "a", skips the empty
	 * piece, leaves index at 3, and "b" is added after the loop. Loop pieces that are empty or
	 * contain "null" are skipped, but the final piece is added as is. Each path gets its list
	 * position as its click index, and because this only appends, callers must clear the list and
	 * views before re-running it.
	 */
	public void findImage() {
		int index = 0;
		String photosPath = classComment.getPhotos();
		if (photosPath == null || "".equals(photosPath)) {
			return;
		}
		Log.i("photoPath", "" + photosPath);
		while (-1 != photosPath.indexOf(",", index)) {
			String temp_path = photosPath.substring(index,
					photosPath.indexOf(",", index));
			if (temp_path != null && !"".equals(temp_path)
					&& !"null".equals(temp_path)
					&& temp_path.indexOf("null") == -1) {
				Log.i("temp_path=", temp_path);
				imagePathList.add(temp_path);
			}
			index = photosPath.indexOf(",", index) + 1;
			Log.i("index=", index + "");

		}
		String lastPath = photosPath.substring(index);
		imagePathList.add(lastPath);
		Log.i("lastPath", lastPath);
		for (int i = 0; i < imagePathList.size(); i++) {
			addImageToView(imagePathList.get(i), i);
		}
	}

	public void finishInit() {
		isDone = true;
	}

	/**
	 * Re-enables time editing in editClass; calendarModel must have a begin time, since it is
	 * passed to setTime.
	 */
	public void unFinishInit() {
		isDone = false;

		Calendar c = Calendar.getInstance();
		Calendar classBegin = Calendar.getInstance();
		classBegin.setTime(calendarModel.getBeginTime());

	}

	@SuppressWarnings("unused")
	@Override
	public void refresh(Object... param) {
		switch (Integer.parseInt(param[0].toString())) {
		case RESULT_FINISH_CLASS:
			Log.i("finish class refresh", param[1] + "");
			try {
				JSONObject jsonObject = new JSONObject(param[1].toString());
				// On success the local record is marked status 1 with the returned coach score,
				// listeners are told by two broadcasts, and the screen closes with
				// RESULT_FINISH_CLASS; a false flag or any parse error leaves the screen open.
				if (jsonObject.get("success") != null
						&& true == jsonObject.getBoolean("success")) {
					calendarModel.setStatus(1);
					calendarModel.setCoachScore(jsonObject
							.getLong("score"));
					CalendarModel.updateCalendar(ActivityEditCoachClassMain.this,
							calendarModel);
					Intent intent = new Intent("Calendar.Finish");
					intent.putExtra("calendar", calendarModel);
					sendBroadcast(intent);
					setResult(RESULT_FINISH_CLASS);
					sendBroadcast(new Intent("student.changed"));
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case Task.ADD_CALSS_PHOTO:
			try {
				Log.i("add photo refresh", param[1] + "");
				JSONObject jsonObject = new JSONObject(param[1] + "");
				String imgPath = jsonObject.getString("imagePath");
				// Appends the returned path with a comma separator, e.g. "a" plus "b" becomes
				// "a,b"; an empty string takes the path alone.
				if ("".equals(classComment.getPhotos())) {
					classComment.setPhotos(imgPath);
				} else {
					classComment.setPhotos(classComment.getPhotos() + ","
							+ imgPath);
				}
				// setBitmapToImageView used imagePathList.size() as the new thumbnail's index,
				// which is the slot this append fills.
				imagePathList.add(imgPath);
				ClassCommentDao.updateClassComment(ActivityEditCoachClassMain.this,
						classComment);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 将图片添加到ImageView中
	 * 
	 * @param path
	 *            图片路径
	 */
	public void addImageToView(final String path, final int position) {
		// Square thumbnail a quarter of the content width, loaded through Volley with the shared
		// LRU cache; the position is handed to the big-photo listener.
		final NetworkImageView imageView = new NetworkImageView(this);
		final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				ContentSize.getContentSizeWidth(this) / 4,
				ContentSize.getContentSizeWidth(this) / 4);
		p.setMargins(0, 30, 30, 30);
		imageView.setClickable(true);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		imageView.setLayoutParams(p);
		imageView.setImageUrl(path, imageLoader);
		imageView.setErrorImageResId(R.drawable.icon);
		imageView.setDefaultImageResId(R.drawable.ic_launcher);
		imageView.setOnClickListener(new toBigPhotoActivity(position));
		esPhotoListLayout.addView(imageView);
	}

	// 查看大图监听器
	public class toBigPhotoActivity implements View.OnClickListener {
		private int clickIndex;

		public toBigPhotoActivity(int position) {
			this.clickIndex = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ActivityEditCoachClassMain.this,
					ActivityBigPhoto.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("classComment", classComment);
			intent.putExtras(bundle);
			intent.putExtra("index", clickIndex);
			Log.i("clickIndex", clickIndex + "");
			startActivityForResult(intent, BIG_PHOTO_REQUEST);
		}
	}

	/**
	 * Also re-run after a time change. Any exception, such as a missing begin or end time, is
	 * caught and logged, leaving the time fields unset instead of closing the screen.
	 */
	private void initComponentData() {
		try {
			title_tv.setText(getString(R.string.coachClass));

			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			String begin_date = sdf.format(calendarModel.getBeginTime());
			String end_date = sdf.format(calendarModel.getEndTime());

			SimpleDateFormat sdf_week = new SimpleDateFormat("EEEE");
			String week_day = sdf_week.format(calendarModel.getBeginTime());

			Calendar calendar_begin = Calendar.getInstance();
			calendar_begin.setTime(calendarModel.getBeginTime());

			esTimeBegin.setText(begin_date);
			esTimeEnd.setText(end_date);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CODE_CHANGE_TIME:
			// 0 is Android's RESULT_CANCELED value; the change-time screen reports with it and
			// carries the new model in the extras, which updates only what is shown here.
			if (resultCode == 0) {
				try {
					if (data == null) {
						return;
					} else {
						calendarModel = (CalendarModel) data.getExtras()
								.getSerializable("calendarModel");
						initComponentData();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// 其他结果码继续按体重结果处理
		case CODE_SET_WEIGHT:
			try {
				// Both the label and the stored comment get the returned weight; a missing extra
				// reads as 0.
				if (resultCode == ActivitySetWeight.RESULT_SET_WEIGHT) {
					if (data == null) {
						return;
					} else {
						esWeightTv.setText(data.getFloatExtra("weight", 0)
								+ "kg");
						classComment.setWeight(data.getFloatExtra("weight", 0));
						ClassCommentDao.updateClassComment(this, classComment);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case CODE_DAILY:
			try {
				// The returned daily text replaces the comment text and is saved locally.
				if (resultCode == ActivityDaily.RESULT_DAILY) {
					if (data == null) {
						return;
					} else {
						classComment.setComment(data
								.getStringExtra("daily"));
						ClassCommentDao.updateClassComment(this, classComment);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// saveImage reads the camera's bitmap from the extras; a null intent, as on cancel,
		// returns without changes.
		case PHOTO_REQUEST_TAKEPHOTO:
			try {
				if (data == null) {
					return;
				} else {
					saveImage(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case PHOTO_REQUEST_GALLERY:
			try {
				if ((data == null)) {
					return;
				} else {
					putImageToView(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case BIG_PHOTO_REQUEST:
			try {
				Log.i("result", "back");
				// The big-photo screen keeps its deletions in the stored comment, so the photos
				// are read from there when the comment is stored.
				ClassComment stored = ClassCommentDao.findClassCommentByCalendarId(this,
						classComment.getCalendarId());
				if (stored != null) {
					classComment = stored;
				}
				// findImage only appends, so the list and its thumbnails are cleared first;
				// otherwise every return from the big-photo screen would duplicate them.
				imagePathList.clear();
				esPhotoListLayout.removeAllViews();
				findImage();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Redraws the motion rows whatever the result code.
		case CODE_EDTI_MOTION:
			try {
				initData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Any returned intent marks the class confirmed and makes the button unclickable.
		case CODE_CONFIRM:
			try {
				if ((data == null)) {
					return;
				} else {
					lcConfirmBtn.setVisibility(View.VISIBLE);
					lcConfirmBtn.setText(getString(R.string.alreadyConfirm));
					lcConfirmBtn.setClickable(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only the time layout is handled, and only while isDone is false.
	 */
	public void editClass(View v) {
		switch (v.getId()) {
		case R.id.esTimeLayout:
			if (!isDone) {
				Intent intent = new Intent(this, ActivityChangeTime.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("calendarModel", calendarModel);
				intent.putExtras(bundle);
				startActivityForResult(intent, CODE_CHANGE_TIME);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 从图库获取图片
	 */
	private void putImageToView(Intent data) {
		// The first four columns are read by position as id, file path, size and name; the cursor
		// must have at least one row and these columns.
		Uri uri = data.getData();
		ContentResolver cr = this.getContentResolver();
		Cursor cursor = cr.query(uri, null, null, null, null);
		cursor.moveToFirst();
		String _id = cursor.getString(0);
		Log.i("imgNo=", _id + "");
		String imgPath = cursor.getString(1);
		Log.i("imgPath=", imgPath);
		String _size = cursor.getString(2);
		Log.i("imgSize=", SizeUtils.bytes2kb(Long.parseLong(_size)));
		String imgName = cursor.getString(3);
		Log.i("imgName=", imgName);
		// Two-pass decode: bounds only first, then a sample size of height/200, floored to at
		// least 1. A 1000px tall image gives 5, which the decoder rounds down to a power of two,
		// 4; a 150px image gives 0, raised to 1.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, options);
		options.inJustDecodeBounds = false;
		float height = options.outHeight;
		int beilv = (int) (height / 200);
		if (beilv <= 0)
			beilv = 1;
		options.inSampleSize = beilv;
		Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
		// The provider's orientation column rotates the bitmap upright before it is saved.
		int degree = cursor.getInt(cursor
				.getColumnIndex("orientation"));
		if (degree != 0) {
			Matrix m = new Matrix();
			m.setRotate(degree); // 旋转angle度
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);// 从新生成图片
		}

		// Closed only here, because the orientation read above still needs the cursor.
		cursor.close();
		Log.i("bitmap size=", SizeUtils.bytes2kb(bitmap.getByteCount()));
		FileOutputStream fOut = null;
		File file = new File("/sdcard/coach/");
		file.mkdirs();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		String str = dateFormat.format(date);
		String fileName = "/sdcard/coach/" + str + ".jpg";
		try {
			fOut = new FileOutputStream(fileName);
			// Written as full-quality JPEG, then the saved file is uploaded and the in-memory
			// bitmap is shown right away.
			bitmap.compress(CompressFormat.JPEG, 100, fOut);
			Log.i("照片尺寸=", SizeUtils.bytes2kb(bitmap.getByteCount()));
			upLoadPhoto(fileName);
			setBitmapToImageView(bitmap);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				fOut.flush();
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	// 将取得图片放入到图片控件中
	private void setBitmapToImageView(Bitmap bitmap) {
		ImageView temp_img = new ImageView(this);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				ContentSize.getContentSizeWidth(this) / 4,
				ContentSize.getContentSizeWidth(this) / 4);
		p.setMargins(0, 30, 30, 30);
		temp_img.setScaleType(ScaleType.CENTER_CROP);
		temp_img.setLayoutParams(p);
		temp_img.setImageBitmap(bitmap);
		temp_img.setClickable(true);
		temp_img.setOnClickListener(new toBigPhotoActivity(imagePathList.size()));
		esPhotoListLayout.addView(temp_img);
	}

	/**
	 * 获取摄像头拍摄的图片
	 */
	private void saveImage(Intent data) {
		// Only runs when external storage is mounted; otherwise it logs and does nothing.
		// ACTION_IMAGE_CAPTURE without an output URI returns a small bitmap under "data", which is
		// saved to the same folder and naming as gallery picks.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			FileOutputStream fOut = null;
			File file = new File("/sdcard/coach/");
			file.mkdirs();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			Date date = new Date();
			String str = dateFormat.format(date);
			String fileName = "/sdcard/coach/" + str + ".jpg";
			try {
				fOut = new FileOutputStream(fileName);
				bitmap.compress(CompressFormat.JPEG, 100, fOut);
				Log.i("照片尺寸=", SizeUtils.bytes2kb(bitmap.getByteCount()));
				upLoadPhoto(fileName);
				setBitmapToImageView(bitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					fOut.flush();
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		} else {
			Log.v("TestFile", "SD card is not avaiable/writeable right now.");
		}

	}

	/**
	 * Multipart post of the file with its calendar id; the reply reaches refresh, and any
	 * exception is logged so the local thumbnail stays.
	 */
	private void upLoadPhoto(String photoPath) {
		try {
			RequestParams params = new RequestParams();
			File photoFile = new File(photoPath);
			params.put("file", photoFile);
			Log.i("photoPath", photoPath);
			params.put("calendarId", calendarModel.getCalendarId());
			Log.i("calendarId", calendarModel.getCalendarId() + "");
			// Request code ADD_CALSS_PHOTO routes the server response to its branch of refresh. It is
			// unrelated to CODE_CONFIRM, which only keys onActivityResult.
			HttpHelper.doPostRequest(ActivityEditCoachClassMain.this,
					getString(R.string.request_url) + "calendar/comment/photos",
					params, Task.ADD_CALSS_PHOTO, getString(R.string.photoLoad));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gathers the parts, motions and sets stored locally for this class, sends them as one JSON
	 * "settings" field, and lets refresh handle the reply under RESULT_FINISH_CLASS; classComment
	 * must not be null.
	 */
	public void finishClass() {
		RequestParams params = new RequestParams();
		ClassSettingForm csf = new ClassSettingForm();
		long calendarId = classComment.getCalendarId();
		classSettingPartList = ClassSettingPart.partsByCalendarId(this,
				calendarId);
		classSettingMotionList = ClassSettingMotion.motionsByCalendarId(this,
				calendarId);
		classSettingSetList = ClassSettingSet
				.setsByCalendarId(this, calendarId);
		csf.setParts(classSettingPartList);
		csf.setMotions(classSettingMotionList);
		csf.setSets(classSettingSetList);
		params.put("settings", new Gson().toJson(csf));
		HttpHelper.doPostRequest(this, getString(R.string.request_url)
				+ "calendar/class/finish/" + classComment.getCalendarId()
				+ "/json", params, RESULT_FINISH_CLASS,
				getString(R.string.classFinishLoad), 1);
	}

	/**
	 * Bottom dialog whose camera, gallery and cancel buttons route to onClick; the dialog field
	 * keeps it so those clicks can dismiss it.
	 */
	private void showHeadChooseView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.pop_head_chage, null);
		Button cameraBtn = (Button) view.findViewById(R.id.popCameraBtn);
		Button photoBtn = (Button) view.findViewById(R.id.popPhotoBtn);
		Button cancelBtn = (Button) view.findViewById(R.id.popCancelBtn);
		cameraBtn.setOnClickListener(this);
		photoBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		dialog = new BottomDialog(view, this);
		dialog.setTitleGone();
		dialog.show(findViewById(R.id.home_layout));
	}

	/**
	 * Reads student.getPhone, so the student must have been found in init; both buttons route to
	 * onClick.
	 */
	private void showphoneCallView() {
		View view = LayoutInflater.from(this).inflate(R.layout.pop_phone_call,
				null);
		TextView phoneCallTv = (TextView) view.findViewById(R.id.popPhoneCallTv);
		phoneCallTv.setText(getString(R.string.call) + ":" + student.getPhone());
		Button popPhoneCallCommitBtn = (Button) view
				.findViewById(R.id.popPhoneCallCommitBtn);
		Button popPhoneCallCancelBtn = (Button) view
				.findViewById(R.id.popPhoneCallCancelBtn);
		popPhoneCallCommitBtn.setOnClickListener(this);
		popPhoneCallCancelBtn.setOnClickListener(this);
		dialog = new BottomDialog(view, this);
		dialog.setTitleGone();
		dialog.show(findViewById(R.id.home_layout));
	}

	@Override
	public void onClick(View v) {
		// Camera and gallery start their picker and then dismiss the dialog; the call button
		// starts ACTION_CALL, which needs the CALL_PHONE permission, and leaves the dialog open.
		switch (v.getId()) {
		case R.id.popCameraBtn:
			Log.i("Camera", "");
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intentFromCapture, PHOTO_REQUEST_TAKEPHOTO);
			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		case R.id.popPhotoBtn:
			Log.i("Photo", "");
			Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
			intentFromGallery.setDataAndType(Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intentFromGallery, PHOTO_REQUEST_GALLERY);
			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		case R.id.popPhoneCallCommitBtn:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + student.getPhone()));
			startActivity(intent);
			break;
		case R.id.popPhoneCallCancelBtn:
			if (dialog != null) {
				dialog.dismiss();
			}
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
