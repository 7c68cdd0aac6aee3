/*
 * Gives the main screen's tab fragments a typed handle on their host activity, captured on attach,
 * and an empty toMe hook that subclasses override.
 */
package com.syritix.studentapp.basic;

import android.app.Activity;
import android.app.Fragment;

/**
 * Base of the main screen's tab fragments. MainActivity calls toMe each time a tab is shown;
 * mainActivity is the host, set on attach, whose navigation bar the tabs set up.
 */
public class BasicFragment extends Fragment {

	protected BasicActivity mainActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException when the host activity is not a BasicActivity.
		mainActivity = (BasicActivity) activity;
	}

	public void toMe() {

	}
}
