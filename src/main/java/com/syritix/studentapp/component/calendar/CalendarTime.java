/*
 * Scrolls an hour column inside a ScrollView so the current hour sits near the middle, and reports
 * each scroll change to one listener, which Calendar uses to keep the class page aligned. Before
 * the view is measured, showCurrentTime only records a target hour, and the next layout pass
 * scrolls to it.
 */
package com.syritix.studentapp.component.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ScrollView;

import com.syritix.studentapp.R;

public class CalendarTime extends ScrollView {
	
	private CalendarTimeLayout timeLayout;
	private CalendarTimeOnScrollListener onScrollListener;
	/**
	 * hour is the last hour scrolled to and targetHour the requested one; onLayout scrolls only
	 * when they differ, so a target of 0 is never deferred.
	 */
	private int hour = 0;
	private int targetHour = 0;
	
	public CalendarTime(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.component_calendar_time, this);
		timeLayout = (CalendarTimeLayout)findViewById(R.id.time_canvas);
		
	}

	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// apply a scroll target requested before the view was measured
		if (hour != targetHour) {
			toHour(targetHour);
			hour = targetHour;
		}
		

	}



	public void setScale(float scale) {
		timeLayout.setScale(scale);
	}
	
	public void updateTimeline() {
		timeLayout.updateTimeline();
	}
	
	public void showCurrentTime() {
		// Measured height stays 0 until the first measure pass.
		if (this.getMeasuredHeight() > 0) {
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			int h = calendar.get(java.util.Calendar.HOUR_OF_DAY);
			toHour(h);
		} else {
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			int h = calendar.get(java.util.Calendar.HOUR_OF_DAY);	
			targetHour = h;
		}
		
		
	}
	
	private void toHour(int h) {
		// Centres hour h: with a 1400-pixel column and a 600-pixel viewport, hour 10 gives
		// 1400*10/24 - 300 = 283.
		int y = timeLayout.getMeasuredHeight() * h / 24 - this.getMeasuredHeight() / 2 ;
		if (y < 0) {
			y = 10;
		}
		// Pins the offset to the bottom once the viewport's centre would pass the column's end.
		if (getMeasuredHeight() / 2 + y > timeLayout.getMeasuredHeight()) {
			y = timeLayout.getMeasuredHeight() - this.getMeasuredHeight();
		}
		
		this.setScrollY(y);
		hour = h;
		targetHour = h;
	}
	
	@Override
	protected void onScrollChanged(int left, int top, int oldLeft,
			int oldTop) {
		super.onScrollChanged(left, top, oldLeft, oldTop);
		if (onScrollListener != null) {
			// Fires for any scroll, including ones set by code, such as the Calendar listener
			// copying the class page's offset.
			onScrollListener.onScroll(this, top - oldTop);
		}
	};
	
	
	
	public CalendarTimeOnScrollListener getOnScrollListener() {
		return onScrollListener;
	}
	
	
	
	public void setOnScrollListener(CalendarTimeOnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}



	public interface CalendarTimeOnScrollListener {
		public void onScroll(CalendarTime calendarTime, int dy);
	}
}
