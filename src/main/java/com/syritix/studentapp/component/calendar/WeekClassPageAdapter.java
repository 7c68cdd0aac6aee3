/*
 * Pager adapter that hands the already built CalendarWeekClass pages unchanged to the
 * AdapterRecentlyClassPager constructor.
 */
package com.syritix.studentapp.component.calendar;


import com.syritix.studentapp.main.more.adapter.AdapterRecentlyClassPager;

import java.util.List;

/**
 * Pages of week class grids that are already built.
 */
public class WeekClassPageAdapter extends AdapterRecentlyClassPager {

	public WeekClassPageAdapter(List<CalendarWeekClass> weekClasses) {
		super(weekClasses);
	}
}
