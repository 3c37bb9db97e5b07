/*
 * Robolectric tests that drive MainActivity against the in-process BackendServer stub. A test may
 * first edit the stub's JSON state, then open the page with main() and wait until the views show
 * that state. setUp seeds the backend and logs in as user "1" before every test, and tearDown
 * calls closeMains. The tests cover the device summary and live vitals, the monitoring switches
 * writing through to backend state, the risk circles opening their detail pages, the version-check
 * dialog with its download and store buttons, and the double-back exit.
 */
package com.example.administrator.wisdom;

import android.app.*;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;

import com.example.administrator.wisdom.activity.*;
import com.example.administrator.wisdom.stub.BackendServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.example.administrator.wisdom.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home page, monitoring switch and risk detail pages, the update check and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        backend();
        // Every test starts as user "1". A test that calls login again, as the monitor-less case
        // does with "4", replaces this user before main() reads it.
        login("1");
    }

    @After
    public void tearDown() {
        closeMains();
    }

    /**
     * Reads health_data.switch_flag from the first entry of the sides array of devices[device] in
     * the stub state, as a string. The switch tests use it to see what a click wrote to the
     * backend: index 2 is read after the shuizhen switch and index 0 after the jianceyi switch.
     */
    private static String switchFlag(int device) {
        return BackendServer.state().getAsJsonArray("devices").get(device).getAsJsonObject().getAsJsonArray("sides")
                .get(0).getAsJsonObject().getAsJsonObject("health_data").get("switch_flag").getAsString();
    }

    @Test
    public void homeShowsTheDevicesSummaryAndLiveVitals() {
        MainActivity main = main();
        // The page fills from responses that arrive later. Waiting on both a vital and the user
        // name means the assertions below read filled views, not placeholders.
        waitFor(() -> text(main, R.id.jianceyi_huxi).equals("16") && text(main, R.id.uers_name).equals("张建国"));
        assertEquals("86", text(main, R.id.jianceyi_fenshu));
        assertEquals("风险", text(main, R.id.jianceyi_huxi_state_value));
        assertEquals("设备离线", text(main, R.id.tv_shuizhen_zaixian));
        assertEquals("在床", text(main, R.id.lichuang_leftbed));
        assertEquals("离床", text(main, R.id.lichuang_rightbed));
    }

    @Test
    public void bedWithOneSideShowsThatSide() {
        // With sides[0] removed, device 1 keeps only its right side. The page must then fill the
        // right column, with "--" for a score it lacks, and leave the left score empty.
        BackendServer.state().getAsJsonArray("devices").get(1).getAsJsonObject().getAsJsonArray("sides").remove(0); // left
        MainActivity main = main();
        waitFor(() -> text(main, R.id.lichuang_rightbed).equals("离床") && text(main, R.id.chuangdianright_fenshu).equals("--"));
        assertEquals("设备在线", text(main, R.id.tv_chuangdian_zaixian));
        assertEquals("", text(main, R.id.chuangdianleft_fenshu));
    }

    @Test
    public void flippingTheMonitoringSwitchReachesTheBackendAndTheNextRead() {
        MainActivity main = main();
        ImageView pillow = main.findViewById(R.id.shuizhen_switch_flag);
        // Waits for the unchecked icon so the click starts from a known off state. The click must
        // toast the "on" message and store "1" in the stub.
        waitFor(() -> shadowOf(pillow.getDrawable()).getCreatedFromResId() == R.drawable.icon_uncheck);
        assertEquals("监测已开启", click(main, R.id.shuizhen_switch_flag));
        assertEquals("1", switchFlag(2));
        // The icon switches to checked only once the page reads the device again, so the new flag
        // has made it through the backend and back.
        waitFor(() -> shadowOf(pillow.getDrawable()).getCreatedFromResId() == R.drawable.icon_check);

        // The jianceyi switch goes the other way: its click turns monitoring off and stores "0"
        // for device 0.
        assertEquals("监测已关闭", click(main, R.id.jianceyi_switch_flag));
        assertEquals("0", switchFlag(0));
    }

    @Test
    public void switchWithoutAMonitorToastsFailure() {
        login("4");
        MainActivity main = main();
        // The user name confirms that user "4"'s page has loaded before the click, so the failure
        // toast comes from the submit and not from an empty page.
        waitFor(() -> text(main, R.id.uers_name).equals("王芳"));
        assertEquals("提交失败", click(main, R.id.jianceyi_switch_flag));
    }

    /** Taps a risk circle until ribao has given its extra, opens that page and waits for its result. */
    private static Activity open(MainActivity main, int circle, String type, Class<? extends Activity> page, int resultId, String result) {
        Activity a = nextWith(main, circle, type, page);
        // The detail page loads its result text after it opens, so this waits for the expected
        // text before returning the activity.
        waitFor(() -> text(a, resultId).equals(result));
        return a;
    }

    @Test
    public void riskCirclesOpenTheirDetailPages() {
        MainActivity main = main();
        // Each circle comes with the type extra its page should receive and the result text that
        // proves the page loaded its data.
        Activity xq = open(main, R.id.jianceyi_xueya_state, "typeH", XQActivity.class, R.id.jieguo, "夜间监测血压相关指标正常");
        assertEquals("血压", text(xq, R.id.huxi_xiangqing));
        assertEquals("健康", text(xq, R.id.imagview_ui_ep));
        // HXActivity: WarningsSleepAidDevicesTest's breathing page
        open(main, R.id.jianceyi_xinxueguan_state, "typeT", XxGActivity.class, R.id.jieguo, "心血管相关指标正常");
        Activity xl = open(main, R.id.jianceyi_xinli_state, "typeP", XinliActivity.class, R.id.jieguo_pp, "心理压力指数正常");
        assertEquals("心理", text(xl, R.id.huxi_xiangqing_pp));
    }

    @Test
    public void newerServerVersionShowsTheDialogAndItsButtonOpensTheDownload() {
        // Raising the stub's version to 1.0.1 makes the server newer than the app, so opening main
        // shows the update dialog, with the version as "V1.0.1".
        BackendServer.state().getAsJsonObject("version").addProperty("version", "1.0.1");
        // Storage permissions are granted first, so the download button leads to the
        // unknown-sources check and not to a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        MainActivity main = main();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("本次更新版本：V1.0.1", ((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString());

        // unknown sources not allowed yet: the app asks for that first
        dialog.findViewById(R.id.iv_btn_de).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the positive button, so the settings intent is recorded
        // before getNextStartedActivity reads it.
        shadowOf(main.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(main).getNextStartedActivity().getAction());

        // Once installs from this app are allowed, the same button skips the settings step and
        // starts an ACTION_VIEW intent for the apk.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        dialog.findViewById(R.id.iv_btn_de).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app.sleepaid.example:8082/apk/ruiyangxiangsui-1.0.0.apk", download.getDataString());
    }

    @Test
    public void theStoreButtonOpensTheStoreOrSaysThereIsNone() {
        BackendServer.state().getAsJsonObject("version").addProperty("version", "1.0.1");
        MainActivity main = main();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView shop = ShadowDialog.getLatestDialog().findViewById(R.id.iv_btn_shop);
        // With checkActivities on, a started intent must resolve to a registered activity. No
        // store is registered yet, so the first click can only toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shop.performClick();
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());

        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        filter.addDataAuthority("details", null);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(store, filter);
        shop.performClick();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void sameVersionShowsNoDialogAndAFailedCheckToasts() {
        // Status "2" makes the version check fail. The app toasts a server-error message and no
        // update dialog appears.
        BackendServer.state().getAsJsonObject("version").addProperty("status", "2");
        main();
        assertEquals("服务器出现异常", waitForToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pressingBackTwiceLeaves() {
        MainActivity main = main();
        // The first back press only toasts and keeps the activity open. The second press right
        // after it finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
