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
    private static int phones;
    private Server.User me;

    @Before
    public void setUp() {
        copyDatabases();
        me = login("1380000" + String.format("%04d", ++phones), 1);
        User u = new User();
        u.setId(me.id);
        u.setUserId(me.id);
        u.setUserName(me.userName);
        UserDao.createUser(u, app());
    }

    @Test
    public void profileShowsRatingAndChangesAddressGymAndSkill() throws Exception {
        server.setScore(me.id, 90, 3);
        Server.Gym gym = server.addGym("星光健身", 121.4, 31.2);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityProfile a = Robolectric.buildActivity(ActivityProfile.class).setup().get();
        waitFor(() -> ((RatingBar) a.findViewById(R.id.pCoachStarRb)).getRating() == 3f);
        assertEquals(me.userName, text(a, R.id.pNameTv));
        assertEquals("未设置", text(a, R.id.pGymTypeTv));

        a.findViewById(R.id.pGymAddrLayout).performClick();
        View picker = popup();
        scroll(picker.findViewById(R.id.cityNp), 3); // 浙江, first area 杭州
        picker.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "浙江杭州".equals(UserDao.findUser(a).getAddress()));
        assertEquals("浙江杭州", me.address);

        a.findViewById(R.id.pGymNameLayout).performClick();
        Intent toGym = shadowOf(a).getNextStartedActivity();
        ActivityEditGym g = Robolectric.buildActivity(ActivityEditGym.class, toGym).setup().get();
        ((EditText) g.findViewById(R.id.gym_list_et)).setText("星光");
        g.findViewById(R.id.gym_list_search_iv).performClick();
        ListView gyms = g.findViewById(R.id.gym_list_lv);
        waitFor(() -> gyms.getAdapter() != null && gyms.getAdapter().getCount() == 1);
        gyms.performItemClick(null, 0, 0);
        assertTrue(g.isFinishing());
        shadowOf(a).receiveResult(toGym, Activity.RESULT_OK, shadowOf(g).getResultIntent());
        waitFor(() -> "星光健身".equals(text(a, R.id.pGymNameTv)));
        assertEquals(gym.id, me.gymId);
        assertEquals("星光健身", UserDao.findUser(a).getGymName());

        a.findViewById(R.id.pGymTypeLayout).performClick();
        Intent toSkill = shadowOf(a).getNextStartedActivity();
        ActivityEditSkillType k = Robolectric.buildActivity(ActivityEditSkillType.class, toSkill).setup().get();
        ((AdapterView<?>) k.findViewById(R.id.addSkillGv)).performItemClick(null, 1, 1);
        k.findViewById(R.id.iv_right_icon).performClick();
        waitFor(k::isFinishing);
        shadowOf(a).receiveResult(toSkill, shadowOf(k).getResultCode(), shadowOf(k).getResultIntent());
        assertEquals(a.getString(R.string.skill2), text(a, R.id.pGymTypeTv));
        assertEquals(2, me.skillType);
    }

    @Test
    public void personalDataIsSentStoredAndComesBackOnLogIn() throws Exception {
        User local = UserDao.findUser(app());
        local.setBirthday(new SimpleDateFormat("yyyy-MM-dd").parse("1990-03-05"));
        UserDao.updateUser(local, app());
        for (int i = 0; i < 5; i++) server.addPhoto(me.id, "http://localhost:8080/files/p" + i + ".jpg");
        ActivityEditPersonalInfo a = Robolectric.buildActivity(ActivityEditPersonalInfo.class).setup().get();
        waitFor(() -> ((LinearLayout) a.findViewById(R.id.epiPhotoLayout)).getChildCount() == 4);

        a.findViewById(R.id.eptHeadLayout).performClick();
        popup().findViewById(R.id.popPhotoBtn).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(a.getContentResolver()).registerInputStream(Uri.parse("file:///sdcard/temp.jpg"), new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> !me.avatar.isEmpty() && me.avatar.equals(UserDao.findUser(a).getAvatar()));

        a.findViewById(R.id.epiBirthdayLayout).performClick();
        popup().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> me.birthday != null);
        a.findViewById(R.id.epiSexLayout).performClick();
        popup().findViewById(R.id.popSexFemaleTv).performClick();
        waitFor(() -> UserDao.findUser(a).getGender() == 1);
        a.findViewById(R.id.epiHeightLayout).performClick();
        ((NumberPicker) popup().findViewById(R.id.height_picker)).setValue(35); // 175
        popup().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "175cm".equals(text(a, R.id.epiHeightTv)));
        a.findViewById(R.id.epiTargetWeightLayout).performClick();
        ((NumberPicker) popup().findViewById(R.id.picker1)).setValue(25); // 55
        ((NumberPicker) popup().findViewById(R.id.picker2)).setValue(5);  // .5
        popup().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "55.5kg".equals(text(a, R.id.epiTargetWeightTv)));
        assertEquals(55.5f, UserDao.findUser(a).getTargetWeight(), 0.01);

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(me.phone);
        ((EditText) login.findViewById(R.id.login_pw_et)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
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
        ActivityEditPersonalInfo a = Robolectric.buildActivity(ActivityEditPersonalInfo.class).setup().get();
        a.findViewById(R.id.epiTargetWeightLayout).performClick();
        assertEquals(35, ((NumberPicker) popup().findViewById(R.id.picker1)).getValue()); // 65
        assertEquals(7, ((NumberPicker) popup().findViewById(R.id.picker2)).getValue());  // .7

        a.findViewById(R.id.epiBirthdayLayout).performClick();
        View picker = popup();
        assertEquals(28, ((NumberPicker) picker.findViewById(R.id.dayNp)).getMaxValue()); // February 1990
        scroll(picker.findViewById(R.id.monthNp), 0);
        scroll(picker.findViewById(R.id.dayNp), 31);
        scroll(picker.findViewById(R.id.monthNp), 3); // 31 January to April
        assertEquals(30, ((NumberPicker) picker.findViewById(R.id.dayNp)).getValue());
        picker.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> me.birthday != null);
        assertEquals("1990-04-30", new SimpleDateFormat("yyyy-MM-dd").format(me.birthday));
    }

    @Test
    public void nicknameAndSignatureAreSavedShownAndKeptByLaterSaves() throws Exception {
        ActivityEditPersonalInfo a = Robolectric.buildActivity(ActivityEditPersonalInfo.class).setup().get();
        assertEquals(me.userName, text(a, R.id.nickname));
        a.findViewById(R.id.nameLayout).performClick();
        Intent toName = shadowOf(a).getNextStartedActivity();
        ActivityEditName n = Robolectric.buildActivity(ActivityEditName.class, toName).setup().get();
        assertEquals(me.userName, ((EditText) n.findViewById(R.id.name)).getText().toString());
        ((EditText) n.findViewById(R.id.name)).setText("小飞");
        n.findViewById(R.id.iv_right_icon).performClick();
        waitFor(n::isFinishing);
        assertEquals("小飞", me.userName);
        shadowOf(a).receiveResult(toName, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
        assertEquals("小飞", text(a, R.id.nickname));

        a.findViewById(R.id.epiSignLayout).performClick();
        Intent toSign = shadowOf(a).getNextStartedActivity();
        ActivitySign s = Robolectric.buildActivity(ActivitySign.class, toSign).setup().get();
        s.findViewById(R.id.iv_right_icon).performClick();
        assertEquals(s.getString(R.string.signUpdateNotNullToast), ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.dialyEt)).setText("天天向上");
        s.findViewById(R.id.iv_right_icon).performClick();
        waitFor(s::isFinishing);
        shadowOf(a).receiveResult(toSign, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("天天向上", text(a, R.id.epiSignTv));
        assertEquals("天天向上", me.signature);
        assertEquals("天天向上", UserDao.findUser(a).getSignature());

        a.findViewById(R.id.epiSexLayout).performClick();
        popup().findViewById(R.id.popSexFemaleTv).performClick();
        waitFor(() -> UserDao.findUser(a).getGender() == 1);
        assertEquals("小飞", UserDao.findUser(a).getUserName());
        assertEquals("天天向上", UserDao.findUser(a).getSignature());
    }

    @Test
    public void qrCardShowsNameAddressAndTheUserIdCode() throws Exception {
        User u = UserDao.findUser(app());
        u.setAddress("上海长宁区");
        UserDao.updateUser(u, app());
        ActivityQrcode a = Robolectric.buildActivity(ActivityQrcode.class).setup().get();
        assertEquals(me.userName, text(a, R.id.nameTv));
        assertEquals("上海长宁区", text(a, R.id.areaTv));
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.qrcodeIv)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertTrue(code, code.startsWith(me.id + "and"));
    }

    @Test
    public void photoTimelineListsDaysNewestFirstAndOpensPhotos() throws Exception {
        long day = 24 * 3600 * 1000L;
        Server.Photo p = server.addPhoto(me.id, "http://localhost:8080/files/me.jpg");
        p.createTime = new Date(System.currentTimeMillis() - 2 * day);
        Server.Lesson l = new Server.Lesson();
        l.studentId = me.id;
        l.beginTime = new Date(System.currentTimeMillis() - 5 * day);
        l.comment = new Server.Comment();
        l.comment.photos = "http://localhost:8080/upload/a.jpg,http://localhost:8080/upload/b.jpg";
        server.saveLesson(me.id, l);
        server.addPhoto(me.id + 1000, "http://localhost:8080/files/other.jpg");

        ActivityPhotoHistory a = Robolectric.buildActivity(ActivityPhotoHistory.class).setup().get();
        ListView lv = a.findViewById(R.id.phLv);
        waitFor(() -> lv.getAdapter() != null);
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(3, lv.getAdapter().getCount()); // 今天 (camera), two days ago, five days ago
        assertEquals("今天", ((Photo) lv.getAdapter().getItem(0)).getCreateTime());
        assertEquals(ymd.format(p.createTime), ((Photo) lv.getAdapter().getItem(1)).getCreateTime());
        Photo lesson = (Photo) lv.getAdapter().getItem(2);
        assertEquals(ymd.format(l.beginTime), lesson.getCreateTime());
        assertEquals(2, lesson.getPhotos().length);

        AdapterView<?> grid = lv.getAdapter().getView(2, null, lv).findViewById(R.id.itemPhPhotoGv);
        grid.performItemClick(null, 1, 1);
        Intent show = assertStarted(a, ActivityPhotoSwitch.class);
        assertEquals("http://localhost:8080/upload/b.jpg", show.getStringArrayExtra("pathList")[show.getIntExtra("index", -1)]);

        grid = lv.getAdapter().getView(0, null, lv).findViewById(R.id.itemPhPhotoGv);
        grid.performItemClick(null, 0, 0);
        assertStarted(a, ActivityPhotoSelect.class);
    }

}
