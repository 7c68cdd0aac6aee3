/*
 * Pager adapter for past class cards that passes the already built views unchanged to the
 * AdapterRecentlyClassPager constructor.
 */
package com.syritix.studentapp.calendar;

import android.content.Context;
import android.view.View;

import com.syritix.studentapp.main.more.adapter.AdapterRecentlyClassPager;

import java.util.List;

/**
 * Pages of past class cards that are already built.
 */
public class ClassHistoryPagerAdapter extends AdapterRecentlyClassPager {

	public ClassHistoryPagerAdapter(Context context, List<View> views) {
		super(views);
	}
}
