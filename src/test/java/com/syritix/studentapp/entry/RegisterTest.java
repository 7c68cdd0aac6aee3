/*
 * Walks the registration chain screen by screen, building each screen with the extras the previous
 * one passes on. RegisterActivity sends a code and forwards phone, password and code;
 * ActivityUploadHeadImage adds the head photo path. ImprovePersonalInfoActivity adds nickname,
 * gender and body data. ImproveGymInfoActivity adds city, skill and gym, registers with the server
 * and opens MainActivity. Gym search near the device and the city menu are tested on their own.
 */
package com.syritix.studentapp.entry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;

import backend.Server;

/** Registration: code, head photo, body data, city/gym/skill, gym search, city list; then log in. */
public class RegisterTest extends AppTest {

    @Before
    public void setUp() {
        // Runs before each test, since the city and area pickers read the bundled region data.
        copyDatabases();
    }

    @Test
    public void codeIsSentThenHeadPhotoScreenOpensWithIt() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.register_phone_et, "13700000001");
        type(a, R.id.register_pw_et, "secret");
        a.findViewById(R.id.register_code_btn).performClick();
        // Waiting for the first countdown value gives the asynchronous request time to finish
        // before the code is read from the fake server.
        waitFor(() -> "59".equals(text(a, R.id.rest_seconds_tv)));
        String code = server.verifyCodes.get("13700000001");

        type(a, R.id.register_code_et, code);
        a.findViewById(R.id.register_btn).performClick();
        Intent next = assertStarted(a, ActivityUploadHeadImage.class);
        assertEquals("13700000001", next.getStringExtra("phone"));
        assertEquals("secret", next.getStringExtra("password"));
        assertEquals(code, next.getStringExtra("code")); // the server checks it on registering

        // the countdown runs out: the seconds clear and its timer stops, so no tick outlives the test
        for (int i = 0; i <= 60 && !"".equals(text(a, R.id.rest_seconds_tv)); i++) {
            a.handler.sendEmptyMessage(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("", text(a, R.id.rest_seconds_tv));
    }

    @Test
    public void registeredPhoneGetsNoCode() throws Exception {
        // The phone is already registered, so asking for a code must end in the server's toast and
        // store no code for it.
        server.addUser("13700000002", "secret", "小张", 1);
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.register_phone_et, "13700000002");
        a.findViewById(R.id.register_code_btn).performClick();
        waitForToast("该手机号已注册");
        assertNull(server.verifyCodes.get("13700000002"));
    }

    @Test
    public void headPhotoFromGalleryIsSavedAndPassedOn() throws Exception {
        Intent in = new Intent(app(), ActivityUploadHeadImage.class).putExtra("phone", "13700000003").putExtra("password", "pw")
                .putExtra("code", "1234");
        ActivityUploadHeadImage a = Robolectric.buildActivity(ActivityUploadHeadImage.class, in).setup().get();
        // With no picture chosen, Next only shows the head-is-empty toast and starts nothing.
        a.findViewById(R.id.nextBtn).performClick();
        assertEquals(a.getString(R.string.head_is_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.register_head_img).performClick();
        // Tapping the head image opens a popup whose photo button is shown; its OK bar is hidden.
        assertTrue(shownPopup().findViewById(R.id.popPhotoBtn).isShown());
        assertFalse(popup().findViewById(R.id.btn_ok).isShown()); // the menu has no OK bar
        popup().findViewById(R.id.popPhotoBtn).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // the gallery writes the cropped picture where the app asked (extra output)
        File shot = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent());
        assertTrue(((ImageView) a.findViewById(R.id.register_head_img)).getDrawable() instanceof BitmapDrawable);

        a.findViewById(R.id.nextBtn).performClick();
        Intent next = assertStarted(a, ImprovePersonalInfoActivity.class);
        assertEquals("13700000003", next.getStringExtra("phone"));
        assertEquals("1234", next.getStringExtra("code"));
        // The path passed on must point to a saved file that is not empty.
        assertTrue(new File(next.getStringExtra("head_photo_path")).length() > 0);
    }

    @Test
    public void bodyDataIsCheckedAndPassedOn() {
        Intent in = new Intent(app(), ImprovePersonalInfoActivity.class).putExtra("phone", "13700000004")
                .putExtra("password", "pw").putExtra("code", "1234").putExtra("head_photo_path", "/x/userhead.jpg");
        ImprovePersonalInfoActivity a = Robolectric.buildActivity(ImprovePersonalInfoActivity.class, in).setup().get();
        type(a, R.id.nickname_et, "小美");
        type(a, R.id.height_et, "165");
        // Height is filled but weight is empty, so the press stops at the weight toast.
        a.findViewById(R.id.improve_btn).performClick();
        assertEquals(a.getString(R.string.user_weight_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        type(a, R.id.weight_et, "60");
        type(a, R.id.target_weight_et, "52.5");
        // Choosing female puts gender 1 in the extras; getIntExtra's default of 0 could not pass
        // that check.
        a.findViewById(R.id.femaleRb).performClick();
        a.findViewById(R.id.improve_btn).performClick();
        Intent next = assertStarted(a, ImproveGymInfoActivity.class);
        assertEquals("13700000004", next.getStringExtra("phone"));
        assertEquals("pw", next.getStringExtra("password"));
        assertEquals("1234", next.getStringExtra("code"));
        assertEquals("/x/userhead.jpg", next.getStringExtra("head_photo_path"));
        assertEquals("小美", next.getStringExtra("nickname"));
        assertEquals(1, next.getIntExtra("gender", 0));
        // Body values travel as the typed strings, including the decimal 52.5.
        assertEquals("165", next.getStringExtra("height"));
        assertEquals("60", next.getStringExtra("weight"));
        assertEquals("52.5", next.getStringExtra("targetWeight"));
    }

    @Test
    public void registrationCreatesTheUserWhoThenLogsIn() throws Exception {
        File photo = new File(app().getFilesDir(), "userhead.jpg");
        // The photo holds arbitrary bytes. The upload is checked below by reading the avatar back
        // from the server and comparing byte for byte.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 0, (byte) 0xff, 13, 10, 45, 45});
        Intent in = new Intent(app(), ImproveGymInfoActivity.class).putExtra("phone", "13700000005")
                .putExtra("password", "pw5").putExtra("gender", 1).putExtra("nickname", "小美")
                .putExtra("height", "165").putExtra("weight", "60").putExtra("targetWeight", "52.5")
                .putExtra("head_photo_path", photo.getPath());
        // The server holds code 1234 for this phone. The first screen sends 4321, so it must get
        // the wrong-code toast and start nothing.
        server.verifyCodes.put("13700000005", "1234");
        ImproveGymInfoActivity wrong = open(ImproveGymInfoActivity.class, new Intent(in).putExtra("code", "4321"));
        wrong.findViewById(R.id.gym_info_done_btn).performClick();
        waitForToast(wrong.getString(R.string.register_code_wrong_toast));
        assertNull(shadowOf(wrong).getNextStartedActivity());

        ImproveGymInfoActivity a = open(ImproveGymInfoActivity.class, new Intent(in).putExtra("code", "1234"));
        a.findViewById(R.id.city_layout).performClick();
        View picker = shownPopup();
        assertEquals(a.getString(R.string.cityTitle), text(picker, R.id.name));
        // The area wheel is moved first and keeps its index 1 when the city wheel moves, so the
        // second area of the chosen city is picked.
        scroll(picker.findViewById(R.id.areaNp), 1);
        scroll(picker.findViewById(R.id.cityNp), 3); // 浙江, whose second area is 宁波
        // a wheel draws the formatter's names; the plain picker's text box keeps digits only
        assertTrue(ReflectionHelpers.getField(picker.findViewById(R.id.cityNp), "mHasSelectorWheel"));
        picker.findViewById(R.id.btn_ok).performClick();
        assertEquals("宁波", text(a, R.id.area_tv));
        AdapterView<?> skills = a.findViewById(R.id.pBegoodGv);
        // Tapping skill position 2 is stored on the server as skill type 3.
        skills.performItemClick(null, 2, 2);
        type(a, R.id.gym_et, "一兆韦德");
        // With the matching code, the done button registers, stores the token and user, and opens
        // MainActivity.
        a.findViewById(R.id.gym_info_done_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        Server.User u = server.userByToken(KeyValues.stringForKey(a, "token", null));
        assertEquals("13700000005", u.phone);
        // The address joins the chosen city and area names with no separator, and the height typed
        // as text is stored as a number.
        assertEquals("浙江宁波", u.address);
        assertEquals(3, u.skillType);
        assertEquals(165, u.height);
        assertEquals("一兆韦德", u.gymName);
        assertEquals("小美", UserDao.findUser(a).getUserName());
        assertEquals(u.id, UserDao.findUser(a).getUserId());
        // The avatar is fetched from the URL the server returns and must equal the file that was
        // uploaded.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), new URL(u.avatar).openStream().readAllBytes());

        // Clearing the token logs the new user out, so the following login must get one again with
        // the password chosen at registration.
        KeyValues.addString(app(), "token", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_et, "13700000005");
        type(login, R.id.login_pw_et, "pw5");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The login returns the same token the registration created.
        assertEquals(u.token, KeyValues.stringForKey(app(), "token", null));
    }

    @Test
    public void gymIsSearchedNearTheDeviceAndPicked() throws Exception {
        // Three gyms are known, two of which match the search text, and the first lies at the
        // position the device will report.
        Server.Gym near = server.addGym("力美健身(长宁店)", 121.42, 31.22);
        server.addGym("力美健身(徐汇店)", 121.44, 31.19);
        server.addGym("一兆韦德", 121.43, 31.21);
        ShadowLocationManager location = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        // With both location providers off, the search shows the popup with the GPS button and
        // starts no list.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ImproveGymInfoActivity off = Robolectric.buildActivity(ImproveGymInfoActivity.class).setup().get();
        type(off, R.id.gym_et, "力美");
        off.findViewById(R.id.gym_search_iv).performClick();
        assertTrue(shownPopup().findViewById(R.id.popGpsBtn) != null);
        assertNull(shadowOf(off).getNextStartedActivity());

        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ImproveGymInfoActivity a = Robolectric.buildActivity(ImproveGymInfoActivity.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.22);
        fix.setLongitude(121.42);
        // The simulated location reaches the listener the activity registered, and idling the main
        // looper delivers it before the search.
        location.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        type(a, R.id.gym_et, "力美");
        a.findViewById(R.id.gym_search_iv).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        // The coordinates travel to the list screen as strings.
        assertEquals("31.22", search.getStringExtra("latitude"));

        GymListActivity list = Robolectric.buildActivity(GymListActivity.class, search).setup().get();
        AdapterView<?> lv = list.findViewById(R.id.gym_list_lv);
        // The list is filled after an asynchronous request, so the test waits for the adapter.
        waitFor(() -> lv.getAdapter() != null);
        // Only the two gyms whose names match the search are listed.
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        Intent picked = shadowOf(list).getResultIntent();
        // The tapped row comes back as the result with its id as a string. Feeding that result
        // back fills the gym field with the gym's name.
        assertEquals(String.valueOf(near.id), picked.getStringExtra("id"));
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, picked);
        assertEquals("力美健身(长宁店)", text(a, R.id.gym_et));

        // leaving before any fix arrives stops the location updates
        Robolectric.buildActivity(ImproveGymInfoActivity.class).setup().destroy();
        // An empty listener list shows that destroying the activity removed its location updates.
        assertTrue(location.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void cityMenuReturnsTheTappedCityAndArea() {
        CityMenu a = Robolectric.buildActivity(CityMenu.class).setup().get();
        AdapterView<?> cities = a.findViewById(R.id.city_lv);
        cities.performItemClick(null, 1, 1); // 广东
        AdapterView<?> areas = a.findViewById(R.id.area_lv);
        areas.performItemClick(null, 0, 0);
        // Tapping a city fills the area list, and tapping an area ends the menu with RESULT_OK and
        // both names.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("广东", shadowOf(a).getResultIntent().getStringExtra("city_name"));
        assertEquals("广州", shadowOf(a).getResultIntent().getStringExtra("area_name"));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fails unless the most recent popup is on screen, then returns it through popup().
     */
    private static View shownPopup() {
        assertTrue(shadowOf((Application) app()).getLatestPopupWindow().isShowing());
        return popup();
    }
}
