/*
 * Shows one calendar class owned by the student and sends each row to its editor screen, then
 * redraws only the affected section when that screen returns. init reads the CalendarModel from
 * the intent extras and the ClassComment from the local database, creating the comment when it is
 * missing. The show methods then fill the time, comment, O2 and motion sections from those two
 * objects and the stored setting tables. editClass starts the editors with request codes that
 * onActivityResult switches on. finishClass posts the stored settings, and refresh handles the
 * reply by marking the class finished, broadcasting the change and closing with
 * RESULT_FINISH_CLASS.
 */
package com.syritix.studentapp.main.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.calendar.EditClassActivity;
import com.syritix.studentapp.component.photo.Bimp;
import com.syritix.studentapp.db.dao.ClassCommentDao;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassComment;
import com.syritix.studentapp.db.entity.ClassSettingForm;
import com.syritix.studentapp.db.entity.ClassSettingMotion;
import com.syritix.studentapp.db.entity.ClassSettingPart;
import com.syritix.studentapp.db.entity.ClassSettingSet;
import com.syritix.studentapp.db.entity.O2;
import com.syritix.studentapp.main.calendar.adapter.LookClassSetAdapter;
import com.syritix.studentapp.main.more.ActivityPhotoSelect;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.utils.ContentSize;
import com.syritix.studentapp.utils.LruImageCache;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The hub of the student's own class: time, weight, diary, aerobics, photos and the planned
 * motions, each row opening its editor. Finishing the class posts the stored settings.
 */
public class ActivityEditClassMain extends BasicActivity implements IActivity {
	/**
	 * Request codes for startActivityForResult. They must stay distinct because onActivityResult
	 * switches on them.
	 */
	private final int CODE_CHANGE_TIME = 0;
	private final int CODE_SET_WEIGHT = 1;
	private final int CODE_DAILY = 2;
	public static final int BIG_PHOTO_REQUEST = 6;
	private final int CODE_O2 = 7;
	private final int CODE_EDTI_MOTION = 8;
	/**
	 * Used twice: as the request code passed to HttpHelper.doPostRequest, which refresh checks,
	 * and as the result code this screen returns to its caller after finishing.
	 */
	public static final int RESULT_FINISH_CLASS = 10;
	private TextView esTimeBegin, esTimeEnd, esWeightTv, esDailyTv, esO2Tv, courseTitle;
	private LinearLayout esMotionLayout, esPhotoListLayout;
	private Button esClassDoneBtn;
	/**
	 * Set from the "calendarModel" extra in init and replaced by the model ActivityChangeTime
	 * returns. refresh changes its status and score before saving it.
	 */
	private CalendarModel calendarModel;
	/**
	 * The stored comment row for this calendar id. Weight and daily edits are written to it and
	 * saved, while photo changes are picked up by reading the row again.
	 */
	private ClassComment classComment;
	private ImageLoader imageLoader;
	/**
	 * Set by showTime and read by editClass, which uses it to block time changes and to choose the
	 * read-only motion view.
	 */
	private boolean isDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		setChildContentView(R.layout.activity_edit_class_main);
		title_tv.setText(getString(R.string.selfClass));
		esTimeBegin = (TextView) findViewById(R.id.esTimeBegin);
		esTimeEnd = (TextView) findViewById(R.id.esTimeEnd);
		esWeightTv = (TextView) findViewById(R.id.esWeightTv);
		esDailyTv = (TextView) findViewById(R.id.esDailyTv);
		esO2Tv = (TextView) findViewById(R.id.esO2Tv);
		courseTitle = (TextView) findViewById(R.id.course_title);
		esMotionLayout = (LinearLayout) findViewById(R.id.esMotionLayout);
		esPhotoListLayout = (LinearLayout) findViewById(R.id.esPhotoListLayout);
		esClassDoneBtn = (Button) findViewById(R.id.esClassDoneBtn);
		findViewById(R.id.esSelfLayout).setVisibility(View.VISIBLE);
		esClassDoneBtn.setVisibility(View.VISIBLE);
		// One Volley queue and the shared LruImageCache back every NetworkImageView the photo
		// strip creates.
		imageLoader = new ImageLoader(Volley.newRequestQueue(getApplicationContext()),
				LruImageCache.instance());
		// Requires the "calendarModel" extra: when the intent has no extras at all, getExtras
		// returns null and this line throws before anything is shown.
		calendarModel = (CalendarModel) getIntent().getExtras().getSerializable("calendarModel");
		// Daily, weight and photo screens read the stored comment, so one is made when missing.
		classComment = ClassCommentDao.findClassCommentByCalendarId(this, calendarModel.getCalendarId());
		if (classComment == null) {
			classComment = new ClassComment();
			classComment.setCalendarId(calendarModel.getCalendarId());
			classComment.setComment("");
			classComment.setPhotos("");
			ClassCommentDao.addClassComment(this, classComment);
			// Read back after the insert, so classComment is the stored row that later
			// updateClassComment calls act on.
			classComment = ClassCommentDao.findClassCommentByCalendarId(this, calendarModel.getCalendarId());
		}
		showRightButtonWithImage(R.drawable.three_point);
		// The three-point button passes the model under the key "calendar", not "calendarModel".
		setRightButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityEditClassMain.this, ActivityEditClassMainMore.class);
				intent.putExtra("calendar", calendarModel);
				startActivity(intent);
			}
		});
		esClassDoneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishClass();
			}
		});
		// showTime sets isDone, which editClass reads, so it runs here before any row can be
		// tapped.
		showTime();
		showComment();
		showO2();
		showMotions();
	}

	private void showTime() {
		// The begin time shows month, day, hours and minutes; the end time shows only hours and
		// minutes.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		esTimeBegin.setText(sdf.format(calendarModel.getBeginTime()));
		esTimeEnd.setText(new SimpleDateFormat("HH:mm").format(calendarModel.getEndTime()));
		// Status 1 is a finished class: its time and motions can no longer change.
		isDone = calendarModel.getStatus() == 1;
		esClassDoneBtn.setEnabled(!isDone);
		esClassDoneBtn.setText(isDone ? "已完成训练" : "完成训练");
	}

	private void showComment() {
		esWeightTv.setText(classComment.getWeight() + "kg");
		esDailyTv.setText(classComment.getComment() == null ? "" : classComment.getComment());
		// Cleared first because showComment runs again after every weight, daily or photo change.
		esPhotoListLayout.removeAllViews();
		// Photos are one comma-separated string of URLs. Empty pieces and pieces containing "null"
		// are skipped, and index counts only the kept paths, so for "a,,b" the image b gets index
		// 1.
		String photos = classComment.getPhotos();
		if (photos == null) {
			return;
		}
		int index = 0;
		for (String path : photos.split(",")) {
			if (!"".equals(path) && path.indexOf("null") == -1) {
				addImageToView(path, index++);
			}
		}
	}

	private void showO2() {
		O2 o2 = O2.findO2(this, calendarModel.getCalendarId());
		// Shown only when the record exists and its isOpen is 1. Sport times are rounded to whole
		// minutes, so 12.6 becomes 13.
		if (o2 != null && o2.getIsOpen() == 1) {
			esO2Tv.setText(o2.getO2TypeName() + " " + Math.round(o2.getSportTimes()) + "分钟");
		} else {
			esO2Tv.setText("未开启");
		}
	}

	/**
	 * Parts, motions and sets stored for this class. Each motion row lists its sets, and its
	 * name carries their count, e.g. "卧推 (3组)".
	 */
	private void showMotions() {
		long calendarId = calendarModel.getCalendarId();
		List<ClassSettingPart> parts = ClassSettingPart.partsByCalendarId(this, calendarId);
		List<ClassSettingMotion> motions = ClassSettingMotion.motionsByCalendarId(this, calendarId);
		List<ClassSettingSet> sets = ClassSettingSet.setsByCalendarId(this, calendarId);
		StringBuilder partNames = new StringBuilder();
		for (ClassSettingPart part : parts) {
			// Joins part names with the Chinese enumeration comma, e.g. parts A and B give "A、B".
			// With no parts the title stays bare.
			partNames.append(partNames.length() == 0 ? "" : "、").append(part.getName());
		}
		courseTitle.setText(partNames.length() == 0 ? "训练内容" : "训练内容：" + partNames);
		esMotionLayout.removeAllViews();
		for (ClassSettingMotion motion : motions) {
			List<ClassSettingSet> setList = new ArrayList<ClassSettingSet>();
			// Sets are matched to motions by motionId, so a set whose motionId matches no motion
			// is never shown.
			for (ClassSettingSet set : sets) {
				if (set.getMotionId() == motion.getMotionId()) {
					setList.add(set);
				}
			}
			View view = LayoutInflater.from(this).inflate(R.layout.item_look_class_motion, null);
			((TextView) view.findViewById(R.id.motionNameTv)).setText(
					motion.getName() + " (" + setList.size() + "组)");
			((GridView) view.findViewById(R.id.setGridView)).setAdapter(
					new LookClassSetAdapter(this, setList));
			esMotionLayout.addView(view);
		}
		// With no stored motions the whole layout is hidden rather than left empty.
		esMotionLayout.setVisibility(motions.size() > 0 ? View.VISIBLE : View.GONE);
	}

	private void addImageToView(String path, final int position) {
		NetworkImageView imageView = new NetworkImageView(this);
		// Each thumbnail is a square a quarter of ContentSize.getContentSizeWidth wide, e.g. 270
		// px when that width is 1080.
		int size = ContentSize.getContentSizeWidth(this) / 4;
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(size, size);
		p.setMargins(0, 10, 10, 10);
		imageView.setLayoutParams(p);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		imageView.setDefaultImageResId(R.drawable.ic_launcher);
		imageView.setErrorImageResId(R.drawable.icon);
		// The path is loaded as a URL through the Volley loader. The launcher icon shows while
		// loading and the icon drawable shows on failure.
		imageView.setImageUrl(path, imageLoader);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityEditClassMain.this, ActivityBigPhoto.class);
				Bundle bundle = new Bundle();
				// The big-photo screen receives the whole comment plus the tapped image's index
				// among the shown images. Its result comes back under BIG_PHOTO_REQUEST.
				bundle.putSerializable("classComment", classComment);
				intent.putExtras(bundle);
				intent.putExtra("index", position);
				startActivityForResult(intent, BIG_PHOTO_REQUEST);
			}
		});
		esPhotoListLayout.addView(imageView);
	}

	/** The rows of the layout call this through android:onClick. */
	public void editClass(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.esTimeLayout:
			if (isDone) {
				return;
			}
			intent = new Intent(this, ActivityChangeTime.class);
			intent.putExtra("calendarModel", calendarModel);
			startActivityForResult(intent, CODE_CHANGE_TIME);
			break;
		case R.id.esWeightLayout:
			intent = new Intent(this, ActivitySetWeight.class);
			intent.putExtra("calendarId", calendarModel.getCalendarId());
			startActivityForResult(intent, CODE_SET_WEIGHT);
			break;
		case R.id.esDailyLayout:
			intent = new Intent(this, ActivityDaily.class);
			intent.putExtra("calendarId", calendarModel.getCalendarId());
			startActivityForResult(intent, CODE_DAILY);
			break;
		case R.id.esO2Layout:
			intent = new Intent(this, ActivityO2.class);
			intent.putExtra("calendarModel", calendarModel);
			startActivityForResult(intent, CODE_O2);
			break;
		case R.id.esPhotoLayout:
			// A fresh pick for this class; the upload comes back here through CLEAR_TOP.
			Bimp.reset();
			intent = new Intent(this, ActivityPhotoSelect.class);
			intent.putExtra("calendarId", calendarModel.getCalendarId());
			startActivity(intent);
			break;
		case R.id.course_title:
			if (isDone) {
				intent = new Intent(this, ActivityLookClass.class);
				intent.putExtra("calendarId", calendarModel.getCalendarId());
				startActivity(intent);
			} else {
				intent = new Intent(this, EditClassActivity.class);
				intent.putExtra("calendarModel", calendarModel);
				startActivityForResult(intent, CODE_EDTI_MOTION);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CODE_CHANGE_TIME:
			// Only a returned intent with extras replaces the model, whatever the result code.
			// Backing out without data leaves the class as shown.
			if (data != null && data.getExtras() != null) {
				calendarModel = (CalendarModel) data.getExtras().getSerializable("calendarModel");
				showTime();
			}
			break;
		case CODE_SET_WEIGHT:
			// Needs both the matching result code and data. The weight falls back to 0 only when
			// the extra is absent.
			if (resultCode == ActivitySetWeight.RESULT_SET_WEIGHT && data != null) {
				classComment.setWeight(data.getFloatExtra("weight", 0));
				ClassCommentDao.updateClassComment(this, classComment);
				showComment();
			}
			break;
		case CODE_DAILY:
			if (resultCode == ActivityDaily.RESULT_DAILY && data != null) {
				classComment.setComment(data.getStringExtra("daily"));
				ClassCommentDao.updateClassComment(this, classComment);
				showComment();
			}
			break;
		case BIG_PHOTO_REQUEST:
			// The big-photo screen deletes photos from the stored comment, so it is read again.
			classComment = ClassCommentDao.findClassCommentByCalendarId(this, calendarModel.getCalendarId());
			showComment();
			break;
		case CODE_O2:
			// O2 and motions are re-read from storage whatever the result code, so a cancelled
			// edit just redraws the same data.
			showO2();
			break;
		case CODE_EDTI_MOTION:
			showMotions();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the parts, motions and sets stored for this class as one JSON "settings" field.
	 */
	private void finishClass() {
		long calendarId = calendarModel.getCalendarId();
		// Gson serializes csf whole, so its parts, motions and sets lists become the fields of the
		// JSON sent. The URL carries the calendar id, e.g. calendar/class/finish/42/json.
		ClassSettingForm csf = new ClassSettingForm();
		csf.setParts(ClassSettingPart.partsByCalendarId(this, calendarId));
		csf.setMotions(ClassSettingMotion.motionsByCalendarId(this, calendarId));
		csf.setSets(ClassSettingSet.setsByCalendarId(this, calendarId));
		RequestParams params = new RequestParams();
		params.put("settings", new Gson().toJson(csf));
		HttpHelper.doPostRequest(this, getString(R.string.request_url) + "calendar/class/finish/"
				+ calendarId + "/json", params, RESULT_FINISH_CLASS,
				getString(R.string.classFinishLoad), 1);
	}

	@Override
	public void refresh(Object... param) {
		// Replies to other requests are ignored. param[0] is the request code and param[1] is read
		// as the response body text.
		if (Integer.parseInt(param[0].toString()) != RESULT_FINISH_CLASS) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(param[1].toString());
			// Only a true success flag changes anything. A false flag, a missing field or bad JSON
			// leaves the screen open and the class unfinished, and parse errors are only printed.
			if (jsonObject.getBoolean("success")) {
				// Marks the class finished locally with the score from the reply before saving it,
				// so the broadcasts below go out after the new state is stored.
				calendarModel.setStatus(1);
				calendarModel.setCoachScore(jsonObject.getLong("score"));
				CalendarModel.updateCalendar(this, calendarModel);
				// Three broadcasts go out: "Calendar.Finish" carries the updated model under
				// "calendar", and the other two carry no data.
				Intent intent = new Intent("Calendar.Finish");
				intent.putExtra("calendar", calendarModel);
				sendBroadcast(intent);
				sendBroadcast(new Intent("student.changed"));
				sendBroadcast(new Intent("calendar.view.change"));
				setResult(RESULT_FINISH_CLASS);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
