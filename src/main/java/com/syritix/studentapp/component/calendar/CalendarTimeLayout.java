/*
 * Builds fourteen hourly rows labelled from 08:00, measures and places them itself in equal bands
 * of its own height, and colours the row of the current hour. setScale resizes the whole column by
 * changing its layout height.
 */
package com.syritix.studentapp.component.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritix.studentapp.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarTimeLayout extends RelativeLayout {
	float scale;
	private List<View> views;
	/**
	 * The loop below fills fifteen labels, 08:00 to 22:00; only the first fourteen, up to 21:00,
	 * are shown.
	 */
	private List<String> times = new ArrayList<String>();
	
	public CalendarTimeLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		for (int i = 8; i <= 22; i++) {
			if (i < 10) {
				times.add("0" + i + ":00");
			} else {
				times.add(i + ":00");
			}			
		}
		
		
		initViews();	
	}
	
	
	
	
	
	public void setScale(float scale) {
		this.scale = scale;
		ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
		int h = layoutParams.height;
		// Multiplies the current height, so calls compound: 1000 pixels scaled by 1.5 twice gives
		// 1500, then 2250. It needs a pixel height in the layout parameters.
		h = Math.round(h * scale);
		layoutParams.height = h;
		this.setLayoutParams(layoutParams);
		this.requestLayout();		
	}



	public void updateTimeline() {
		for (int i = 0; i < 14; i++) {
			View view = views.get(i);
			TextView title = (TextView)view.findViewById(R.id.time_text);
			// An hour before 8 or after 21 matches no row, leaving every label gray.
			int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
			// row 0 is 08:00
			if (i + 8 == hour) {
				title.setTextColor(getResources().getColor(R.color.calendar_time_current));
			} else {
				title.setTextColor(getResources().getColor(R.color.gray));
			}			
		}
		
	}



	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Rows are placed here rather than by RelativeLayout rules: with a height of 1400 each
		// band is 100, and row 2 spans 208 to 300, inset 3 pixels from the left.
		int width = getMeasuredWidth();
		int height = getMeasuredHeight() / 14;
		for (int i = 0; i < 14; i++) {
			View view = views.get(i);
			view.layout(3, 8 + i * height, width, (i + 1) * height);
		}
		
	}



	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent measure settles this layout's own size, which is then split into fourteen
		// exact child sizes.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	
		int width = getMeasuredWidth();
		int height = getMeasuredHeight() / 14;
		for (int i = 0; i < 14; i++) {
			View view = views.get(i);
			int ws = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			int hs = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			view.measure(ws, hs);
		}
		
		
	}


	private void initViews() {
		views = new ArrayList<View>();
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < 14; i++) {
			// Inflated without a parent, so rows get their position only from onLayout.
			View view = inflater.inflate(R.layout.calendar_time_item, null);
			TextView title = (TextView)view.findViewById(R.id.time_text);
			title.setText(times.get(i));
			int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
			// row 0 is 08:00
			if (i + 8 == hour) {
				title.setTextColor(getResources().getColor(R.color.calendar_time_current));
			} else {
				title.setTextColor(getResources().getColor(R.color.gray));
			}
			views.add(view);
			addView(view);
		}
	}	
	
}
