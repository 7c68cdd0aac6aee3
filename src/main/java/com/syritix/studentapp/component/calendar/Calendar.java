/*
 * Lays out a week view: a pager of CalendarWeek headers, a CalendarTime hour column and a pager of
 * CalendarWeekClass pages, each pager holding one page. The constructor builds the header and hour
 * column and writes the month label; the class page only exists after setCalendarData, which
 * setScale, isCurrentWeekShow and toCurrentWeek need first. Listeners on the hour column and the
 * class page each copy the other's vertical offset, so both scroll together, and taps on class
 * cells go to the CalendarListener when one is set.
 */
package com.syritix.studentapp.component.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.component.calendar.adapter.WeekPageAdapter;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.CalendarOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Calendar extends RelativeLayout{
	
	private ViewPager weekViewPager;
	private ViewPager classViewPager;
	private CalendarTime calendarTime;
	private TextView monthTextView;
	private Date calendarDate;
	private int paddingMove;
	
	
	private CalendarListener calendarListener;
	
	public interface CalendarListener {
		public void onCalendarClick(CalendarOrder model, Date date);
	}
	
	
	private interface PaddingMove {
		public final static int None = 0;
		public final static int Left = 1;
		public final static int Right = 2;
	}	
	
	/**
	 * toCurrentWeek walks these two lists by the same index, so weeks must hold at least as many
	 * pages as weekClasses.
	 */
	List<CalendarWeek> weeks;
	List<CalendarWeekClass> weekClasses;
	
	/**
	 * Kept so setCalendarData can inflate the class page after construction.
	 */
	LayoutInflater inflater;

	private static String LogTag = "Calendar";
	
	public Calendar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		
		Log.i("calendar", "init=" + this);
		
		paddingMove = PaddingMove.None;
		
		inflater = LayoutInflater.from(context);
		// Inflates into this view so findViewById below finds the pagers and label; the header
		// must be built before setCurrentMonth reads it.
		inflater.inflate(R.layout.calendar, this);
		initWeekView(inflater);
		initTimeListView();
		monthTextView = (TextView)findViewById(R.id.calendar_month);
		setCurrentMonth();
 	}
	
	/**
	 * weekClasses stays null until this runs; setScale and isCurrentWeekShow read it without a
	 * null check.
	 */
	public void setCalendarData(List<CalendarModel> data, List<CalendarOrder> scheduledData) {
		// Each call builds a fresh page list and adapter, replacing what the class pager showed.
		initWeekClassView(inflater, data, scheduledData);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
	}

	public void updateTimeline() {
		if (weekClasses != null) {
			// Only the first class page gets its timeline refreshed; the null check makes this a
			// no-op before setCalendarData.
			calendarTime.updateTimeline();
			CalendarWeekClass calendarWeekClass = weekClasses.get(0);
			calendarWeekClass.updateTimeline();
		}
	}
	
	public void showCurrentTime() {
		if (calendarTime != null) {
			calendarTime.showCurrentTime();
			if (weekClasses != null) {
				for (CalendarWeekClass calendarWeekClass : weekClasses) {
					calendarWeekClass.showCurrentTime();
				}
			}
		}		
	}
	
	/**
	 * Class pages must exist first, since weekClasses is iterated directly.
	 */
	public void setScale(float scale) {
		for (CalendarWeekClass calendarWeekClass : weekClasses) {
			calendarWeekClass.setScale(scale);
		}
		calendarTime.setScale(scale);
	}
	
	public void toCurrentWeek() {
		if (!isCurrentWeekShow()) {
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			int currentDayOfWeek = calendar.get(java.util.Calendar.DAY_OF_WEEK);
			// Where the week starts on Sunday, setting Monday on a Sunday moves forward a day, so
			// a week is taken off: Sunday the 10th goes to Monday the 11th, then to Monday the
			// 4th.
			calendar.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
			if (currentDayOfWeek == java.util.Calendar.SUNDAY) {
				calendar.add(java.util.Calendar.DAY_OF_YEAR, -7);
			}
			// There is one page of each kind, and it gets the current week.
			for (int i = 0; i < weekClasses.size(); i++) {
				CalendarWeekClass calendarWeekClass = weekClasses.get(i);
				calendarWeekClass.setBeginDate(calendar.getTime());
				
				CalendarWeek calendarWeek = weeks.get(i);
				calendarWeek.setBeginDate(calendar.getTime());
				
				// Any later page begins a week after the one before it.
				calendar.add(java.util.Calendar.DAY_OF_YEAR, 7);
			}
			
			// Refreshed after the header pages move, since the label reads the first page's begin
			// date.
			setCurrentMonth();
		} else {
			Log.i("Calendar:", "Current week is showed");
		}
	}

	boolean isCurrentWeekShow() {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		
		int currentDayOfWeek = calendar.get(java.util.Calendar.DAY_OF_WEEK);
		calendar.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
		if (currentDayOfWeek == java.util.Calendar.SUNDAY) {
			calendar.add(java.util.Calendar.DAY_OF_YEAR, -7);
		}		
		// Comparing formatted days ignores the time of day held in either date.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String currentWeek = dateFormat.format(calendar.getTime());
		
		CalendarWeekClass calendarWeekClass = weekClasses.get(0);		
		String showWeek = dateFormat.format(calendarWeekClass.getBeginDate());
		return currentWeek.equals(showWeek);
	}
	
	
	
	
	private void initTimeListView() {
		calendarTime = (CalendarTime)findViewById(R.id.calendar_time);
		calendarTime.setOnScrollListener(new CalendarTime.CalendarTimeOnScrollListener() {
			
			@Override
			public void onScroll(CalendarTime calendarTime, int dy) {
				// The class page listener copies the offset back; View.scrollTo does
				// nothing for an unchanged offset, which stops the two from echoing forever.
				if (weekClasses != null) {
					for (CalendarWeekClass calendarWeekClass : weekClasses) {
						calendarWeekClass.setScrollY(calendarTime.getScrollY());
					}
				}
			}
		});
	}
	private void initWeekClassView(LayoutInflater inflater, List<CalendarModel> data, List<CalendarOrder> scheduledData) {
		classViewPager = (ViewPager)findViewById(R.id.calendar_week_class);
		weekClasses = new ArrayList<CalendarWeekClass>();
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		// the page starts today (its first column reads "今天"), Sundays too
		CalendarWeekClass ccwc = (CalendarWeekClass)inflater.inflate(R.layout.calendar_week_class_page, null);
		ccwc.setScrollListener(new CalendarWeekClass.CalendarWeekClassScrollListener() {
			
			@Override
			public void onScroll(CalendarWeekClass calendarWeekClass, int dx,
					int dy) {
				// Copies the class page's offset onto the hour column, the mirror of the hour
				// column listener above.
				calendarTime.setScrollY(calendarWeekClass.getScrollY());
			}
		});
		ccwc.setCalendarClickListener(new CalendarWeekClass.OnCalendarClickListener() {
			
			@Override
			public void onCalendarClick(CalendarOrder model, Date date) {
				if (calendarListener != null) {
					calendarListener.onCalendarClick(model, date);
				}
			}
		});
		// Begins at the current moment rather than a Monday, so isCurrentWeekShow reports false
		// after loading unless today is Monday.
		ccwc.setBeginDate(calendar.getTime());
		ccwc.loadData(data, scheduledData);
		weekClasses.add(ccwc);	
		calendar.add(java.util.Calendar.DAY_OF_YEAR, 7);
		

		// The adapter receives the list holding this single page.
		WeekClassPageAdapter weekClassPageAdapter = new WeekClassPageAdapter(weekClasses);
		classViewPager.setAdapter(weekClassPageAdapter);
		classViewPager.setCurrentItem(0);

	}
	private void initWeekView(LayoutInflater inflater) {
		weekViewPager = (ViewPager)findViewById(R.id.calendar_week);
		weeks = new ArrayList<CalendarWeek>();

		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendarDate = calendar.getTime();
		CalendarWeek ccw = (CalendarWeek)inflater.inflate(R.layout.calendar_week_page, null);
		ccw.setBeginDate(calendar.getTime());
		weeks.add(ccw);
		calendar.add(java.util.Calendar.DAY_OF_YEAR, 7);
		
		
		WeekPageAdapter weekPageAdapter = new WeekPageAdapter(weeks);
		weekViewPager.setAdapter(weekPageAdapter);
		weekViewPager.setCurrentItem(0);

		
	}
	
	/**
	 * Shows the month of the first header page's begin date: a page beginning in March reads 03月.
	 */
	private void setCurrentMonth() {
		CalendarWeek calendarWeek = weeks.get(0);
		Date beginDate = calendarWeek.getBeginDate();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月");
		monthTextView.setText(dateFormat.format(beginDate));
	}

	public CalendarListener getCalendarListener() {
		return calendarListener;
	}

	/**
	 * May stay null; class taps are then dropped.
	 */
	public void setCalendarListener(CalendarListener calendarListener) {
		this.calendarListener = calendarListener;
	}

}
