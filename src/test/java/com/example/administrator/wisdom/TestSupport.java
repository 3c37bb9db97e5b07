package com.example.administrator.wisdom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cynoro.netconfigsdk.activator.CynoroSmartActivator;
import com.example.administrator.wisdom.stub.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend stand-in with the tests' own data file, a logged-in user, waiting for answers. */
public final class TestSupport {
    /**
     * Every main screen opened, kept so closeMains() can destroy them all.
     */
    private static final List<ActivityController<MainActivity>> MAINS = new ArrayList<>();

    /** (Re)loads the backend stand-in's state from src/test/resources/data.json, starting it on first use. */
    public static void backend() {
        BackendServer.start("src/test/resources/data.json");
    }

    /** The user has agreed to the terms and is logged in as userId, as Loginactivity leaves it. */
    public static void login(String userId) {
        // commit(), not apply(): the value is on disk before the next screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putBoolean("xieyi", true).putString("user_id", userId).commit();
    }

    /** Runs the main looper until done holds (the backend answers on other threads), or fails after 10 s. */
    public static void waitFor(Callable<Boolean> done) {
        // The 10 s limit is measured in real time, since the backend answers on real threads.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Runs the main looper first, so answers posted to it are handled before done is
                // checked.
                shadowOf(Looper.getMainLooper()).idle();
                // A null result counts as not done.
                if (Boolean.TRUE.equals(done.call())) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                // Gives the backend threads time to answer between polls.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // fail() throws an AssertionError, which is not an Exception and passes through. Only
            // errors thrown by done and interrupts are wrapped here.
            throw new AssertionError(e);
        }
    }

    /** Waits for a toast and returns its text. */
    public static String waitForToast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks view id; the toast that follows, at once or on the backend's answer. */
    public static String click(Activity a, int id) {
        // Clears earlier toasts, so an old text is never returned as this click's answer.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        return waitForToast();
    }

    /** The main screen; closeMains() (in @After) destroys it, which stops HomeFragment's refresh timer. */
    public static MainActivity main() {
        // setup() runs create, start and resume. The controller is kept so the screen can be
        // destroyed later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MAINS.add(main);
        return main.get();
    }

    /** The main screen showing the tab that the bottom bar's view tab opens. */
    public static MainActivity mainTab(int tab) {
        MainActivity main = main();
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static void closeMains() {
        // Goes through pause and stop before destroy, as a real screen would.
        for (ActivityController<MainActivity> main : MAINS) main.pause().stop().destroy();
        MAINS.clear();
    }

    /** Clicks view id in from; the screen this started, checked and built from the started Intent. */
    public static <T extends Activity> T next(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return started(from, screen);
    }

    /** The screen that from started last, checked and built from the started Intent. */
    public static <T extends Activity> T started(Activity from, Class<T> screen) {
        // The click may start the next screen from posted work, so the looper runs before the
        // started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return build(shadowOf(from).getNextStartedActivity(), screen);
    }

    /** Clicks view id until it starts an Intent carrying extra (filled from a backend answer); builds that screen. */
    public static <T extends Activity> T nextWith(Activity from, int id, String extra, Class<T> screen) {
        // An array, so the lambda can hand the Intent back out.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Clicks on every poll, because the button starts the screen only once the backend's
            // answer has filled the extra.
            from.findViewById(id).performClick();
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null && next[0].getStringExtra(extra) != null;
        });
        return build(next[0], screen);
    }

    private static <T extends Activity> T build(Intent intent, Class<T> screen) {
        // Fails with a clear message if a different screen was started.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T built = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // lays it out
        return built;
    }

    private static View find(Object in, int id) {
        // A View searches its own subtree, and an Activity searches its whole window.
        return in instanceof View ? ((View) in).findViewById(id) : ((Activity) in).findViewById(id);
    }

    /** The text of view id in an Activity or a View. */
    public static String text(Object in, int id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    /** Types text into the EditText id in an Activity or a View. */
    public static void type(Object in, int id, String text) {
        ((EditText) find(in, id)).setText(text);
    }

    /**
     * The texts of view id in the rows a list shows (RecyclerView or ListView), laid out tall enough for all; rows
     * without that view (headers, footers) are left out. Afterwards list.getChildAt(i) is the i-th row shown.
     */
    public static List<String> rows(ViewGroup list, int id) {
        // An exact 1080 × 20000 px size, so the list creates a child view for every row that fits
        // in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /** A fresh Wi-Fi SDK: CynoroSmartActivator is a singleton keeping the context (and listener) it first got. */
    public static CynoroSmartActivator newActivator() throws ReflectiveOperationException {
        // Clears the private singleton field, so getInstance builds a new activator with the
        // current context.
        Field instance = CynoroSmartActivator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return CynoroSmartActivator.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The phone is connected to the Wi-Fi network ssid. */
    public static void connectTo(String ssid) {
        // The SSID is set through the shadow, and the WifiManager reports this info as its current
        // connection.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }
}
