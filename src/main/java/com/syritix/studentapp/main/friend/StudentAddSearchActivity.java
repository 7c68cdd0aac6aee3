/*
 * Screen that offers four ways to add a friend: the request list, the contacts list, a phone
 * search and a QR code scan. It shows a badge count read from BadgeManager. A "badge.changed"
 * broadcast keeps that count current, with the receiver registered in onCreate and unregistered in
 * onDestroy. A successful scan is parsed for a numeric user id, which is handed to
 * ActivityAddFriend.
 */
package com.syritix.studentapp.main.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.manager.BadgeManager;
import com.zxing.activity.CaptureActivity;

public class StudentAddSearchActivity extends BasicActivity implements IActivity {
    /**
     * Request code that links the scanner result back to onActivityResult.
     */
    private static int REQUEST_QRCODE = 1;
    TextView badgeCount;

    /**
     * Created and registered in onCreate; onDestroy must unregister this same instance.
     */
    Receiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before registering, so badgeCount already exists when a broadcast calls
        // setBadge.
        init();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("badge.changed");
        receiver = new Receiver();
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the destroyed activity would keep
        // the receiver registered.
        unregisterReceiver(receiver);
    }

    @Override
    public void init() {
        setChildContentView(R.layout.student_add_search);
        title_tv.setText(getString(R.string.student_search_title));

        badgeCount = (TextView) findViewById(R.id.badge_count);
        setBadge();
    }

    /**
     * Only a positive count is shown. Zero hides the view with INVISIBLE, which keeps its space in
     * the layout. The count is read twice, so a change between the reads can show a value other
     * than the one tested.
     */
    private void setBadge() {
        if (BadgeManager.getCount(this) > 0) {
            badgeCount.setVisibility(View.VISIBLE);
            badgeCount.setText("" + BadgeManager.getCount(this));

        } else {
            badgeCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void refresh(Object... param) {
    }

    /**
     * Dispatches on the clicked view's id; any other id does nothing.
     */
    public void student_add(View v) {
        switch (v.getId()) {
            case R.id.notice_layout:
                goRequestList();
                break;
            case R.id.address_list_layout:
                go_address_list();
                break;
            case R.id.phone_add_layout:
                goSearch();
                break;
            case R.id.qrcode_layout:
                Intent startScan = new Intent(this, CaptureActivity.class);
                startActivityForResult(startScan, REQUEST_QRCODE);
                break;
            default:
                break;
        }
    }

    private void goSearch() {
        Intent intent = new Intent(this, ActivitySearchFriend.class);
        startActivity(intent);
    }

    private void goRequestList() {
        Intent intent = new Intent(this, ActivityRequestList.class);
        startActivity(intent);
    }

    private void go_address_list() {
        Intent intent = new Intent(this, AddressListAddActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful scan started with REQUEST_QRCODE; a cancelled scan or null
        // data is ignored.
        if (null != data && requestCode == REQUEST_QRCODE && resultCode == RESULT_OK) {
            String result = data.getExtras().getString("result");
            // the scanned text starts with the user id, followed by "and"
            int separatorIndex = result.indexOf("and");
            // Index -1 means there is no "and", and index 0 means an empty id; both abort. For
            // "123andxyz", the index is 3 and the id is 123. A prefix that is not a decimal number
            // is not a user's code and aborts too.
            if (separatorIndex <= 0) {
                return;
            }
            long qrcodeUserId;
            try {
                qrcodeUserId = Long.parseLong(result.substring(0, separatorIndex));
            } catch (NumberFormatException e) {
                return;
            }
            Intent intent = new Intent(this, ActivityAddFriend.class);
            // Stored as a long extra, so the receiving screen has to read it as a long.
            intent.putExtra("userId", qrcodeUserId);
            startActivity(intent);
        }
    }

    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Called on the main thread, because the receiver was registered without a handler, so
            // touching the view here is allowed.
            setBadge();
        }
    }
}
