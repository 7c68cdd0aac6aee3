/*
 * Runs LoginActivity against the fake backend. A good login must store the token, the user row and
 * the linked coach, then open MainActivity. Empty fields are stopped with toasts, and a wrong
 * password leaves no token and starts nothing. submit fills both fields and presses the button, so
 * each call replaces what the previous one typed.
 */
package com.syritix.studentapp.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

public class LoginTest extends AppTest {

    @Test
    public void loginStoresTokenUserAndCoachThenOpensMain() throws Exception {
        Server.User student = server.addUser("13700000001", "secret", "小红", 1);
        Server.User coach = server.addUser("13700000002", "123456", "张教练", 0);
        // Linking the coach gives the login flow the friend that Friend.myCoach later returns.
        server.linkCoach(coach.id, student.id);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register button must open RegisterActivity before any login is tried on the same
        // screen.
        login.findViewById(R.id.register_btn).performClick();
        assertStarted(login, RegisterActivity.class);

        submit(login, "13700000001", "secret");
        Intent next = nextStarted(login);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(student.token, KeyValues.stringForKey(login, "token", null));
        assertEquals("小红", UserDao.findUser(login).getUserName());
        assertEquals(student.id, UserDao.findUser(login).getUserId());
        assertEquals(coach.id, Friend.myCoach(login).getFriendId());
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowToasts() throws Exception {
        server.addUser("13700000003", "secret", "小刚", 1);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, "", "secret");
        // The empty phone is rejected before any request, so its toast is already the latest when
        // read back right away.
        assertEquals(login.getString(R.string.login_phone_toast), ShadowToast.getTextOfLatestToast());
        submit(login, "13700000003", "");
        assertEquals(login.getString(R.string.login_pw_toast), ShadowToast.getTextOfLatestToast());

        submit(login, "13700000003", "wrong");
        // The wrong password reaches the server, and its message comes back asynchronously, hence
        // the wait before checking that nothing was stored or started.
        waitForToast("手机号或密码错误");
        assertNull(KeyValues.stringForKey(login, "token", null));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static void submit(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pw_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }
}
