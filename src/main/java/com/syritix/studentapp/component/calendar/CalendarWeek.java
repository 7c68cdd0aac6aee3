/*
 * Fills a week header of six day cells with consecutive dates from a begin date, each showing
 * MM/dd and a weekday name, or 今天 for today. Colours pick today first, then weekend days, then the
 * default.
 */
package com.syritix.studentapp.component.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarWeek extends LinearLayout {
	
	private Date beginDate;
	List<View> days;

	public CalendarWeek(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.component_calendar_week, this);
		// The six cells fix how many days a page shows, whatever the begin date.
		days = new ArrayList<View>();
		days.add(findViewById(R.id.week_day1));
		days.add(findViewById(R.id.week_day2));
		days.add(findViewById(R.id.week_day3));
		days.add(findViewById(R.id.week_day4));
		days.add(findViewById(R.id.week_day5));
		days.add(findViewById(R.id.week_day6));
	}
	
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
		// Uses the default time zone and locale, as does the date formatting below.
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.setTime(beginDate);
		for (int i = 0; i < days.size(); i++) {
			int dow = calendar.get(java.util.Calendar.DAY_OF_WEEK);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
			String dayStr = simpleDateFormat.format(calendar.getTime());
			TextView dayView = (TextView)days.get(i).findViewById(R.id.day_number);
			dayView.setText(dayStr);	
			setTextColorForDate(dayView, calendar.getTime());
			String weekDayStr = DateUtils.stringOfWeek(dow);
			TextView weekdayView = (TextView)days.get(i).findViewById(R.id.day_weekday);
			// Compares against the current time at each call, so the label is only refreshed when
			// setBeginDate runs again.
			if (DateUtils.isSameDay(new Date(), calendar.getTime())) {
				weekdayView.setText("今天");
			} else {
				weekdayView.setText(weekDayStr);
			}
			setTextColorForDate(weekdayView, calendar.getTime());
			calendar.add(java.util.Calendar.DAY_OF_YEAR, 1);
		}
	}
	
	public Date getBeginDate() {
		return beginDate;
	}
	
	private void setTextColorForDate(TextView textView, Date calendarDate) {
		Date currentDate = new Date();
		// Today wins over weekend, so a Saturday that is today gets the current-day colour.
		if (DateUtils.isSameDay(currentDate, calendarDate)) {
			textView.setTextColor(getResources().getColor(R.color.calendar_day_current));
		} else if (DateUtils.isWeekend(calendarDate)) {
			textView.setTextColor(getResources().getColor(R.color.calendar_day_weekend));
		} else {
			textView.setTextColor(getResources().getColor(R.color.calendar_day_default));
		}
	}
	
}
