/*
 * Covers the profile screens of the signed-in user. Each test starts from copied databases, a
 * freshly logged-in server user and a matching local user row, so every screen reads the same
 * identity in both places. The tests change values on the profile, personal-info, name, signature,
 * skill and gym screens. They then check the fake server's user object and the local user row, and
 * sometimes log in again to see the values come back. Since Robolectric does not pass results
 * between activities, the tests feed each child screen's result back to its parent by hand. The QR
 * card and photo timeline tests read what the screens render.
 */
package com.syritix.studentapp.main.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.Photo;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.entry.LoginActivity;
import com.syritix.studentapp.main.friend.ActivityPhotoSwitch;
import com.syritix.studentapp.main.more.photoRecord.ActivityPhotoHistory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Server;

/** My profile: profile page with address/gym/skill, personal data, signature, QR card, nickname, photo timeline. */
public class ProfileTest extends AppTest {
    /**
     * Static, so the count carries across every test in the class and each setUp logs in with a
     * new number: the first call gives 1380000 plus 0001, that is 13800000001.
     */
    private static int phones;
    private Server.User me;

    @Before
    public void setUp() {
        copyDatabases();
        me = login("1380000" + String.format("%04d", ++phones), 1);
        // The local row takes both its id and user id from the server user, so the screens that
        // look up the current user find this row.
        User user = new User();
        user.setId(me.id);
        user.setUserId(me.id);
        user.setUserName(me.userName);
        UserDao.createUser(user, app());
    }

    @Test
    public void profileShowsRatingAndChangesAddressGymAndSkill() throws Exception {
        // The rating bar is expected to settle on the last argument, 3 stars.
        server.setScore(me.id, 90, 3);
        Server.Gym gym = server.addGym("星光健身", 121.4, 31.2);
        // The GPS provider is enabled before the profile is built, so whatever the screen reads
        // from the location manager during setup sees it as on.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityProfile profile = Robolectric.buildActivity(ActivityProfile.class).setup().get();
        waitFor(() -> ((RatingBar) profile.findViewById(R.id.pCoachStarRb)).getRating() == 3f);
        assertEquals(me.userName, text(profile, R.id.pNameTv));
        // No skill has been chosen yet, so the skill field shows the not-set text.
        assertEquals("未设置", text(profile, R.id.pGymTypeTv));

        profile.findViewById(R.id.pGymAddrLayout).performClick();
        View picker = popup();
        scroll(picker.findViewById(R.id.cityNp), 3); // 浙江, first area 杭州
        picker.findViewById(R.id.btn_ok).performClick();
        // The address is saved asynchronously, so the local row is polled; it is the province and
        // city joined with no separator, and the server copy must match.
        waitFor(() -> "浙江杭州".equals(UserDao.findUser(profile).getAddress()));
        assertEquals("浙江杭州", me.address);

        profile.findViewById(R.id.pGymNameLayout).performClick();
        Intent toGym = shadowOf(profile).getNextStartedActivity();
        ActivityEditGym gymSearch = Robolectric.buildActivity(ActivityEditGym.class, toGym).setup().get();
        ((EditText) gymSearch.findViewById(R.id.gym_list_et)).setText("星光");
        gymSearch.findViewById(R.id.gym_list_search_iv).performClick();
        ListView gyms = gymSearch.findViewById(R.id.gym_list_lv);
        // The search runs asynchronously, and the adapter may still be null at first, hence both
        // conditions.
        waitFor(() -> gyms.getAdapter() != null && gyms.getAdapter().getCount() == 1);
        gyms.performItemClick(null, 0, 0);
        assertTrue(gymSearch.isFinishing());
        // Choosing a gym finishes the search screen with a result, which is handed back to the
        // profile together with the intent that started it.
        shadowOf(profile).receiveResult(toGym, Activity.RESULT_OK, shadowOf(gymSearch).getResultIntent());
        waitFor(() -> "星光健身".equals(text(profile, R.id.pGymNameTv)));
        assertEquals(gym.id, me.gymId);
        assertEquals("星光健身", UserDao.findUser(profile).getGymName());

        profile.findViewById(R.id.pGymTypeLayout).performClick();
        Intent toSkill = shadowOf(profile).getNextStartedActivity();
        ActivityEditSkillType skillPage = Robolectric.buildActivity(ActivityEditSkillType.class, toSkill).setup().get();
        ((AdapterView<?>) skillPage.findViewById(R.id.addSkillGv)).performItemClick(null, 1, 1);
        skillPage.findViewById(R.id.iv_right_icon).performClick();
        waitFor(skillPage::isFinishing);
        shadowOf(profile).receiveResult(toSkill, shadowOf(skillPage).getResultCode(), shadowOf(skillPage).getResultIntent());
        assertEquals(profile.getString(R.string.skill2), text(profile, R.id.pGymTypeTv));
        assertEquals(2, me.skillType);
    }

    @Test
    public void personalDataIsSentStoredAndComesBackOnLogIn() throws Exception {
        User local = UserDao.findUser(app());
        local.setBirthday(new SimpleDateFormat("yyyy-MM-dd").parse("1990-03-05"));
        UserDao.updateUser(local, app());
        // Five photos are put on the server, yet the photo strip is expected to settle on exactly
        // four children.
        for (int i = 0; i < 5; i++) server.addPhoto(me.id, "http://localhost:8080/files/p" + i + ".jpg");
        ActivityEditPersonalInfo info = Robolectric.buildActivity(ActivityEditPersonalInfo.class).setup().get();
        waitFor(() -> ((LinearLayout) info.findViewById(R.id.epiPhotoLayout)).getChildCount() == 4);

        info.findViewById(R.id.eptHeadLayout).performClick();
        popup().findViewById(R.id.popPhotoBtn).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Picking an image must lead straight to a crop request, which is taken as the next
        // started activity.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(info).getNextStartedActivity();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The crop result arrives with a null intent, so the screen must load the image from this
        // file uri; a real 40 by 40 JPEG is registered there first.
        shadowOf(info.getContentResolver()).registerInputStream(Uri.parse("file:///sdcard/temp.jpg"), new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        // The avatar must be non-empty, so two empty values on the server and locally cannot
        // satisfy the wait.
        waitFor(() -> !me.avatar.isEmpty() && me.avatar.equals(UserDao.findUser(info).getAvatar()));

        info.findViewById(R.id.epiBirthdayLayout).performClick();
        // The birthday wheel is confirmed without scrolling, so it must send the stored 1990-03-05
        // to the server.
        popup().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> me.birthday != null);
        info.findViewById(R.id.epiSexLayout).performClick();
        popup().findViewById(R.id.popSexFemaleTv).performClick();
        waitFor(() -> UserDao.findUser(info).getGender() == 1);
        info.findViewById(R.id.epiHeightLayout).performClick();
        ((NumberPicker) popup().findViewById(R.id.height_picker)).setValue(35); // 175
        popup().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "175cm".equals(text(info, R.id.epiHeightTv)));
        info.findViewById(R.id.epiTargetWeightLayout).performClick();
        ((NumberPicker) popup().findViewById(R.id.picker1)).setValue(25); // 55
        ((NumberPicker) popup().findViewById(R.id.picker2)).setValue(5);  // .5
        popup().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "55.5kg".equals(text(info, R.id.epiTargetWeightTv)));
        assertEquals(55.5f, UserDao.findUser(info).getTargetWeight(), 0.01);

        // A fresh login through the login screen must return every value set above, including the
        // birthday stored only locally before the test.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(me.phone);
        ((EditText) login.findViewById(R.id.login_pw_et)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // Waits for the login to move on to its next screen before the local row is read.
        nextStarted(login);
        User back = UserDao.findUser(login);
        assertEquals("1990-03-05", new SimpleDateFormat("yyyy-MM-dd").format(back.getBirthday()));
        assertEquals(1, back.getGender());
        assertEquals(175, back.getHeight());
        assertEquals(55.5f, back.getTargetWeight(), 0.01);
        assertEquals(me.avatar, back.getAvatar());
    }

    @Test
    public void weightAndBirthdayWheelsKeepTheStoredValueAndTheMonth() throws Exception {
        User local = UserDao.findUser(app());
        local.setBirthday(new SimpleDateFormat("yyyy-MM-dd").parse("1990-02-10"));
        local.setTargetWeight(65.7f);
        UserDao.updateUser(local, app());
        ActivityEditPersonalInfo info = Robolectric.buildActivity(ActivityEditPersonalInfo.class).setup().get();
        info.findViewById(R.id.epiTargetWeightLayout).performClick();
        // The stored 65.7 is split across the two wheels: 65 minus the offset of 30 gives 35, and
        // the tenth gives 7.
        assertEquals(35, ((NumberPicker) popup().findViewById(R.id.picker1)).getValue()); // 65
        assertEquals(7, ((NumberPicker) popup().findViewById(R.id.picker2)).getValue());  // .7

        info.findViewById(R.id.epiBirthdayLayout).performClick();
        View picker = popup();
        // 1990 is not a leap year, so February gives the day wheel a maximum of 28.
        assertEquals(28, ((NumberPicker) picker.findViewById(R.id.dayNp)).getMaxValue()); // February 1990
        // January is month index 0, which allows day 31 to be scrolled to next.
        scroll(picker.findViewById(R.id.monthNp), 0);
        scroll(picker.findViewById(R.id.dayNp), 31);
        scroll(picker.findViewById(R.id.monthNp), 3); // 31 January to April
        // Moving to April, which has 30 days, must clamp the chosen 31 down to 30 rather than wrap
        // or keep an invalid day.
        assertEquals(30, ((NumberPicker) picker.findViewById(R.id.dayNp)).getValue());
        picker.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> me.birthday != null);
        // The year wheel was never touched, so the date sent to the server must keep 1990.
        assertEquals("1990-04-30", new SimpleDateFormat("yyyy-MM-dd").format(me.birthday));
    }

    @Test
    public void nicknameAndSignatureAreSavedShownAndKeptByLaterSaves() throws Exception {
        ActivityEditPersonalInfo info = Robolectric.buildActivity(ActivityEditPersonalInfo.class).setup().get();
        assertEquals(me.userName, text(info, R.id.nickname));
        info.findViewById(R.id.nameLayout).performClick();
        Intent toName = shadowOf(info).getNextStartedActivity();
        ActivityEditName nameEditor = Robolectric.buildActivity(ActivityEditName.class, toName).setup().get();
        // The name editor starts with the current nickname filled in.
        assertEquals(me.userName, ((EditText) nameEditor.findViewById(R.id.name)).getText().toString());
        ((EditText) nameEditor.findViewById(R.id.name)).setText("小飞");
        nameEditor.findViewById(R.id.iv_right_icon).performClick();
        waitFor(nameEditor::isFinishing);
        assertEquals("小飞", me.userName);
        shadowOf(info).receiveResult(toName, shadowOf(nameEditor).getResultCode(), shadowOf(nameEditor).getResultIntent());
        assertEquals("小飞", text(info, R.id.nickname));

        info.findViewById(R.id.epiSignLayout).performClick();
        Intent toSign = shadowOf(info).getNextStartedActivity();
        ActivitySign signEditor = Robolectric.buildActivity(ActivitySign.class, toSign).setup().get();
        signEditor.findViewById(R.id.iv_right_icon).performClick();
        // Saving an empty signature only shows this toast and leaves the editor open.
        assertEquals(signEditor.getString(R.string.signUpdateNotNullToast), ShadowToast.getTextOfLatestToast());
        ((EditText) signEditor.findViewById(R.id.dialyEt)).setText("天天向上");
        signEditor.findViewById(R.id.iv_right_icon).performClick();
        waitFor(signEditor::isFinishing);
        shadowOf(info).receiveResult(toSign, shadowOf(signEditor).getResultCode(), shadowOf(signEditor).getResultIntent());
        assertEquals("天天向上", text(info, R.id.epiSignTv));
        assertEquals("天天向上", me.signature);
        assertEquals("天天向上", UserDao.findUser(info).getSignature());

        // Changing the gender saves the user again, and the nickname and signature set earlier
        // must survive that save.
        info.findViewById(R.id.epiSexLayout).performClick();
        popup().findViewById(R.id.popSexFemaleTv).performClick();
        waitFor(() -> UserDao.findUser(info).getGender() == 1);
        assertEquals("小飞", UserDao.findUser(info).getUserName());
        assertEquals("天天向上", UserDao.findUser(info).getSignature());
    }

    @Test
    public void qrCardShowsNameAddressAndTheUserIdCode() throws Exception {
        User user = UserDao.findUser(app());
        user.setAddress("上海长宁区");
        UserDao.updateUser(user, app());
        ActivityQrcode card = Robolectric.buildActivity(ActivityQrcode.class).setup().get();
        assertEquals(me.userName, text(card, R.id.nameTv));
        assertEquals("上海长宁区", text(card, R.id.areaTv));
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qrcodeIv)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The QR image's pixels are decoded with ZXing, so the test checks the content itself and
        // not just that an image was drawn.
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // Only the prefix is checked: the user id followed by "and"; the decoded text is the
        // failure message.
        assertTrue(code, code.startsWith(me.id + "and"));
    }

    @Test
    public void photoTimelineListsDaysNewestFirstAndOpensPhotos() throws Exception {
        // One day is 86,400,000 ms, and the long keeps products like 5 * day in long arithmetic.
        long day = 24 * 3600 * 1000L;
        Server.Photo photo = server.addPhoto(me.id, "http://localhost:8080/files/me.jpg");
        photo.createTime = new Date(System.currentTimeMillis() - 2 * day);
        Server.Lesson serverLesson = new Server.Lesson();
        serverLesson.studentId = me.id;
        serverLesson.beginTime = new Date(System.currentTimeMillis() - 5 * day);
        serverLesson.comment = new Server.Comment();
        // The lesson's comment holds two comma-separated photo urls, which must become one
        // timeline day with two photos.
        serverLesson.comment.photos = "http://localhost:8080/upload/a.jpg,http://localhost:8080/upload/b.jpg";
        server.saveLesson(me.id, serverLesson);
        // This photo belongs to another user id and must not appear, so the list stays at three
        // days.
        server.addPhoto(me.id + 1000, "http://localhost:8080/files/other.jpg");

        ActivityPhotoHistory timeline = Robolectric.buildActivity(ActivityPhotoHistory.class).setup().get();
        ListView lv = timeline.findViewById(R.id.phLv);
        waitFor(() -> lv.getAdapter() != null);
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(3, lv.getAdapter().getCount()); // 今天 (camera), two days ago, five days ago
        assertEquals("今天", ((Photo) lv.getAdapter().getItem(0)).getCreateTime());
        assertEquals(ymd.format(photo.createTime), ((Photo) lv.getAdapter().getItem(1)).getCreateTime());
        Photo lesson = (Photo) lv.getAdapter().getItem(2);
        assertEquals(ymd.format(serverLesson.beginTime), lesson.getCreateTime());
        assertEquals(2, lesson.getPhotos().length);

        // The grid is taken from a freshly built row view, since the list is not laid out in this
        // test.
        AdapterView<?> grid = lv.getAdapter().getView(2, null, lv).findViewById(R.id.itemPhPhotoGv);
        grid.performItemClick(null, 1, 1);
        Intent show = assertStarted(timeline, ActivityPhotoSwitch.class);
        // Clicking the second photo must open the viewer on the whole url list with its index
        // pointing at b.jpg.
        assertEquals("http://localhost:8080/upload/b.jpg", show.getStringArrayExtra("pathList")[show.getIntExtra("index", -1)]);

        grid = lv.getAdapter().getView(0, null, lv).findViewById(R.id.itemPhPhotoGv);
        // The first item of today's row opens photo selection instead of the viewer.
        grid.performItemClick(null, 0, 0);
        assertStarted(timeline, ActivityPhotoSelect.class);
    }

}
