/*
 * Screen for editing the class settings (parts, motions, sets) of one calendar entry, which must
 * arrive as the Serializable extra "calendarModel". It shows either a course type list, when the
 * EditClass editor is empty, or the editor itself. A second tab pages through past classes loaded
 * for this entry. SelectPartActivity hands chosen motions back through onNewIntent. save compares
 * EditClass.genUUID with a stored snapshot, so unchanged content finishes without a request.
 * Changed content is posted through HttpHelper, and refresh shows the success toast and records
 * the new snapshot.
 */
package com.syritix.studentapp.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.component.editclass.EditClass;
import com.syritix.studentapp.component.editclass.SelectPartActivity;
import com.syritix.studentapp.component.history.ClassHistory;
import com.syritix.studentapp.db.entity.CalendarCommentForm;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassSettingMotion;
import com.syritix.studentapp.db.entity.ClassSettingPart;
import com.syritix.studentapp.db.entity.ClassSettingSet;
import com.syritix.studentapp.db.entity.IMotion;
import com.syritix.studentapp.main.calendar.ActivityDefineClass;
import com.syritix.studentapp.main.calendar.adapter.CourseTypeAdapter;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.ContentSize;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditClassActivity extends BasicActivity {
	private final String TAG = "EditClassActivity";

	private ListView listView;
	private EditClass editClass;
	/**
	 * Set by the save button just before save and read in refresh to close the screen after a
	 * successful post; nothing here resets it.
	 */
	private boolean finishAfterSave;
	CalendarModel calendarModel;
	/**
	 * Fingerprint from genUUID, taken in onCreate and renewed in refresh; save compares the
	 * current fingerprint against it.
	 */
	private String uuid;

	ViewPager historyPager;
	TextView noHistoryTip;

	LinearLayout pageToady;
	LinearLayout pageHistory;
	TextView tabToday;
	TextView tabHistory;
	ImageView cursor;
	/**
	 * 0 is the today page and 1 the history page; a tap on the tab already shown does nothing.
	 */
	int tabIndex = 0;

	/**
	 * Values of the "srcActivity" extra read in onNewIntent; a missing extra means Calendar, which
	 * changes nothing there.
	 */
	public interface Source {
		int Calendar = 0;
		int AddMotion = 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_edit_class);
		title_tv.setText("编辑课程");
		showRightButtonWithText("保存");
		// Replaces the base class's empty listener. finishAfterSave is set before save so a
		// successful post also closes the screen.
		mRightIcon.setClickable(true);
		mRightIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finishAfterSave = true;
				save();
			}
		});
		// editClass must be looked up here before it is used below.
		initViews();
		initTab();

		// The caller must supply a CalendarModel under "calendarModel"; the next line dereferences
		// it.
		calendarModel = (CalendarModel) getIntent().getSerializableExtra(
				"calendarModel");
		editClass.setCalendarId(calendarModel.getCalendarId());
		// The snapshot is taken right after setCalendarId, so a later save can tell whether
		// anything changed since.
		uuid = editClass.genUUID();
		boolean isEmpty = editClass.dataIsEmpty();
		// Existing content opens straight in the editor; otherwise the course type list is shown
		// so the user can pick how to start.
		if (!isEmpty) {
			listView.setVisibility(View.GONE);
			editClass.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			editClass.setVisibility(View.GONE);
		}
		initHistoryPager();
	}

	/**
	 * 加载上课记录并显示
	 */
	private void initHistoryPager() {
		historyPager = (ViewPager) findViewById(R.id.history_pager);
		noHistoryTip = (TextView) findViewById(R.id.no_history_tip);
		// 加载当前学生的历史上课记录内容
		List<CalendarModel> historyList = CalendarModel.getHistoryForCalendar(
				this, calendarModel, 0L, 8L);
		// A null list and an empty list both show the no-history tip instead of the pager.
		if (null == historyList || 0 == historyList.size()) {
			noHistoryTip.setVisibility(View.VISIBLE);
			historyPager.setVisibility(View.GONE);
		} else {
			historyPager.setVisibility(View.VISIBLE);
			noHistoryTip.setVisibility(View.GONE);
			LayoutInflater inflater = LayoutInflater.from(this);
			List<View> views = new ArrayList<View>();
			int size = historyList.size();
			// Pages are built in reverse list order, and the last page is shown first, so the
			// screen opens on historyList.get(0). With three entries, the pages hold items 2, 1
			// and 0, and the pager starts on item 0.
			for (int i = size - 1; i >= 0; i--) {
				ClassHistory ch = new ClassHistory(this, null);
				CalendarModel cm = historyList.get(i);
				long calendarId = cm.getCalendarId();
				List<ClassSettingPart> parts = ClassSettingPart
						.partsByCalendarId(this, calendarId);
				List<ClassSettingMotion> motions = ClassSettingMotion
						.motionsByCalendarId(this, calendarId);
				List<ClassSettingSet> sets = ClassSettingSet
						.setsByCalendarId(this, calendarId);
				// Each page's form bundles the entry with the parts, motions and sets looked up by
				// that entry's calendarId.
				CalendarCommentForm form = new CalendarCommentForm();
				form.setCalendar(cm);
				form.setParts(parts);
				form.setMotions(motions);
				form.setSets(sets);
				ch.setForm(form);
				views.add(ch);
			}

			ClassHistoryPagerAdapter adapter = new ClassHistoryPagerAdapter(
					this, views);

			historyPager.setAdapter(adapter);
			historyPager.setCurrentItem(views.size() - 1);
		}
	}

	private void initTab() {
		pageHistory = (LinearLayout) findViewById(R.id.page_history);
		pageToady = (LinearLayout) findViewById(R.id.page_today);
		tabToday = (TextView) findViewById(R.id.today);
		tabToday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The cursor slides from half the content width back to 0, and fillAfter keeps it
				// at its end position. With a content width of 720, the history tab moves it from
				// 0 to 360 and this tab moves it back from 360 to 0.
				if (tabIndex != 0) {
					Animation animation = new TranslateAnimation(
							ContentSize.getContentSizeWidth(EditClassActivity.this) / 2,
							0, 0, 0);
					animation.setFillAfter(true);
					animation.setDuration(200);
					cursor.startAnimation(animation);
					tabIndex = 0;
					pageHistory.setVisibility(View.GONE);
					pageToady.setVisibility(View.VISIBLE);
				}
			}
		});

		tabHistory = (TextView) findViewById(R.id.history);
		tabHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (tabIndex != 1) {
					Animation animation = new TranslateAnimation(
							0,
							ContentSize.getContentSizeWidth(EditClassActivity.this) / 2,
							0, 0);
					animation.setFillAfter(true);
					animation.setDuration(200);
					cursor.startAnimation(animation);
					tabIndex = 1;
					pageToady.setVisibility(View.GONE);
					pageHistory.setVisibility(View.VISIBLE);
				}
			}
		});

		cursor = (ImageView) findViewById(R.id.cursor);
		ViewGroup.LayoutParams layoutParams = cursor.getLayoutParams();
		// The cursor is half the content width, so it covers exactly one of the two tabs.
		layoutParams.width = ContentSize.getContentSizeWidth(this) / 2;
		cursor.setLayoutParams(layoutParams);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Only AddMotion changes the screen. The editor is shown even if the list was visible, and
		// the motions from the unchecked cast of the "motions" extra are added to it.
		int srcFrom = intent.getIntExtra("srcActivity", EditClassActivity.Source.Calendar);
		
		if (srcFrom == EditClassActivity.Source.AddMotion) {
			listView.setVisibility(View.GONE);
			editClass.setVisibility(View.VISIBLE);
			@SuppressWarnings("unchecked")
			List<IMotion> items = (List<IMotion>)intent.getSerializableExtra("motions");
			addMotions(items);
		}
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.course_type_list_view);
		listView.setAdapter(new CourseTypeAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				// Row 0 of the course type list opens the motion picker; any other row opens
				// ActivityDefineClass.
				if (position == 0) {
					toAddMotionActivity();
				} else {
					Intent intent = new Intent();
					intent.setClass(EditClassActivity.this,
							ActivityDefineClass.class);
					EditClassActivity.this.startActivity(intent);
				}
			}
		});
		editClass = (EditClass) findViewById(R.id.edit_class);
		editClass.setEditClassListener(new EditClass.EditClassListener() {

			@Override
			public void doAddPartClick() {
				EditClassActivity.this.toAddMotionActivity();
			}

		});
	}

	public void doAddMotionBtnClick(View v) {
		Log.i(TAG, "doAddMotionBtnClick");
		toAddMotionActivity();
	}

	private void addMotions(List<IMotion> motions) {
		editClass.addMotions(motions);
	}

	private void toAddMotionActivity() {
		Intent intent = new Intent();
		intent.putExtra("calendar", calendarModel);
		intent.setClass(EditClassActivity.this, SelectPartActivity.class);
		// Passes the ids of motions already in the editor to the picker; the cast selects the
		// Serializable overload of putExtra.
		intent.putExtra("motionIds",
				(Serializable) editClass.genMotionIds());
		startActivity(intent);
	}

	@Override
	public void refresh(Object... param) {
		// The saved content is the new snapshot; a failed save keeps the old one, so another tap
		// posts again.
		uuid = editClass.genUUID();
		String msg = getString(R.string.save_ok);
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.show();
		// Only the save button sets finishAfterSave, so while it is false the toast shows and the
		// screen stays open.
		if(finishAfterSave){
			finish();
		}
	}

	/**
	 * Three outcomes: empty content shows a tip; unchanged content toasts and finishes without a
	 * request; changed content posts the setting with request code Add_Class_Setting.
	 */
	private void save() {
		
		String newUUid = editClass.genUUID();
		// A null or empty fingerprint means the editor has no class content: a tip is shown and no
		// request is sent.
		if (null == newUUid || newUUid.isEmpty()) {
			showToast(getString(R.string.tip_no_class));
		} else if (uuid.equals(newUUid)) {
			String msg = getString(R.string.save_ok);
			Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
			toast.show();
			finish();
		} else {
			// The editor's flat data is sent as Gson JSON in the form field "setting" to
			// request_url plus "calendar/class/setting/json". The loading tip goes to HttpHelper
			// along with the request code.
			String url = getString(R.string.request_url)
					+ "calendar/class/setting/json";
			RequestParams params = new RequestParams();
			EditClass.FlatData data = editClass.genFlatData();

			Gson json = new Gson();
			String dataJson = json.toJson(data);
			params.put("setting", dataJson);
			String tip = getString(R.string.calendar_add_setting_loading);
			HttpHelper.doPostRequest(this, url, params, Task.Add_Class_Setting, tip);
		}
	}
}
