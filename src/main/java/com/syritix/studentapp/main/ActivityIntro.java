/*
 * Shows a three-page swipeable welcome screen whose last page holds the login button. onCreate
 * inflates the three page layouts into one list and hands it to the inner adapter, which adds and
 * removes those same view objects as the pager asks for pages. A page-change listener turns one of
 * three dot indicators blue to match the selected page. Tapping the login button stores firstLoad
 * as false, opens LoginActivity and finishes this activity.
 */
package com.syritix.studentapp.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.entry.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the intro activity that with 3 pictures implements the welcome page
 * of the app
 */
public class ActivityIntro extends Activity {
	/**
	 * The pager is filled in onCreate with the three page views held in a local list.
	 */
	ViewPager viewPager;
	/**
	 * The three dots turn blue or white in onPageSelected, one dot for each page index from 0 to
	 * 2.
	 */
	TextView dot1;
	TextView dot2;
	TextView dot3;
	TextView btnLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this call comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		dot1 = (TextView) findViewById(R.id.dot1);
		dot2 = (TextView) findViewById(R.id.dot2);
		dot3 = (TextView) findViewById(R.id.dot3);
		viewPager = (ViewPager) findViewById(R.id.page);
		List<View> views = new ArrayList<>();

		LayoutInflater layoutInflater = getLayoutInflater();
		// Pages are inflated with no parent so that the adapter can attach them to the pager's
		// container.
		views.add(layoutInflater.inflate(R.layout.activity_intro1, null));
		views.add(layoutInflater.inflate(R.layout.activity_intro2, null));
		View view3 = layoutInflater.inflate(R.layout.activity_intro3, null);
		views.add(view3);

		// The button is looked up inside the third page's view, because it is not part of the
		// activity's own layout.
		btnLogin = (TextView) view3.findViewById(R.id.login_btn);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Storing false here makes ActivityLaunch skip this intro on later starts.
				KeyValues.addBoolean(ActivityIntro.this, "firstLoad", false);
				Intent intent = new Intent(ActivityIntro.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ActivityIntro.this.startActivity(intent);

				ActivityIntro.this.finish();
			}
		});
		viewPager.setAdapter(new ActivityIntroAdapter(this, views));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int i, float v, int i2) {

			}

			@Override
			public void onPageSelected(int i) {
				// Each dot is set on every call, so only the selected one stays blue; for example,
				// index 1 gives white, blue, white.
				if (i == 0) {
					dot1.setBackgroundResource(R.drawable.circle_dot_blue);
				} else {
					dot1.setBackgroundResource(R.drawable.circle_dot_white);
				}
				if (i == 1) {
					dot2.setBackgroundResource(R.drawable.circle_dot_blue);
				} else {
					dot2.setBackgroundResource(R.drawable.circle_dot_white);
				}
				if (i == 2) {
					dot3.setBackgroundResource(R.drawable.circle_dot_blue);
				} else {
					dot3.setBackgroundResource(R.drawable.circle_dot_white);
				}

			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
	}

	/**
	 * A instance of {@link android.support.v4.view.PagerAdapter} representing
	 * the data set behind this view.
	 */

	private class ActivityIntroAdapter extends PagerAdapter {
		Context context;
		List<View> views;

		public ActivityIntroAdapter(Context context, List<View> views) {
			this.context = context;
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// The same view object that instantiateItem added is removed, because pages are never
			// recreated.
			View view = this.views.get(position);
			container.removeView(view);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The stored view serves both as the page and as its key, which is why
			// isViewFromObject can compare by identity.
			container.addView(this.views.get(position));

			return this.views.get(position);
		}

		@Override
		public int getCount() {
			return this.views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
