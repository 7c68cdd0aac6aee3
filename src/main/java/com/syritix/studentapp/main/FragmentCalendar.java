/*
 * Shows a month calendar whose day marks come from lessons stored in the local database, and below
 * it the lessons of the tapped day. Each visible range is first loaded from the database and then
 * requested from the server. CountListInit merges server lists into studentCalendarList, saves
 * entries whose id is new, and redraws both the marks and the day list. Two broadcasts and a
 * matching add-class result reload the visible range from the database. downDate carries the
 * selected day between the calendar listener, the add button and the day-list refresh.
 */
package com.syritix.studentapp.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicFragment;
import com.syritix.studentapp.component.calendar.CalendarView;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.main.calendar.ActivityAddSelfClass;
import com.syritix.studentapp.main.calendar.ActivityEditClassMain;
import com.syritix.studentapp.main.calendar.adapter.CalendarFragmentListViewAdapter;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.ListViewUtils;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentCalendar extends BasicFragment implements MainActivity.StatDataInitLintener {

	private CalendarView mCalendarView;
	private SimpleDateFormat format;
	private ImageButton calendarLeft;
	private ImageButton calendarRight;
	private TextView calendarCenter;
	private ViewTreeObserver vto;
	TimeReceiver timeReceiver;
	Receiver receiver;
	/**
	 * Starts as the current time in onCreateView and is replaced on each day tap; it supplies both
	 * the add-class date and the one-day query in refreshDayList.
	 */
	private Date downDate; // 用户点击日历的日期

	private List<CalendarModel> coachList = new ArrayList<CalendarModel>(); // 教练的课程列表
	private List<CalendarModel> selfList = new ArrayList<CalendarModel>(); // 自建课程列表
	/**
	 * Handed to bottomListAdapter when it is non-empty; it is reassigned rather than refilled on
	 * each reload, which is why initDayListView builds a new adapter each time.
	 */
	private List<CalendarModel> todayList = new ArrayList<CalendarModel>(); // 当日课程列表

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private LinearLayout statButtomLayout;
	private TextView statCalendarTv;
	private ListView statCalendarLv;
	private User user;


	// 学员课程

	private List<CalendarModel> studentCalendarList = new ArrayList<CalendarModel>();
	/**
	 * Stays null until the first non-empty day list is shown, so every notify call checks it
	 * first.
	 */
	CalendarFragmentListViewAdapter bottomListAdapter;
	/**
	 * Serves as both the request code for the add screen and the result code onActivityResult
	 * expects, value 0.
	 */
	public static final int ADD_CLASS = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.i("FragmentStat init", "init");

		// The title view is looked up in the host activity's layout, so that layout must contain
		// it when this view is created.
		TextView title_tv = (TextView) (getActivity().findViewById(R.id.tv_title));
		title_tv.setText(getString(R.string.navigation_title_calendar)); // 设置标题


		// Set before any listener can fire, so the add button and refreshDayList have a day even
		// if the user never taps one.
		downDate = new Date();
		user = UserDao.findUser(getActivity());
		View view = inflater.inflate(R.layout.fragment_calendar, container, false);

		statButtomLayout = (LinearLayout) view.findViewById(R.id.statButtomLayout);
		statCalendarTv = (TextView) view.findViewById(R.id.statCalendarTv);
		statCalendarLv = (ListView) view.findViewById(R.id.statCalendarLv);
		statCalendarLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
									int position, long id) {

				Log.i("idd", "-" + todayList.get(position).getCreatorId() + "---" + user.getUserId());
				// Lessons created by someone else are fetched from the server by id; the user's
				// own lessons open the edit screen, with the model passed as a serializable extra.
				if (todayList.get(position).getCreatorId() != user.getUserId()) {
					searchClassById(todayList.get(position).getCalendarId());
				} else {
					Intent detailIntent = new Intent(getActivity(), ActivityEditClassMain.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("calendarModel", todayList.get(position));
					detailIntent.putExtras(bundle);
					getActivity().startActivity(detailIntent);
				}

			}
		});

		format = new SimpleDateFormat("yyyy-MM-dd");

		mCalendarView = (CalendarView) view.findViewById(R.id.statCalendar);

		mCalendarView.setSelectMore(false);//单选


    /*从数据库加载课程数据到CALENDAR*/
		studentCalendarList = CalendarModel.getCalendarsBetween(getActivity(), mCalendarView.showFirstDate, mCalendarView.showLastDate);
		// Marks the visible range from the database at once; the server request further down
		// covers the same range.
		mCalendarView.setCountList(studentCalendarList);
    /*点击监听*/
		mCalendarView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
			@Override
			public void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate) {


				Log.i("进入日历监听", "" + sdf.format(downDate));


				// The parameter shadows the field, so the outer instance is named to keep the
				// tapped day for later refreshes.
				FragmentCalendar.this.downDate = downDate;
				// Clearing and notifying first empties the list the current adapter holds, so the
				// old rows vanish. todayList is then pointed at a fresh query, and initDayListView
				// either builds a new adapter or hides the list when the day has no lessons.
				todayList.clear();
				if (bottomListAdapter != null) {
					bottomListAdapter.notifyDataSetChanged();
				}


				coachList.clear();
				selfList.clear();

		/*从DB加载当天课程*/
				todayList = CalendarModel.getCalendarsBetween(getActivity(), downDate, downDate);

				Log.i("todayList=", "" + todayList.size());
				initDayListView();


				mCalendarView.invalidate();

			}

			@Override
			public void OnMonthChangeListener(Date startDate, Date endDate) {

				Log.i("", "onMonthChange");
				Log.i("time=", "begin1=" + sdf.format(startDate) + "end1=" + sdf.format(endDate));

				// Reloads the new month's range from the database and shows it at once through
				// CountListInit with type 0, which only sets the marks; the server request for the
				// same range follows.
				studentCalendarList.clear();
		/*从DB加载课程*/
				studentCalendarList = CalendarModel.getCalendarsBetween(getActivity(), startDate, endDate);
				CountListInit(studentCalendarList, null, 0);

		/*从网络加载课程*/
				searchCalendarModelBetweenDate(sdf.format(startDate), sdf.format(endDate));


			}
		});



    /*从网络加载课程*/
		searchCalendarModelBetweenDate(sdf.format(mCalendarView.showFirstDate),
				sdf.format(mCalendarView.showLastDate));

		// Both receivers are registered here and unregistered in onDestroy; each of them reloads
		// the visible range and the day list from the database.
		IntentFilter intentFilter = new IntentFilter("calendar.view.change");
		receiver = new Receiver();
		getActivity().registerReceiver(receiver, intentFilter);

		IntentFilter timeIntentFilter = new IntentFilter("Calendar.Time.Changed");
		timeReceiver = new TimeReceiver();
		getActivity().registerReceiver(timeReceiver, timeIntentFilter);


		// The first day list is for the current date; when it is empty, initDayListView is skipped
		// and the bottom views keep their layout state.
		todayList = CalendarModel.getCalendarsBetween(getActivity(), new Date(), new Date());
		Log.i("初次进入", "" + todayList.size());
		if (todayList.size() > 0) {    //显示
			Log.i("初始化初次进入的当天课程liebiao ", "");
			initDayListView();
		}


		return view;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		getActivity().unregisterReceiver(receiver);
		getActivity().unregisterReceiver(timeReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Gives the calendar focus, also in touch mode, every time the fragment resumes.
		mCalendarView.setFocusable(true);
		mCalendarView.setFocusableInTouchMode(true);
		mCalendarView.requestFocus();
		mCalendarView.requestFocusFromTouch();
	}

	// get请求
	private void searchClass(String date) {
		Log.i("searchClass", "doget");
		RequestParams params = new RequestParams();
		String requestUrl = getString(R.string.request_url) + "calendar/by/date/" + date;
		HttpHelper.doGetRequest(getActivity(), requestUrl, params, Task.CALENDAR_BY_DATE_GET, "");

	}

	@Override
	public void CountListInit(List<CalendarModel> coachList, List<CalendarModel> selfList, int type) {

		Log.i("in CountListInit", "in" + studentCalendarList.size());
		// Type 1 merges the two server lists into studentCalendarList by calendarId. Any other
		// type just shows the first argument as the marks, so selfList may be null there, as it is
		// in the month-change call.
		if (type == 1) {
			// 合并两个课程列表

			for (CalendarModel c : coachList) {
				// Example: with ids 3 and 5 already present, coach ids 5 and 7, and self ids 7 and
				// 9, coach 7 is saved and added, self 7 is then also a duplicate, and 9 is added,
				// giving 3, 5, 7, 9.
				boolean canSave = true;
				for (CalendarModel c2 : studentCalendarList) {
					if (c.getCalendarId() == c2.getCalendarId()) {
						canSave = false;
					}
				}

	    	/*保存到缓存*/
				if (canSave) {
					// Only entries with an unseen id are written to the database, so the same
					// response delivered twice stores nothing twice.
					CalendarModel.addCalendar(getActivity(), c);
					studentCalendarList.add(c);

				}
			}

			for (CalendarModel c : selfList) {
				boolean canSave = true;
				for (CalendarModel c2 : studentCalendarList) {
					if (c.getCalendarId() == c2.getCalendarId()) {
						canSave = false;
					}
				}

	    	/*保存到缓存*/
				if (canSave) {
					CalendarModel.addCalendar(getActivity(), c);
					studentCalendarList.add(c);
				}
			}
			mCalendarView.setCountList(studentCalendarList);
			// The day list is reloaded from the database, so it includes any entries just saved
			// for the selected day.
			refreshDayList();
		} else {
			mCalendarView.setCountList(coachList);

		}
	}

	@Override
	public void toMe() {
		// Sets up the host's shared title bar: this tab's title, no back button, and an add
		// button.
		mainActivity.setTitle(getString(R.string.navigation_title_calendar));
		mainActivity.setBackBtnVisible(View.GONE);
		mainActivity.showRightButtonWithImage(R.drawable.add);

		mainActivity.setRightButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ActivityAddSelfClass.class);

				// The add screen gets the selected day, or the creation-time date if none was
				// tapped, formatted yyyy-MM-dd.
				intent.putExtra("date", sdf.format(downDate));
				startActivityForResult(intent, ADD_CLASS);
			}
		});

	}

	// get请求
	private void searchCalendarModelBetweenDate(String startDate, String finishDate) {

		// Both dates arrive already formatted yyyy-MM-dd and are appended as path segments; the
		// request carries no parameters and is tagged STUDENT_CALENDAR_GET.
		HttpHelper.doGetRequest(getActivity(),
				getActivity().getString(R.string.request_url) + "calendar/s/by/date/" + startDate + "/" + finishDate,
				null, Task.STUDENT_CALENDAR_GET, "");



	}

	/**
	 * @Description 初始化当日课程列表
	 */
	private void initDayListView() {


		// The bottom layout is made visible even for an empty day; only the heading and the list
		// collapse.
		statButtomLayout.setVisibility(View.VISIBLE);
		if (todayList.size() > 0) {
			statCalendarTv.setVisibility(View.VISIBLE);
			statCalendarLv.setVisibility(View.VISIBLE);

			// A new adapter is built on every call because todayList is reassigned on every
			// reload.
			bottomListAdapter = new CalendarFragmentListViewAdapter(getActivity(), todayList);
			statCalendarLv.setAdapter(bottomListAdapter);
			ListViewUtils.setListViewHeightBasedOnChildren(statCalendarLv);
		} else {
			statCalendarTv.setVisibility(View.GONE);
			statCalendarLv.setVisibility(View.GONE);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must equal ADD_CLASS before the visible range is reloaded;
		// refreshCalendarView then queries the same range again and also refreshes the day list.
		if (requestCode == ADD_CLASS && resultCode == ADD_CLASS) {
			Log.i("添加课程onRestlt", "");
			studentCalendarList.clear();
			studentCalendarList = CalendarModel.getCalendarsBetween(getActivity(), mCalendarView.showFirstDate, mCalendarView.showLastDate);

			mCalendarView.setCountList(studentCalendarList);

			refreshCalendarView();

		}
	}


	private void refreshCalendarView() {
		// Reloads whatever range the calendar currently shows, then the selected day; both
		// receivers and onActivityResult share this path.
		studentCalendarList.clear();
		studentCalendarList = CalendarModel.getCalendarsBetween(getActivity(), mCalendarView.showFirstDate, mCalendarView.showLastDate);
		mCalendarView.setCountList(studentCalendarList);

		refreshDayList();
	}

	/**
	 * Reloads the selected day's list from the DB. An empty result leaves the list views as they
	 * were.
	 */
	private void refreshDayList() {
		todayList.clear();
		if (bottomListAdapter != null) {
			bottomListAdapter.notifyDataSetChanged();
		}

		todayList = CalendarModel.getCalendarsBetween(getActivity(), downDate, downDate);
		if (todayList.size() > 0) {    //显示
			Log.i("初始化初次进入的当天课程liebiao ", "");
			initDayListView();
		}
	}

	// get请求 通过课程id查课程
	private void searchClassById(long calendarId) {
		Log.i("searchClass", "doget");
		// The single id is the last path segment, and the response is tagged GET_CALENDAR_BY_ID.
		String requestUrl = getString(R.string.request_url) + "calendar/s/by/ids/" + calendarId;
		HttpHelper.doGetRequest(getActivity(), requestUrl, null, Task.GET_CALENDAR_BY_ID, "");

	}

	/*日历广播接收器*/
	private class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Log.i("接受日历更新广播Receiver", "----");
			refreshCalendarView();
		}
	}


	/*日历时间广播接收器*/
	private class TimeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Log.i("接受日历更新广播TimeReceiver", "----");
			refreshCalendarView();
		}
	}


}
