/*
 * Drives the friend and coach screens under Robolectric against the local backend and checks both
 * what each screen shows and what the backend then holds. Each test starts signed in as a fresh
 * user, with a second fresh account acting as the coach. The helpers act as other devices would:
 * they send and accept requests over HTTP with a user's token. They then pull the changes in with
 * DataManager.loadLogs and wait until the local Friend rows exist before a screen is opened.
 * Screens are chained by reading the Intent each one started and opening that Intent with open().
 */
package com.syritix.studentapp.main.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.main.CoachNoActivity;
import com.syritix.studentapp.main.MainActivity;
import com.syritix.studentapp.main.more.ActivityCoachMain;
import com.syritix.studentapp.manager.BadgeManager;
import com.syritix.studentapp.manager.DataManager;
import com.syritix.studentapp.service.ObjectEvent;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.zxing.activity.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;


import backend.Server;
import de.greenrobot.event.EventBus;

/** Coach binding, requests, finding people, friends' pages and push. */
public class FriendTest extends AppTest {
    /**
     * Counter behind phone(). It is static because JUnit makes a new instance for every test, so
     * numbers keep rising across the whole run and no two accounts share a phone.
     */
    private static int phones;
    /**
     * Both are reset in signIn before every test; coach is made with 0 as the last argument, where
     * befriend passes 1.
     */
    private Server.User me, coach;

    @Before
    public void signIn() {
        me = signIn(phone());
        coach = server.addUser(phone(), "123456", "王教练", 0);
    }

    @Test
    public void coachNoShowsMyQrAndTheRequestBannerThatOpensTheInbox() throws Exception {
        // A type 1 request from the coach to me; loading the log below is what turns it into a
        // badge count.
        send(coach, me, 1);
        DataManager.loadLogs(app());
        waitFor(() -> BadgeManager.getCount(app()) == 1);
        ActivityController<CoachNoActivity> screen = Robolectric.buildActivity(CoachNoActivity.class).setup();
        CoachNoActivity a = screen.get();
        assertNotNull(((ImageView) a.findViewById(R.id.qrcodeIv)).getDrawable());
        // The badge shows the count of unread requests, 1 after the single send above.
        assertEquals("1", text(a, R.id.badge_coun2));
        a.findViewById(R.id.notice_layout2).performClick();
        assertStarted(a, ActivityRequestList.class);
        // Destroying the screen must unregister its receiver; the next assertion fails if a
        // "badge.changed" listener is still registered for this activity.
        screen.destroy();
        shadowOf((Application) app()).assertNoBroadcastListenersOfActionRegistered(a, "badge.changed");
    }

    @Test
    public void inboxListsMyRequestsClearsTheBadgeAndCleans() throws Exception {
        send(coach, me, 1);
        // Set the badge by hand so opening the inbox has something to clear.
        BadgeManager.setCount(app(), 1);
        ActivityRequestList a = inbox(1);
        assertEquals(0, BadgeManager.getCount(a));
        // The right icon clears the inbox; in its confirmation dialog the negative button is the
        // one that confirms.
        a.findViewById(R.id.iv_right_icon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForToast(a.getString(R.string.delete_ok));
        assertEquals(0, ((ListView) a.findViewById(R.id.request_list)).getAdapter().getCount());
        // The backend, asked as me, must hold no request at all after the clear, not just an empty
        // local list.
        assertEquals("[]", http("GET", "friend/requests/read//0/1000", me));
    }

    @Test
    public void clearingAfterAFailedLoadLeavesAnEmptyInbox() throws Exception {
        send(coach, me, 1);
        // A token the backend rejects makes the inbox's first load fail with the login toast.
        KeyValues.addString(app(), "token", "expired");
        ActivityRequestList a = Robolectric.buildActivity(ActivityRequestList.class).setup().get();
        waitForToast("请先登录");
        // The real token goes back before clearing, so the clear request itself succeeds even
        // though the list never loaded.
        KeyValues.addString(app(), "token", me.token);
        a.findViewById(R.id.iv_right_icon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForToast(a.getString(R.string.delete_ok));
        assertEquals("[]", http("GET", "friend/requests/read//0/1000", me));
    }

    @Test
    public void acceptingACoachsRequestMakesHimMyCoachAndASecondCoachIsRefused() throws Exception {
        send(coach, me, 1);
        // A second coach makes a second request row, so the inbox holds 2.
        Server.User other = server.addUser(phone(), "123456", "李教练", 0);
        send(other, me, 1);
        ActivityRequestList list = inbox(2);
        ListView lv = list.findViewById(R.id.request_list);
        // Row 1 holds the first coach's request, which the wait on his name confirms.
        ActivityRequestDetail d = detail(list, 1);
        waitFor(() -> coach.userName.equals(text(d, R.id.name)));
        d.findViewById(R.id.btn_accept).performClick();
        // Accepting must both store the coach locally and turn row 1's status from 0 to 1 in the
        // still-open list.
        waitFor(() -> Friend.myCoach(app()) != null && ((ActivityRequestList.RequestModel) lv.getAdapter().getItem(1)).getStatus() == 1);
        assertEquals(coach.id, Friend.myCoach(app()).getFriendId());
        assertTrue(d.isFinishing());

        ActivityRequestDetail second = detail(list, 0);
        second.findViewById(R.id.btn_accept).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // That refused accept leaves the request at status 0 on the backend.
        assertTrue(http("GET", "friend/requests/read//0/1000", me).contains("\"status\":0"));
        ActivityRequestDetail third = detail(list, 0);
        third.findViewById(R.id.btn_reject).performClick();
        // Rejecting turns the row's status to 2.
        waitFor(() -> ((ActivityRequestList.RequestModel) lv.getAdapter().getItem(0)).getStatus() == 2);
    }

    @Test
    public void addPeopleRowsOpenTheirScreensAndAScanOpensThatUser() {
        StudentAddSearchActivity a = Robolectric.buildActivity(StudentAddSearchActivity.class).setup().get();
        a.findViewById(R.id.notice_layout).performClick();
        assertStarted(a, ActivityRequestList.class);
        a.findViewById(R.id.address_list_layout).performClick();
        assertStarted(a, AddressListAddActivity.class);
        a.findViewById(R.id.phone_add_layout).performClick();
        assertStarted(a, ActivitySearchFriend.class);
        a.findViewById(R.id.qrcode_layout).performClick();
        Intent scan = assertStarted(a, CaptureActivity.class);
        // A scanned result that is not a user's code starts no screen.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "http://example.com/landing"));
        assertNull(shadowOf(a).getNextStartedActivity()); // not a user's code
        a.findViewById(R.id.qrcode_layout).performClick();
        scan = assertStarted(a, CaptureActivity.class);
        // A user's code is the id followed by "and" and more digits; the id before "and" becomes
        // the userId extra of ActivityAddFriend.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", coach.id + "and1234"));
        assertEquals(coach.id, assertStarted(a, ActivityAddFriend.class).getLongExtra("userId", 0));
    }

    @Test
    public void searchByPhoneShowsTheUserWithTheButtonsOfTheRules() throws Exception {
        ActivitySearchFriend a = Robolectric.buildActivity(ActivitySearchFriend.class).setup().get();
        TextView phone = a.findViewById(R.id.phone);
        View search = a.findViewById(R.id.search);
        // With the phone field empty the search only toasts and sends nothing.
        search.performClick();
        assertEquals(a.getString(R.string.tip_input_phone), ShadowToast.getTextOfLatestToast());
        // A well-formed number with no account behind it gives the not-registered toast.
        phone.setText("19999999999");
        search.performClick();
        waitForToast("该手机号还没有注册");

        phone.setText(coach.phone);
        search.performClick();
        waitFor(() -> coach.userName.equals(text(a, R.id.name)));
        // A stranger gets both add buttons; add-coach passes his id on to the request screen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_add_friend).getVisibility());
        a.findViewById(R.id.btn_add_coach).performClick();
        assertEquals(coach.id, assertStarted(a, ActivityRequestAddStudent.class).getLongExtra("userId", 0));

        phone.setText(me.phone);
        search.performClick();
        waitFor(() -> me.userName.equals(text(a, R.id.name)));
        // Searching my own number shows me with neither button.
        assertEquals(View.GONE, a.findViewById(R.id.btn_add_friend).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_add_coach).getVisibility());

        Server.User friend = befriend("张三");
        // Searching the coach first puts another user on screen, so the wait on the friend's name
        // below cannot pass on what was already shown.
        phone.setText(coach.phone);
        search.performClick();
        waitFor(() -> coach.userName.equals(text(a, R.id.name)));
        phone.setText(friend.phone);
        search.performClick();
        waitFor(() -> friend.userName.equals(text(a, R.id.name)));
        assertEquals(View.GONE, a.findViewById(R.id.btn_add_friend).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_add_coach).getVisibility());
        // An existing friend also gets no buttons, and the tip line is empty.
        assertEquals("", text(a, R.id.tip));
    }

    @Test
    public void contactsAreSortedIntoAppUsersOthersAndFriends() throws Exception {
        Server.User friend = befriend("张三");
        // A friend's number, a number with no account written with a hyphen and a space, and the
        // coach's number.
        contacts(friend.phone, "139-0000 0000", coach.phone);
        AddressListAddActivity a = Robolectric.buildActivity(AddressListAddActivity.class).setup().get();
        ListView list = a.findViewById(R.id.address_list);
        waitFor(() -> list.getAdapter() != null);
        // The order is app users who are not yet friends, then numbers with no account, then
        // friends.
        assertEquals(coach.phone, phoneAt(list, 0));
        // The number comes back with its hyphen and space removed.
        assertEquals("13900000000", phoneAt(list, 1));
        assertEquals(friend.phone, phoneAt(list, 2));
        list.performItemClick(null, 0, 0);
        assertEquals(coach.id, assertStarted(a, ActivityAddFriend.class).getLongExtra("userId", 0));

        // with no contact outside the app, the friends' header heads the friends
        contacts(friend.phone, coach.phone);
        AddressListAddActivity b = Robolectric.buildActivity(AddressListAddActivity.class).setup().get();
        ListView two = b.findViewById(R.id.address_list);
        waitFor(() -> two.getAdapter() != null);
        // No section for outside contacts appears, so there are only the coach row and the friend
        // row.
        assertEquals(2, two.getAdapter().getCount());
        // The friend row at position 1 carries the friends' section text, which counts one friend.
        assertEquals("1位通讯录联系人已成为你的好友", text(two.getAdapter().getView(1, null, two), R.id.section));
    }

    @Test
    public void someonesPageSendsMyRequestThatTheReceiverGets() throws Exception {
        Intent intent = new Intent(app(), ActivityAddFriend.class).putExtra("userId", coach.id);
        ActivityAddFriend a = Robolectric.buildActivity(ActivityAddFriend.class, intent).setup().get();
        waitFor(() -> coach.userName.equals(text(a, R.id.name)));
        // The button on the coach's page opens the request screen with his id, and doClick sends
        // that request.
        a.findViewById(R.id.btn_add_student).performClick();
        ActivityRequestAddStudent send = open(ActivityRequestAddStudent.class, assertStarted(a, ActivityRequestAddStudent.class));
        send.doClick(null);
        waitForToast(send.getString(R.string.send_ok));
        JSONObject got = new JSONArray(http("GET", "friend/requests/read//0/1000", coach)).getJSONObject(0);
        // The request the app sends is type 3 from me, with the content built from my name, unlike
        // the content the send helper writes.
        assertEquals(3, got.getInt("msgType"));
        assertEquals(me.id, got.getLong("senderId"));
        assertEquals(me.userName + "请求加你为Ta的教练", got.getString("content"));
    }

    @Test
    public void friendsAreListedByPinyinRefreshOnChangeAndOpenTheirPages() throws Exception {
        // Links the coach to me directly on the backend; the two befriends add students, so the
        // local table ends with 3 friends.
        server.linkCoach(coach.id, me.id);
        befriend("张三");
        befriend("李四");
        DataManager.loadLogs(app());
        waitFor(() -> Friend.allFriends(app()).size() == 3);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.tab_friend).performClick();
        ListView list = host.findViewById(R.id.friend_lv);
        // The sort follows the pinyin of each name: L, W, Z.
        assertEquals("李四 王教练 张三", names(list));

        befriend("阿明");
        DataManager.loadLogs(app());
        // The list refreshes after a new log load while it stays open, and the new name sorts
        // first by its A.
        waitFor(() -> names(list).equals("阿明 李四 王教练 张三"));
        // Row 1 is a plain friend, whose page receives the Friend object itself.
        list.performItemClick(null, 1, 0);
        assertEquals("李四", ((Friend) assertStarted(host, ActivityFriendDetail.class).getSerializableExtra("friend")).getFriendName());
        // Row 2 is the coach, who gets the coach page with only his userId.
        list.performItemClick(null, 2, 0);
        assertEquals(coach.id, assertStarted(host, ActivityCoachMain.class).getLongExtra("userId", 0));
        // The right icon of the friends tab opens the add-people screen.
        host.findViewById(R.id.iv_right_icon).performClick();
        assertStarted(host, StudentAddSearchActivity.class);
    }

    @Test
    public void friendsPageShowsTheNextLessonAndDeletesTheFriend() throws Exception {
        Server.User friend = befriend("李四");
        // The lesson is two days ahead at 10:30; the friend's page shows its date as yyyy-MM-dd.
        Date next = lesson(friend, 2, 10);
        ActivityFriendDetail page = friendPage(friend);
        waitFor(() -> new SimpleDateFormat("yyyy-MM-dd").format(next).equals(text(page, R.id.student_calendar_value)));
        page.findViewById(R.id.iv_right_icon).performClick();
        ActivityFriendDetailMore more = open(ActivityFriendDetailMore.class, assertStarted(page, ActivityFriendDetailMore.class));
        assertEquals(more.getString(R.string.btn_delete_friend), text(more, R.id.btn_delete_friend));
        more.findViewById(R.id.btn_delete_friend).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The delete runs through the backend and then removes the local Friend row.
        waitFor(() -> Friend.getByFriendId(app(), friend.id) == null);
        Intent main = assertStarted(more, MainActivity.class);
        // Masked, because other flags may be set as well; CLEAR_TOP must be among them.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void friendsLessonsArePagedNewestLastWithTheirTimes() throws Exception {
        Server.User friend = befriend("李四");
        // Two past lessons, three and two days back.
        lesson(friend, -3, 9);
        lesson(friend, -2, 12);   // a 12 o'clock lesson keeps its hour
        ActivityFriendDetail page = friendPage(friend);
        page.findViewById(R.id.student_calendar_layout).performClick();
        ActivityStudentHistoryClass history = open(ActivityStudentHistoryClass.class, assertStarted(page, ActivityStudentHistoryClass.class));
        ViewPager pager = history.findViewById(R.id.history_pager);
        waitFor(() -> pager.getAdapter() != null);
        // One page per lesson; the current page is 1, the newer lesson, so the newest comes last.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Pages get their views only after a frame has laid the pager out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> times = new ArrayList<>();
        // Only pages the pager has built are read, so the one checked must be among them.
        for (int i = 0; i < pager.getChildCount(); i++) times.add(text(pager.getChildAt(i), R.id.lcTimeTv));
        // Two whole days back from now, which is the day lesson(friend, -2, 12) set; the text has
        // three spaces between the date and the hour range.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 2 * 86400_000L));
        assertTrue(times.toString(), times.contains(day + "   12:30 - 13:30"));
    }

    @Test
    public void photosPageWithACountAndSaveToTheGallery() throws Exception {
        // Two photos opened at index 1; photoAction 1 gives the edit icon its save action.
        Intent intent = new Intent(app(), ActivityPhotoSwitch.class).putExtra("pathList", new String[]{png(), png()})
                .putExtra("index", 1).putExtra("photoAction", 1);
        ActivityPhotoSwitch a = Robolectric.buildActivity(ActivityPhotoSwitch.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.bpViewPager);
        // The counter is the index plus one over the total: index 1 of 2 shows 2/2.
        assertEquals("2/2", text(a, R.id.photoNumTv));
        pager.setCurrentItem(0);
        // The counter follows page changes.
        assertEquals("1/2", text(a, R.id.photoNumTv));
        a.findViewById(R.id.photoEditIv).performClick();
        popup().findViewById(R.id.popDeletePhotoBtn).performClick(); // before the photo has loaded
        assertEquals(a.getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a frame lays the pages out: they load then
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Volley hands images over after 100 ms
            return ((ImageView) pager.getChildAt(0)).getDrawable() != null && ((ImageView) pager.getChildAt(1)).getDrawable() != null;
        });
        ByteArrayOutputStream gallery = new ByteArrayOutputStream(); // the device's gallery file of the first insert
        // Saving inserts into the gallery; the first insert gets id 1, so its output stream is
        // captured here.
        shadowOf(a.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
        a.findViewById(R.id.photoEditIv).performClick();
        popup().findViewById(R.id.popDeletePhotoBtn).performClick();
        assertEquals(a.getString(R.string.save_ok), ShadowToast.getTextOfLatestToast());
        // Saving wrote the image's bytes into that stream.
        assertTrue(gallery.size() > 0);
    }

    /** Receives the EventBus events the app posts. */
    public static class Events {
        /**
         * Event ids in the order they arrive.
         */
        final List<Integer> ids = new ArrayList<>();

        /**
         * EventBus finds this handler by its name and delivers on the main thread.
         */
        public void onEventMainThread(ObjectEvent e) {
            ids.add(e.getEventId());
        }
    }

    @Test
    public void aShownPushReloadsLogAndLessonChangesAndPostsEvent3() throws Exception {
        server.linkCoach(coach.id, me.id);
        // A lesson with the coach a day ahead, which must reach the local calendar through the
        // push.
        Server.Lesson l = lesson(me.id, coach.id, new Date(System.currentTimeMillis() + 86400_000L));
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // This broadcast stands for a push that has been shown; handling it reloads the log
            // and the lessons.
            app().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK));
            // Both the coach link and the lesson must be stored before the event is checked.
            waitFor(() -> Friend.myCoach(app()) != null && CalendarModel.getCalendarModel(app(), l.id) != null);
            assertTrue(events.ids.contains(3));
        } finally {
            // Unregistering in finally keeps a failed wait from leaving the subscriber on the
            // shared bus for later tests.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void friendsPageStoresTheAvatarOfAFriendSavedWithoutOne() throws Exception {
        Server.User friend = befriend("李四");
        Friend stored = Friend.getByFriendId(app(), friend.id);
        // The stored friend is made to have no avatar, and the backend now has one for him.
        stored.setAvatar(null); // as login stores a friend who had no photo then
        Friend.addFriend(app(), stored);
        friend.avatar = png();
        friendPage(friend);
        // Opening the page writes the backend's avatar into the stored friend.
        assertEquals(friend.avatar, Friend.getByFriendId(app(), friend.id).getAvatar());
    }

    // ---- helpers ----

    /** The device's contacts: rows the test inserts, answered to queries. */
    public static class Contacts extends ContentProvider {
        /**
         * Every row inserted, in insert order; query returns all of them.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The uri, selection, args and sort order are ignored: every row is returned, with
            // only the requested columns in their requested order.
            MatrixCursor c = new MatrixCursor(projection);
            for (ContentValues v : rows) {
                Object[] row = new Object[projection.length];
                // A column the row does not hold comes back as null.
                for (int i = 0; i < row.length; i++) row[i] = v.get(projection[i]);
                c.addRow(row);
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Returns the uri it was given, not a row uri.
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** The device's contacts from now on: these numbers. */
    private static void contacts(String... numbers) {
        // Registers a new provider under the contacts authority, which replaces the earlier one
        // along with its rows.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        for (String number : numbers) {
            ContentValues v = new ContentValues();
            // The name is built from the number, so each contact's name is different.
            v.put(Phone.DISPLAY_NAME, "联系人" + number);
            v.put(Phone.NUMBER, number);
            app().getContentResolver().insert(Phone.CONTENT_URI, v);
        }
    }

    private static String phone() {
        // Seven fixed digits plus a counter padded to four: the third call in a run gives one
        // ending in 0003.
        return "1860000" + String.format("%04d", ++phones);
    }

    /** A call to the backend as that user, the way another device would make it. */
    private static String http(String method, String path, Server.User as) throws Exception {
        // A fresh connection on every call, with nothing shared between calls.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Auth-Token", as.token);
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    private static long send(Server.User from, Server.User to, int msgType) throws Exception {
        // The content is the sender's name with a fixed suffix, URL-encoded for the query string;
        // the reply's id is the new request's id.
        String q = "friend/request?receiverId=" + to.id + "&msgType=" + msgType + "&content=" + URLEncoder.encode(from.userName + "的申请", "UTF-8");
        return new JSONObject(http("POST", q, from)).getLong("id");
    }

    /** A student who asked to be my friend and whom I accepted; GET log brings the friend in. */
    private Server.User befriend(String name) throws Exception {
        // A new account made with 1 as the last argument, which sends me a type 0 request.
        Server.User u = server.addUser(phone(), "123456", name, 1);
        http("PUT", "friend/request/agree/" + send(u, me, 0), me);
        DataManager.loadLogs(app());
        // The friend only exists locally once the reloaded log has brought him in.
        waitFor(() -> Friend.getByFriendId(app(), u.id) != null);
        return u;
    }

    /** A lesson of the student with the coach, days from today at hour:30, one hour long. */
    private Date lesson(Server.User student, int days, int hour) {
        Calendar c = Calendar.getInstance();
        // Shift from today by the given days, then set the time to hour:30:00; the milliseconds
        // are kept. For example, days 2 and hour 10 give two days ahead at 10:30.
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        // Returns the stored lesson's begin time, which the caller compares with dates on screen.
        return lesson(student.id, coach.id, c.getTime()).beginTime;
    }

    private ActivityFriendDetail friendPage(Server.User friend) throws Exception {
        // The page is given the stored Friend row, so the friend must have been brought in first.
        Intent intent = new Intent(app(), ActivityFriendDetail.class).putExtra("friend", Friend.getByFriendId(app(), friend.id));
        ActivityFriendDetail page = Robolectric.buildActivity(ActivityFriendDetail.class, intent).setup().get();
        // The name appears once the page's own load has answered.
        waitFor(() -> friend.userName.equals(text(page, R.id.name)));
        return page;
    }

    private static ActivityRequestList inbox(int count) throws Exception {
        ActivityRequestList a = Robolectric.buildActivity(ActivityRequestList.class).setup().get();
        ListView lv = a.findViewById(R.id.request_list);
        // The adapter is set only when the load answers; the row count is checked right after.
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(count, lv.getAdapter().getCount());
        return a;
    }

    private static ActivityRequestDetail detail(ActivityRequestList list, int row) {
        ((ListView) list.findViewById(R.id.request_list)).performItemClick(null, row, 0);
        return open(ActivityRequestDetail.class, assertStarted(list, ActivityRequestDetail.class));
    }

    private static String names(ListView list) {
        StringBuilder b = new StringBuilder();
        // Names are joined by single spaces, the form the assertions compare with.
        for (int i = 0; i < list.getAdapter().getCount(); i++) b.append(i == 0 ? "" : " ").append(((Friend) list.getAdapter().getItem(i)).getFriendName());
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    private static String phoneAt(ListView list, int i) {
        // Contact rows are maps, and the number sits under "contact_number".
        return ((java.util.Map<String, String>) list.getAdapter().getItem(i)).get("contact_number");
    }
}
