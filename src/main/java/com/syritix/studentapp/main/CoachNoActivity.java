/*
 * Shows a QR code made from the current user's id, and a banner counting pending friend
 * notifications that opens the friend request list when tapped. init builds the QR bitmap and sets
 * the banner from BadgeManager. init also registers a receiver so the banner is refreshed on each
 * badge.changed broadcast, and onDestroy unregisters that receiver.
 */
package com.syritix.studentapp.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.main.friend.ActivityRequestList;
import com.syritix.studentapp.manager.BadgeManager;
import com.zxing.encoding.EncodingHandler;

public class CoachNoActivity extends BasicActivity implements IActivity {
	private ImageView qrcodeIv;
	TextView noticeTipTextView;
	TextView badgeCountTextView;
	RelativeLayout noticeLayout;

	/**
	 * The receiver is registered in init, which onCreate calls, and it must stay registered until
	 * onDestroy unregisters it.
	 */
	Receiver receiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before init runs, because init looks up views in it.
		setChildContentView(R.layout.activity_coach_no);
		setTitle("绑定教练");
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void init() {
		super.init();
		qrcodeIv = (ImageView) findViewById(R.id.qrcodeIv);
		noticeLayout = (RelativeLayout) findViewById(R.id.notice_layout2);
		noticeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The layout is passed only as an argument; doClick opens the request list
				// whatever view it is given.
				doClick(noticeLayout);
			}
		});
		badgeCountTextView = (TextView) findViewById(R.id.badge_coun2);
		noticeTipTextView = (TextView) findViewById(R.id.notice_tip2);

		// The banner is set once here, and later updates come from broadcasts.
		setNotice();

		// The receiver re-runs setNotice on each "badge.changed" broadcast, keeping the banner
		// current while this screen is open; onDestroy unregisters it.
		receiver = new Receiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("badge.changed");
		registerReceiver(receiver, intentFilter);

		User user = UserDao.findUser(this);
		try {
		// The QR payload is the user id with a fixed suffix appended, drawn at 400 pixels. Any
		// encoding exception is printed and leaves the image view empty.
		Bitmap qrcode =EncodingHandler.createQRCode(user.getUserId()+"and123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890", 400);
		qrcodeIv.setImageBitmap(qrcode);
		} catch(Exception e) {
			e.printStackTrace(); 
		}
	}

	@Override
	public void refresh(Object... param) {
		super.refresh(param);
	}

	private void setNotice() {
		int badgeCount = BadgeManager.getCount(this);
		// A count of zero hides the whole banner; otherwise both the badge number and the tip text
		// show the count.
		if (badgeCount == 0) {
			noticeLayout.setVisibility(View.GONE);
		} else {
			noticeLayout.setVisibility(View.VISIBLE);
			badgeCountTextView.setText(badgeCount + "");
			noticeTipTextView.setText("您有" + badgeCount + "条好友通知");
		}
	}

	public void doClick(View view) {
		Intent intent = new Intent(this, ActivityRequestList.class);
		startActivity(intent);
	}

	private class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("badge.changed")) {
				setNotice();
			}
		}
	}
}
