/*
 * Covers the weight statistics screens, the Inbody record list and its add or edit screen, the
 * stats fragment inside the main screen, and the non-swiping pager. Each test signs in as a new
 * user who has a local row with a 65 kg target and two server weights: 72 kg thirty days ago and
 * 70.5 kg today. The screens load these asynchronously, so the tests poll views with waitFor and
 * drive lifecycle and dialogs through Robolectric.
 */
package com.syritix.studentapp.main.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.component.viewpager.UnSlideViewPager;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.main.FragmentStat;
import com.syritix.studentapp.main.MainActivity;
import com.syritix.studentapp.main.more.inbody.ActivityInbodyAdd;
import com.syritix.studentapp.main.more.inbody.ActivityInbodyMain;
import com.syritix.studentapp.main.stat.MyStatActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

import backend.Server;

/** My data (weights and chart), Inbody records, and FragmentStat hosted by a screen. */
public class StatTest extends AppTest {
    private Server.User me;

    @Before
    public void signIn() {
        // nanoTime modulo 100000000 leaves at most eight digits, so each test signs in as a
        // different user; the digits are not padded, so the number can be shorter.
        me = login("135" + System.nanoTime() % 100000000, 1);
        me.height = 175;
        me.targetWeight = 65;
        User local = new User();
        local.setUserId(me.id);
        local.setTargetWeight(65);
        UserDao.createUser(local, app());
        // Two weights are needed: the older one is shown as the initial weight and the newer one
        // as the current weight, and together they give the chart data.
        server.addWeight(me.id, new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000), 72);
        server.addWeight(me.id, new Date(), 70.5f);
    }

    @Test
    public void myDataShowsChartAndFiguresAndOpensInbody() throws Exception {
        MyStatActivity stat = Robolectric.buildActivity(MyStatActivity.class).setup().get();
        TextView current = stat.findViewById(R.id.currentWeightTV);
        // The current weight is today's 70.5, while the initial figure is the older 72, shown with
        // no decimal.
        waitFor(() -> "70.5kg".equals(current.getText().toString()));
        assertEquals("72kg", ((TextView) stat.findViewById(R.id.initWeightTV)).getText().toString());
        assertEquals("65kg", ((TextView) stat.findViewById(R.id.targetWightTV)).getText().toString());
        assertEquals("175cm", ((TextView) stat.findViewById(R.id.bodyHeightTV)).getText().toString());
        // The chart is drawn as the single child of its layout.
        assertEquals(1, ((ViewGroup) stat.findViewById(R.id.weightChartLayout)).getChildCount());
        stat.inbodyClick(null);
        assertStarted(stat, ActivityInbodyMain.class);
    }

    @Test
    public void myDataSwapsTheSingleWeightForTheChartOnResume() throws Exception {
        // This login replaces the setUp user, and the newcomer has only one weight, which the
        // screen shows in a placeholder instead of a chart.
        Server.User newcomer = login("136" + System.nanoTime() % 100000000, 1);
        server.addWeight(newcomer.id, new Date(System.currentTimeMillis() - 24L * 3600 * 1000), 60);
        ActivityController<MyStatActivity> screen = Robolectric.buildActivity(MyStatActivity.class).setup();
        MyStatActivity stat = screen.get();
        View placeholder = stat.findViewById(R.id.fakeCalendarView);
        waitFor(() -> placeholder.getVisibility() == View.VISIBLE);
        // The placeholder shows the weight as "60.0" with no unit, unlike the "kg" figures of the
        // full screen.
        assertEquals("60.0", ((TextView) stat.findViewById(R.id.fake_weight_tv)).getText().toString());

        server.addWeight(newcomer.id, new Date(), 61);
        // Pausing and resuming must reload the weights, so a second weight swaps the placeholder
        // for the chart.
        screen.pause().resume();
        ViewGroup chart = stat.findViewById(R.id.weightChartLayout);
        waitFor(() -> chart.getChildCount() == 1);
        assertEquals(View.GONE, placeholder.getVisibility());
    }

    /** Saves the Add screen (for a new record: today picked in the date dialog) after typing the weight. */
    private static ActivityInbodyAdd save(Intent intent, String weight) throws Exception {
        ActivityInbodyAdd add = Robolectric.buildActivity(ActivityInbodyAdd.class, intent).setup().get();
        // Edit intents carry isEdit and already have a date; only new records go through the date
        // dialog, whose default is today.
        if (!intent.getBooleanExtra("isEdit", false)) {
            add.findViewById(R.id.date_bt_inbody).performClick();
            popup().findViewById(R.id.btn_ok).performClick();
        }
        ((EditText) add.findViewById(R.id.tz_tv_inbody)).setText(weight);
        add.findViewById(R.id.iv_right_icon).performClick();
        return add;
    }

    @Test
    public void inbodyAddSameDayRefusedEditAndDelete() throws Exception {
        ActivityInbodyMain list = Robolectric.buildActivity(ActivityInbodyMain.class).setup().get();
        list.findViewById(R.id.iv_right_icon).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        ActivityInbodyAdd add = save(addIntent, "68.5");
        waitFor(add::isFinishing);
        // The same add intent is saved again, again for today, so the screen must refuse it with a
        // same-day toast.
        ActivityInbodyAdd again = save(addIntent, "69");
        waitForToast("同一天内记录日期不能相同");

        ActivityInbodyMain reloaded = Robolectric.buildActivity(ActivityInbodyMain.class).setup().get();
        ViewGroup rows = reloaded.findViewById(R.id.inbody_container_layout);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("68.5", ((TextView) rows.getChildAt(0).findViewById(R.id.tz_inbody)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent editIntent = shadowOf(reloaded).getNextStartedActivity();
        // The edit screen reuses the stored date, and saving 67 must report success.
        ActivityInbodyAdd edit = save(editIntent, "67");
        waitForToast("修改成功");

        ActivityInbodyAdd del = Robolectric.buildActivity(ActivityInbodyAdd.class, editIntent).setup().get();
        del.findViewById(R.id.delete_inbody_bt).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(del::isFinishing);
        ActivityInbodyMain emptied = Robolectric.buildActivity(ActivityInbodyMain.class).setup().get();
        waitForToast("删除成功");
        ViewGroup none = emptied.findViewById(R.id.inbody_container_layout);
        // The main looper is advanced 500 ms so delayed work from the reload can run before the
        // empty list is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        waitFor(() -> none.getChildCount() == 0);
    }

    @Test
    public void fragmentStatHostedByMainDrawsTheWeightChart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found from the activity
        // straight away.
        main.getFragmentManager().beginTransaction().add(R.id.homeview, new FragmentStat()).commitNow();
        TextView top = main.findViewById(R.id.swTopWeightTv);
        // The top figure must end with the older 72 kg weight written with one decimal, unlike the
        // "72kg" on the My data screen.
        waitFor(() -> top.getText().toString().endsWith("72.0kg"));
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.weightChartLayout)).getChildCount());
        assertEquals(main.getString(R.string.targetWeight) + ":65.0kg",
                ((TextView) main.findViewById(R.id.swTargetWeightTv)).getText().toString());

        // A weight.changed broadcast from another app, which has no weights, must leave the chart
        // as it is.
        otherApp().sendBroadcast(new Intent("weight.changed")); // another app's, no weights
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.weightChartLayout)).getChildCount());
    }

    @Test
    public void statPagesDoNotSwipe() {
        UnSlideViewPager pager = new UnSlideViewPager(app());
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 2; }
            @Override public boolean isViewFromObject(View v, Object o) { return v == o; }
            @Override public Object instantiateItem(ViewGroup c, int i) { View v = new View(app()); c.addView(v); return v; }
            @Override public void destroyItem(ViewGroup c, int i, Object o) { c.removeView((View) o); }
        });
        Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(pager);
        // The pager is measured and laid out at 600 by 400, so the touch positions below fall
        // inside it.
        pager.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 600, 400);
        long t = SystemClock.uptimeMillis();
        // The finger moves from x 500 to 100 over 60 ms, a long, fast drag to the left.
        int[] xs = {500, 400, 250, 100};
        for (int i = 0; i < xs.length; i++) {
            // The first event is a press, the last a release and the rest moves, each 20 ms apart
            // and all at y 200.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, xs[i], 200, 0));
        }
        // Despite the drag, the pager must stay on page 0.
        assertEquals(0, pager.getCurrentItem());
    }
}
