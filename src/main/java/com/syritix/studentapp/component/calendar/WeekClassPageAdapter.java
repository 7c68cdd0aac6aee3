package com.syritix.studentapp.component.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of week class grids that are already built.
 */
public class WeekClassPageAdapter extends PagerAdapter {
	private List<CalendarWeekClass> weekClasses;

	public WeekClassPageAdapter(List<CalendarWeekClass> weekClasses) {
		this.weekClasses = weekClasses;
	}

	@Override
	public int getCount() {
		return weekClasses.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = weekClasses.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
