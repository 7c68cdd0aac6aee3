/*
 * Pager adapter that hands the already built CalendarWeek header pages unchanged to the
 * AdapterRecentlyClassPager constructor.
 */
package com.syritix.studentapp.component.calendar.adapter;

import com.syritix.studentapp.component.calendar.CalendarWeek;

import com.syritix.studentapp.main.more.adapter.AdapterRecentlyClassPager;

import java.util.List;

/**
 * Pages of week headers that are already built.
 */
public class WeekPageAdapter extends AdapterRecentlyClassPager {

	public WeekPageAdapter(List<CalendarWeek> weeks) {
		super(weeks);
	}
}
