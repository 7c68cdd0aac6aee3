/*
 * Base class for Robolectric tests that run the app against a backend Server started in the same
 * JVM. Each test class gets one server. Helpers create accounts, lessons and files on it and
 * mirror them into the app's local stores. The app handles replies on the main looper, so waitFor,
 * nextStarted and waitForToast alternate short sleeps with idling that looper until a condition
 * holds, and settle does this once after each test. The remaining helpers drive views: open builds
 * an activity, tap and scroll play touch and picker input, and text and popup read what is shown.
 */
package com.syritix.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syritix.studentapp.db.DBManager;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.db.entity.User;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.Server;

/** Base of the tests that talk to the backend stand-in: starts it on port 8080 for the class, waits for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static and shared by every test in a subclass, so accounts and lessons added by one test are
     * still on the server in the next.
     */
    protected static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new Server();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Replies and image loads that land just after a test run while its screens still stand, not in the next test's setup. */
    @After
    public void settle() throws InterruptedException {
        // The sleep gives network threads time to deliver, and idle then runs whatever they posted
        // to the main thread.
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Another app on the device, to send broadcasts from. */
    protected static Context otherApp() throws Exception {
        PackageInfo other = new PackageInfo();
        // Registering the package with the shadow package manager is what lets
        // createPackageContext succeed for this name.
        other.packageName = "com.example.other";
        shadowOf(app().getPackageManager()).installPackage(other);
        return app().createPackageContext(other.packageName, 0);
    }

    /** A new account on the server whose token the app stores, as after login. */
    protected static Server.User login(String phone, int userType) {
        // The password is always 123456 and the display name is 用户 followed by the phone. Under
        // "token" the key is the one UpdateManager reads for its X-Auth-Token header.
        Server.User u = server.addUser(phone, "123456", "用户" + phone, userType);
        KeyValues.addString(app(), "token", u.token);
        return u;
    }

    /** Runs the main looper until done holds; fails after 5 s. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, because replies come from real background threads. A
        // condition that already holds returns without idling at all.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What the launch screen does: copies region.db and motion.db into the app's data folder. */
    protected static void copyDatabases() {
        // The folder is created first so the copy has a directory to write into.
        new File(DBManager.DB_PATH).mkdirs();
        new DBManager(app()).copyDBFile();
    }

    /** A student account (as login) and the app's user row of it. */
    protected static Server.User signIn(String phone) {
        // Both halves are needed: the stored token lets requests through, and the local User row
        // is what screens such as ActivityPhotoHistory read through UserDao.findUser.
        Server.User me = login(phone, 1);
        User local = new User();
        local.setUserId(me.id);
        local.setUserName(me.userName);
        UserDao.createUser(local, app());
        return me;
    }

    /** A lesson of the student made by creator, one hour from begin, held by the backend. */
    protected static Server.Lesson lesson(long studentId, long creatorId, Date begin) {
        Server.Lesson l = new Server.Lesson();
        l.studentId = studentId;
        l.creatorId = creatorId;
        l.beginTime = begin;
        // 3600 * 1000 is one hour in milliseconds, and the int product of 3,600,000 fits without
        // overflow.
        l.endTime = new Date(begin.getTime() + 3600 * 1000);
        return server.saveLesson(creatorId, l);
    }

    /** The lesson in the app's local table, as the sync stores it. */
    protected static CalendarModel local(Server.Lesson l) {
        CalendarModel m = new CalendarModel();
        m.setCalendarId(l.id);
        m.setStudentId(l.studentId);
        m.setCreatorId(l.creatorId);
        m.setStatus(l.status);
        m.setBeginTime(l.beginTime);
        m.setEndTime(l.endTime);
        CalendarModel.addCalendar(app(), m);
        // Read back from the table, so the caller gets what was stored, not the object built here.
        return CalendarModel.getCalendarModel(app(), l.id);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass binds the intent to type, so callers can pass an intent carrying only extras.
        // setup creates, starts, resumes and shows the activity.
        return Robolectric.buildActivity(type, intent.setClass(app(), type)).setup().get();
    }

    /** The intent from started last, checked to be for screen. */
    protected static Intent assertStarted(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next started screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for the activity's next startActivity (answers arrive on the main looper). */
    protected static Intent nextStarted(Activity a) throws InterruptedException {
        Intent[] got = new Intent[1];
        // The one-element array lets the lambda keep the intent it consumed, because
        // getNextStartedActivity gives each intent out only once.
        waitFor(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
        return got[0];
    }

    protected static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so a matching toast followed by a different one keeps
        // waiting until the timeout.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        return shadowOf((Application) app()).getLatestPopupWindow().getContentView();
    }

    /** Plays the user turning a picker wheel to value. */
    protected static void scroll(View picker, int value) {
        // setValueInternal with true fires the picker's OnValueChangeListener, which the public
        // setValue does not do.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, picker, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    protected static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down then up at the same point and time make a click for views that handle touches
        // themselves. x and y are in v's own coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A small PNG kept by the backend; its URL. */
    protected static String png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8×8 RGB image with all pixels zero, encoded in memory. keepFile returns the URL where
        // it is served.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return server.keepFile(out.toByteArray(), "png");
    }
}
