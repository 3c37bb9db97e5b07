package com.example.administrator.wisdom;

import android.content.Context;
import android.os.Looper;


import com.example.administrator.wisdom.stub.BackendServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend stand-in with the tests' own data file, a logged-in user, waiting for answers. */
public final class TestSupport {

    /** (Re)loads the backend stand-in's state from src/test/resources/data.json, starting it on first use. */
    public static void backend() {
        BackendServer.start("src/test/resources/data.json");
    }

    /** The user has agreed to the terms and is logged in as userId, as Loginactivity leaves it. */
    public static void login(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putBoolean("xieyi", true).putString("user_id", userId).commit();
    }

    /** Runs the main looper until done holds (the backend answers on other threads), or fails after 10 s. */
    public static void waitFor(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(done.call())) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for a toast and returns its text. */
    public static String waitForToast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
