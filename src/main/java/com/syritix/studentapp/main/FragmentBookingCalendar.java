/*
 * Booking calendar screen for the student's coach. toMe loads the coach, and on the first call
 * after a view is created it shows an empty calendar and requests that coach's schedule. The
 * response comes back over EventBus to onEventMainThread, then to refresh, which parses the
 * calendars and orders and hands them to the calendar. Tapping an empty future cell checks that
 * the student has no order that day, then shows a popup that starts ActivityBooking. Reloads also
 * happen from the refresh button, the to.foreground broadcast, EventBus event 3 and a successful
 * booking result.
 */
package com.syritix.studentapp.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicFragment;
import com.syritix.studentapp.component.calendar.Calendar;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.CalendarOrder;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.main.calendar.ActivityBooking;
import com.syritix.studentapp.main.calendar.ActivityBookingHistory;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.ObjectEvent;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.DateUtils;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 预约主界面
 */
public class FragmentBookingCalendar extends BasicFragment {
	private final String Tag = "FragmentCalendar";

	private Calendar calendar;
	/**
	 * Static reference to this fragment, set during the first initialisation in toMe.
	 */
	public static FragmentBookingCalendar fragmentBookingCalendar;
	private final int CODE_ADD_CLASS = 0;
	private final int CODE_EDIT_CLASS = 1;
	Friend coach;
	User me;
	/**
	 * Holds the orders from the last booking response and stays null until one arrives; inOrders
	 * reads it.
	 */
	List<CalendarOrder> calendarOrders;
	RelativeLayout noCoachLayout;
	boolean refreshing;
	boolean showed;

	/**
	 * The zoom state that doScale toggles, either 1 or 0.5.
	 */
	float scale;

	Receiver receiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		me = UserDao.findUser(getActivity());
		coach = Friend.myCoach(getActivity());
		View view = inflater.inflate(R.layout.fragment_booking_calendar, container, false);
		noCoachLayout = (RelativeLayout) view.findViewById(R.id.no_coach_layout);
		calendar = (Calendar) view.findViewById(R.id.calendar);
		// A new view needs a fresh calendar setup, so the next toMe call will initialise it and
		// reload.
		calendarInit = true;
		return view;
	}


	public void refresh(Object... param) {
		Log.i("Booking Data", param[1].toString());
		try {
			// GET_BOOKING_DATA is the request from doGetBookingDataRequest. Other ids are ignored.
			switch (Integer.parseInt(param[0].toString())) {
				case Task.GET_BOOKING_DATA:
					if (param[1] != null) {
						JSONObject jsonObject = new JSONObject(param[1].toString());
						// Dates in the response are parsed with this pattern, for example
						// "2000-01-01 09:00:00" style strings.
						Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
						Type calendarType = new TypeToken<List<CalendarModel>>() {
						}.getType();
                        Type orderType = new TypeToken<List<CalendarOrder>>() {
						}.getType();
						List<CalendarModel> calendarModels = gson.fromJson(jsonObject.getString("calendars"), calendarType);
						calendarOrders = gson.fromJson(jsonObject.getString("orders"), orderType);
                        // Each order's id is copied into its orderId field, so an order with id 42
                        // also has orderId 42.
                        for (int i=0;i<calendarOrders.size(); i++ ){
                            calendarOrders.get(i).setOrderId(calendarOrders.get(i).getId());
                        }

						calendar.setCalendarData(calendarModels, calendarOrders);
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * True after onCreateView and cleared by toMe once setup has run; it keeps initialisation and
     * the first load to once per view.
     */
    Boolean calendarInit;
	@Override
	public void toMe() {
		super.toMe();
		mainActivity.setTitle("课程预约");
		// The coach is read again on every call, so a coach bound since the last call switches the
		// screen from the no-coach layout to the calendar.
		coach = Friend.myCoach(getActivity());
		if (coach != null) {
            if (calendarInit) {
                calendarInit = false;
                showed = false;
                refreshing = false;
                scale = 1f;
                fragmentBookingCalendar = FragmentBookingCalendar.this;
                initCalendar();
                // The result arrives asynchronously through onEventMainThread as GET_BOOKING_DATA.
                doGetBookingDataRequest(coach.getFriendId());
            }

			mainActivity.showRightButtonWithImage(R.drawable.booking_history);
			mainActivity.setRightButtonClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(getActivity(), ActivityBookingHistory.class);
					startActivity(intent);
				}
			});
			// The header's back icon is used as a reload button, showing the refresh image with
			// its text cleared.
			mainActivity.mBackIconImageView.setImageResource(R.drawable.refresh_yue_ke);
			mainActivity.mBackIconImageView.setVisibility(View.VISIBLE);
			mainActivity.mBackIcon.setText("");
			mainActivity.mBackIcon.setVisibility(View.VISIBLE);
			mainActivity.mBackIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					doGetBookingDataRequest(coach.getFriendId());
				}
			});
			calendar.setVisibility(View.VISIBLE);
			noCoachLayout.setVisibility(View.GONE);
		} else {
			calendar.setVisibility(View.GONE);
			noCoachLayout.setVisibility(View.VISIBLE);
		}
	}

	private void doScale() {
		// The zoom alternates: from 1 the calendar is scaled by 0.5, and from 0.5 it is scaled by
		// 2 back to full size.
		if (scale < 1) {
			calendar.setScale(2f);
			scale = 1;
		} else {
			calendar.setScale(0.5f);
			scale = 0.5f;
		}
	}

	private void doToCurrentWeek() {
		// The flag is true only while toCurrentWeek runs.
		refreshing = true;
		calendar.toCurrentWeek();
		refreshing = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The receiver lives from onCreate to onDestroy, so to.foreground broadcasts reload data
		// even when this fragment is not showing.
		IntentFilter intentFilter = new IntentFilter("to.foreground");
		receiver = new Receiver();
		getActivity().registerReceiver(receiver, intentFilter);

		// Registering with EventBus lets onEventMainThread receive the HTTP responses from
		// doGetBookingDataRequest.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
		EventBus.getDefault().unregister(this);
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	private void initCalendar() {
		List<CalendarModel> calendarModels = new ArrayList<>();
		List<CalendarOrder> calendarOrders = new ArrayList<>();
		// The calendar gets empty lists at first, so it can be drawn before the server data
		// arrives.
		calendar.setCalendarData(calendarModels, calendarOrders);
		calendar.setCalendarListener(new Calendar.CalendarListener() {
			@Override
			public void onCalendarClick(CalendarOrder calendarOrder, final Date date) {
				// Taps on cells that already hold an order are ignored; only empty cells can start
				// a booking.
				if (calendarOrder == null) {
					// Only the current moment or later can be booked; a tapped cell earlier than
					// now brings up a toast.
					if (date.compareTo(new Date()) >= 0) {
						boolean isInOrders = inOrders(date);

						if (!isInOrders) {


							final PopupWindow popupWindow = new PopupWindow(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT);

							LayoutInflater inflater = LayoutInflater.from(getActivity());
							View view = inflater.inflate(R.layout.popup_yueke, null);
							// Tapping the popup's backdrop, booking or cancel all dismiss it and
							// broadcast that the selected cell should be hidden, undoing the show
							// broadcast sent when the popup opened.
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {

									popupWindow.dismiss();
									Intent intent = new Intent("Calendar.Hide.SelectedCell");
									getActivity().sendBroadcast(intent);
								}
							});
							View btnYueke = view.findViewById(R.id.btn_yueke);
							btnYueke.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {

									popupWindow.dismiss();
									Intent intent1 = new Intent("Calendar.Hide.SelectedCell");
									getActivity().sendBroadcast(intent1);

									Intent intent = new Intent(getActivity(), ActivityBooking.class);
									// ActivityBooking receives the date with hyphens in the time
									// part, for example 09:00 becomes 09-00-00.
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
									intent.putExtra("calendar_date", sdf.format(date));
									Log.i("calendar_date=", sdf.format(date));
									startActivityForResult(intent, CODE_ADD_CLASS);


								}
							});
							View cancel = view.findViewById(R.id.btn_cancel);
							cancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {

									popupWindow.dismiss();
									Intent intent = new Intent("Calendar.Hide.SelectedCell");
									getActivity().sendBroadcast(intent);
								}
							});
							TextView dateTextView = (TextView) view.findViewById(R.id.date_text);
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd E");

							dateTextView.setText(df.format(date));
							df = new SimpleDateFormat("HH:mm");
							String beginTime = df.format(date);
							// Each slot is one hour long, so a cell starting at 09:00 is shown as
							// "09:00 - 10:00".
							String endTime = df.format(new Date(date.getTime() + 3600 * 1000));
							TextView timeTextView = (TextView) view.findViewById(R.id.time_text);
							timeTextView.setText(beginTime + " - " + endTime);
							popupWindow.setContentView(view);
							popupWindow.showAtLocation((View) getActivity()
									.findViewById(R.id.home_layout),
									Gravity.CENTER, 0, 0);
							// The cell's start time in milliseconds tells the calendar which cell
							// to highlight while the popup is open.
							Intent intent = new Intent("Calendar.Show.SelectedCell");
							intent.putExtra("dateTime", date.getTime());
							getActivity().sendBroadcast(intent);
						} else {
							Toast.makeText(getActivity(), "当天已预约了课程，不能重复预约!", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(getActivity(), "不能预约过去的时间", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a completed booking reloads the data; a cancelled booking returns no matching
		// result code, so nothing is reloaded.
		if (data != null && requestCode == CODE_ADD_CLASS && resultCode == ActivityBooking.CODE_ADD_CLASS_RESPONSE) {
			Log.i("calendar", "添加排期返回");
			toForeground();
		}
	}

	private void toForeground() {
		// Without a coach there is nothing to load, so broadcasts and booking results do nothing.
		if (coach != null) {
			doGetBookingDataRequest(coach.getFriendId());
		}
	}

	private void doGetBookingDataRequest(long coachId) {
		Log.i("coachIdId=", "" + coachId);

		RequestParams requestParams = new RequestParams();

		// The coach id goes into the path, so coach 7 loads from request_url followed by
		// /calendar/load/7.
		String url = String.format("/calendar/load/%d", coachId);
		// The task id routes the response back to refresh.
		HttpHelper.doGetRequest(getActivity(), getString(R.string.request_url)+
				url, requestParams, Task.GET_BOOKING_DATA, "请求中...");


	}

	public void onEventMainThread(Object obj) {
		// GET_BOOKING_DATA carries booking data. Event id 3 requests a reload, which happens only when a
		// coach exists.
		if (obj instanceof ObjectEvent && Integer.parseInt(((ObjectEvent) obj).getTaskId().toString()) == Task.GET_BOOKING_DATA) {

			ObjectEvent objectEvent = (ObjectEvent) obj;
			Log.i("eventBus", objectEvent.getObj().toString());
			refresh(objectEvent.getTaskId(), objectEvent.getObj());

		} else if (obj instanceof ObjectEvent && ((ObjectEvent) obj).getEventId() == 3) {
			Log.i("Refresh", "REFRESH_BOOKING_CALENDAR");
			if (coach != null) {
				doGetBookingDataRequest(coach.getFriendId());
			}
		}
	}

	private boolean inOrders(Date date) {
		// orders are not loaded until the first booking data response arrives
		if (calendarOrders == null) {
			return false;
		}

		// An order matches when it starts on the same calendar day as the tapped cell and belongs
		// to the current user; for example, the user's own 10:00 order blocks a tap at 15:00 that
		// day, while another student's order does not.
		for (CalendarOrder calendarOrder : calendarOrders) {
			boolean isSameDay = false;
			Date beginTime = calendarOrder.getBeginTime();
			isSameDay = DateUtils.isSameDay(date, beginTime);


			if (isSameDay && me.getUserId() == calendarOrder.getUserId()) {
				return true;
			}
		}
		return false;
	}

	private class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every broadcast this receiver gets reloads the booking data, because only
			// to.foreground is registered for it.
			FragmentBookingCalendar.this.toForeground();
		}
	}

	private IWXAPI api;
	private BottomDialog dialog;

}
