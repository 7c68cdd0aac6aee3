package com.syritix.studentapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.syritix.studentapp.db.DBManager;
import com.syritix.studentapp.db.entity.KeyValues;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import backend.Server;

/** Base of the tests that talk to the backend stand-in: starts it on port 8080 for the class, waits for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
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

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new account on the server whose token the app stores, as after login. */
    protected static Server.User login(String phone, int userType) {
        Server.User u = server.addUser(phone, "123456", "用户" + phone, userType);
        KeyValues.addString(app(), "token", u.token);
        return u;
    }

    /** Runs the main looper until done holds; fails after 5 s. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What the launch screen does: copies region.db and motion.db into the app's data folder. */
    protected static void copyDatabases() {
        new File(DBManager.DB_PATH).mkdirs();
        new DBManager(app()).copyDBFile();
    }
}
