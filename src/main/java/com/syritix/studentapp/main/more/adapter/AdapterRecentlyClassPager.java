/*
 * Pager adapter over prebuilt views. instantiateItem attaches the view at that position and
 * returns it as the page key. destroyItem only detaches the view, so the same view is attached
 * again when the user pages back.
 */
package com.syritix.studentapp.main.more.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 翻页适配器：每页是一张已生成的视图，视图本身即页面的 key（最近课程、周视图、历史课程共用）。
 */
public class AdapterRecentlyClassPager extends PagerAdapter {

    /**
     * The caller owns these views. Each must have no other parent when the pager attaches it, or
     * addView throws.
     */
    private List<? extends View> views;

    public AdapterRecentlyClassPager(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
