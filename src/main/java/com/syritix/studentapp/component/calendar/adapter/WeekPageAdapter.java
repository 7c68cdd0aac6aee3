package com.syritix.studentapp.component.calendar.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.syritix.studentapp.component.calendar.CalendarWeek;

import java.util.List;

/**
 * Pages of week headers that are already built.
 */
public class WeekPageAdapter extends PagerAdapter {
	private List<CalendarWeek> weeks;

	public WeekPageAdapter(List<CalendarWeek> weeks) {
		this.weeks = weeks;
	}

	@Override
	public int getCount() {
		return weeks.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = weeks.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
