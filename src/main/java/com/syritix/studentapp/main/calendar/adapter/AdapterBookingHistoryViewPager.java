/*
 * Serves a list of fragments to a ViewPager by position, taking the page count from the list size.
 */
package com.syritix.studentapp.main.calendar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The three booking history tabs. The fragments are kept by the manager, so their order lists
 * stay loaded while the user pages between tabs.
 */
public class AdapterBookingHistoryViewPager extends FragmentPagerAdapter {
    /**
     * Supplied by the caller, with positions indexing it directly, so the list order is the tab
     * order.
     */
    private List<Fragment> fragments;

    public AdapterBookingHistoryViewPager(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
