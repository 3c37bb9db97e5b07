/*
 * Robolectric tests that drive the account screens through their views against the backend server,
 * then check both the toasts and the data stored on the backend. setUp calls backend() and logs in
 * as user "1". Each test opens a screen, types into fields and clicks buttons, then polls with
 * waitFor wherever a reply arrives later. The tests cover registration, password reset and
 * setting, phone and name changes, static pages, viewing relatives and their remarks, and adding
 * and deleting authorised accounts.
 */
package com.example.administrator.wisdom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.example.administrator.wisdom.activity.*;
import com.example.administrator.wisdom.stub.BackendServer;
import com.google.gson.JsonElement;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.jpush.sms.SMSSDK;

import static com.example.administrator.wisdom.TestSupport.*;
import static org.junit.Assert.*;

/** Register, password reset, account changes, static pages, relatives, 亲情授权. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The toast expected after a code request; the register, reset and phone-change tests share
     * it.
     */
    private static final String SENT = "验证码已发送，请注意查收";
    /**
     * Set only by the test that triggers the repeating toast; otherwise it stays 0, and tearDown
     * sleeps for zero.
     */
    private long toastsEnd; // QqbActivity's showMyToast shows "授权成功" again every 3 s for 20 s from a Timer thread

    @Before
    public void setUp() {
        backend();
        login("1");
    }

    @After
    public void tearDown() throws InterruptedException {
        closeMains();
        // Sleeps until toastsEnd so the repeating toasts stop before the next test starts;
        // Math.max keeps the sleep at zero once that time has passed.
        Thread.sleep(Math.max(0, toastsEnd - System.currentTimeMillis()));
    }

    /** The backend's value of key for the user with this account (phone). */
    private static String user(String account, String key) {
        // A linear scan of the backend's users array. It returns null when no entry has the
        // account and throws when the matching entry lacks the key.
        for (JsonElement u : BackendServer.state().getAsJsonArray("users"))
            if (u.getAsJsonObject().get("account").getAsString().equals(account)) return u.getAsJsonObject().get(key).getAsString();
        return null;
    }

    private static Activity loginForm() {
        // setup() drives the activity through create, start and resume, so its views are ready for
        // clicks.
        return Robolectric.buildActivity(Loginactivity.class).setup().get();
    }

    @Test
    public void registerAsksForACodeThenOpensTheFilledLoginForm() {
        login("");
        RegisterActivity reg = next(loginForm(), R.id.login_register, RegisterActivity.class);
        type(reg, R.id.editText_hahe, "13500000009");
        assertEquals(SENT, click(reg, R.id.shpe_textview));
        // The code request must reach the SMS SDK with the typed phone, not just show the toast.
        assertEquals("13500000009", SMSSDK.getInstance().getLastPhone());

        // The code, the password, its repeat and the terms box are all filled, because submit
        // checks each of these, as the next test shows.
        type(reg, R.id.editTextgh, "2468");
        type(reg, R.id.editText_hahes_textview, "abc123");
        type(reg, R.id.editText_hahes_textview_es, "abc123");
        ((CheckBox) reg.findViewById(R.id.text_colros)).setChecked(true);
        assertEquals("注册成功", click(reg, R.id.button_al_als_es_button));
        // The page finishes after the success toast, so the test waits before looking for the
        // login screen it started.
        waitFor(reg::isFinishing);
        Loginactivity login = started(reg, Loginactivity.class);
        assertEquals("13500000009", text(login, R.id.login_phone));
        assertEquals("abc123", text(login, R.id.login_password));
        // Checked with a bit mask because the Intent may carry other flags besides CLEAR_TOP.
        assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The backend stored the password typed on the form.
        assertEquals("abc123", user("13500000009", "password"));
    }

    @Test
    public void registerChecksTheFormAndTheBackendsAnswers() {
        RegisterActivity reg = next(loginForm(), R.id.login_register, RegisterActivity.class);
        int submit = R.id.button_al_als_es_button;
        type(reg, R.id.editText_hahe, "13800000000");
        assertEquals("该手机号已注册", click(reg, R.id.shpe_textview));
        // Submit checks the terms box first: with it unticked, this toast appears even though the
        // code and password fields are still empty.
        assertEquals("请您先阅读并同意服务声明后，再注册!", click(reg, submit));
        ((CheckBox) reg.findViewById(R.id.text_colros)).setChecked(true);
        // From here each click fixes one more field, so the toasts follow the checks in order:
        // empty phone, phone format, code, password, match, then the backend's answer.
        type(reg, R.id.editText_hahe, "");
        assertEquals("请输入手机号码", click(reg, submit));
        // A seven-digit number fails the phone format check.
        type(reg, R.id.editText_hahe, "1380000");
        assertEquals("您输入的手机号有误！", click(reg, submit));
        type(reg, R.id.editText_hahe, "13800000000");
        assertEquals("短信验证码为空", click(reg, submit));
        type(reg, R.id.editTextgh, "2468");
        assertEquals("请输入密码", click(reg, submit));
        type(reg, R.id.editText_hahes_textview, "abc123");
        type(reg, R.id.editText_hahes_textview_es, "abc124");
        assertEquals("请输入相同的密码", click(reg, submit));
        type(reg, R.id.editText_hahes_textview_es, "abc123");
        assertEquals("该手机号已注册", click(reg, submit));
        // A refused registration must keep the page open.
        assertFalse(reg.isFinishing());
    }

    @Test
    public void passwordResetWithAnSmsCode() {
        PassWorldActivity reset = next(loginForm(), R.id.login_forget, PassWorldActivity.class);
        int code = R.id.shpe_textview_ep, phone = R.id.editText_hahe_phone_ed;
        // The reset page checks that a phone was entered and that the backend knows it before
        // sending any code.
        assertEquals("请输入手机号码", click(reset, code));
        type(reset, phone, "13500000009");
        assertEquals("该手机号未注册", click(reset, code));

        type(reset, phone, "13800000000");
        // The sent toast is awaited with waitFor instead of being read from the click.
        reset.findViewById(code).performClick();
        waitFor(() -> ShadowToast.showedToast(SENT));
        assertEquals("短信验证码为空", click(reset, R.id.button_textview_ed));
        type(reset, R.id.editTextgh_sh, "2468");
        type(reset, R.id.et_pwds, "654321");
        assertEquals("密码重置成功", click(reset, R.id.button_textview_ed));
        // The new password is checked on the backend, not only through the toast.
        assertEquals("654321", user("13800000000", "password"));
    }

    @Test
    public void changePhoneFromTheMeTab() {
        GengPhone geng = next(mainTab(R.id.rl_me), R.id.me_phone, GengPhone.class);
        assertEquals("请输入手机号码", click(geng, R.id.shpe_textview));
        type(geng, R.id.editText_hahe_phone, "13900000001");
        // A phone already held by another user is refused before any code is sent.
        assertEquals("该手机号已被使用", click(geng, R.id.shpe_textview));

        type(geng, R.id.editText_hahe_phone, "13500000008");
        geng.findViewById(R.id.shpe_textview).performClick();
        waitFor(() -> ShadowToast.showedToast(SENT));
        assertEquals("请输入验证码", click(geng, R.id.button_ear));
        type(geng, R.id.editTextgh_sh, "2468");
        assertEquals("手机号修改成功", click(geng, R.id.button_ear));
        // User id 1 now owns the new phone, so the change moved the existing account instead of
        // creating one.
        assertEquals("1", user("13500000008", "user_id"));
    }

    @Test
    public void changeNameAndSetPasswordFromTheMeTab() {
        NameActivity name = next(mainTab(R.id.rl_me), R.id.me_name, NameActivity.class);
        assertEquals("昵称不能为空", click(name, R.id.chenggong));
        // Leading and trailing spaces are trimmed before saving, as the stored name shows.
        type(name, R.id.edittext_textview, " 张国 ");
        assertEquals("修改成功", click(name, R.id.chenggong));
        assertEquals("张国", user("13800000000", "name"));

        // The login switches to user "4", so the password page changes a different account, which
        // is checked by its phone on the backend.
        login("4");
        EquipmentActivity pwd = next(mainTab(R.id.rl_me), R.id.me_password, EquipmentActivity.class);
        type(pwd, R.id.editText_hahes, "654321");
        type(pwd, R.id.editText_hahe, "654322");
        assertEquals("请输入相同的密码", click(pwd, R.id.button_al_als));
        type(pwd, R.id.editText_hahe, "654321");
        assertEquals("注册成功", click(pwd, R.id.button_al_als));
        // Polls the backend because the stored password can lag behind the toast.
        waitFor(() -> "654321".equals(user("13600000003", "password")));
    }

    @Test
    public void settingAPasswordToastsTheBackendsAnswer() {
        // With user "99" the backend refuses the password; then, with the backend down, the same
        // click gives the network toast.
        login("99");
        EquipmentActivity pwd = Robolectric.buildActivity(EquipmentActivity.class).setup().get();
        type(pwd, R.id.editText_hahes, "654321");
        type(pwd, R.id.editText_hahe, "654321");
        assertEquals("注册失败", click(pwd, R.id.button_al_als));
        // Makes the next request fail, which the page reports as a network error.
        BackendServer.down = true;
        assertEquals("网络异常，请稍后重试", click(pwd, R.id.button_al_als));
    }

    @Test
    public void staticPagesFromTheMeTab() {
        FeedbackActivity feedback = next(mainTab(R.id.rl_me), R.id.me_feedback, FeedbackActivity.class);
        type(feedback, R.id.feedback_content, "希望增加夜间模式");
        assertEquals("提交成功", click(feedback, R.id.button_al_als));
        // Each static page must show its title once and visibly.
        assertTrue(shows(next(mainTab(R.id.rl_me), R.id.me_fuwu, FuWuActivity.class), "睿养相随用户服务协议"));
        assertTrue(shows(next(mainTab(R.id.rl_me), R.id.me_yinshi, YinshiZhengceActivity.class), "睿养相随隐私政策"));
    }

    /**
     * True only when exactly one view holds the text and that view is on screen; two matches or a
     * hidden view give false.
     */
    private static boolean shows(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size() == 1 && found.get(0).isShown();
    }

    @Test
    public void careListsRelativesWhoseDeviceOpensTheirDataAndTakesARemark() {
        MainActivity main = main();
        // The relatives entry appears only after the main screen loads its data, so the test waits
        // for it before clicking.
        waitFor(() -> main.findViewById(R.id.jianceyi_qinqingchaxun).isShown());
        CareActivity care = next(main, R.id.jianceyi_qinqingchaxun, CareActivity.class);
        ListView list = care.findViewById(R.id.listview_care);
        waitFor(() -> rows(list, R.id.care_acount).size() == 2);
        View mother = list.getChildAt(0);
        assertEquals("妈妈", text(mother, R.id.care_relation));
        assertEquals("13900000001", text(mother, R.id.care_acount));
        TextView device = (TextView) ((LinearLayout) mother.findViewById(R.id.care_devices)).getChildAt(0);
        assertEquals("生命健康监测仪", device.getText().toString());

        device.performClick();
        QQGActivity data = started(care, QQGActivity.class); // ur_id 2, eid 1, position 0
        waitFor(() -> "李秀兰".equals(text(data, R.id.uers_name_es)));
        // The data page fills in later, so the test waits for the name before reading the heart
        // rate.
        assertEquals("72", text(data, R.id.xinlu_es));

        mother.findViewById(R.id.care_remark).performClick();
        RemarkActivity remark = started(care, RemarkActivity.class);
        assertEquals("请输入备注名", click(remark, R.id.button_textview_view_eds_hh));
        type(remark, R.id.name_bei, "老妈");
        assertEquals("备注修改成功", click(remark, R.id.button_textview_view_eds_hh));
        // Reopening the list from the main screen fetches it again, so the new remark shows in the
        // first row.
        ListView again = next(main, R.id.jianceyi_qinqingchaxun, CareActivity.class).findViewById(R.id.listview_care);
        waitFor(() -> rows(again, R.id.care_relation).size() == 2);
        assertEquals("老妈", rows(again, R.id.care_relation).get(0));

        login("4");
        CareActivity none = Robolectric.buildActivity(CareActivity.class).setup().get();
        // User "4" has no relatives to view, so the list shows its empty view.
        waitFor(() -> none.findViewById(R.id.tv_empty_care).isShown());
    }

    @Test
    public void authorisedAccountsAddListAndDelete() {
        QqbActivity qqb = next(mainTab(R.id.rl_me), R.id.me_qinqing, QqbActivity.class);
        ListView list = qqb.findViewById(R.id.listview_ep);
        int phone = R.id.textveiw_herpe_ha_phone;
        // User "1" starts with one authorised account.
        waitFor(() -> rows(list, phone).size() == 1);
        assertEquals("13700000002", rows(list, phone).get(0));

        type(qqb, R.id.edittext_viewpes, "13600000003");
        type(qqb, R.id.edittext_viewpes_eps, "同事");
        qqb.findViewById(R.id.button_textview_view_eds).performClick();
        waitFor(() -> ShadowToast.showedToast("授权成功"));
        // 21 s covers the 20 s of repeating toasts plus a margin; tearDown sleeps until then.
        toastsEnd = System.currentTimeMillis() + 21000;
        // The new account is appended as the second row, with its remark.
        waitFor(() -> rows(list, phone).size() == 2);
        assertEquals("13600000003", rows(list, phone).get(1));
        assertEquals("同事", rows(list, R.id.textveiw_herpees).get(1));

        list.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 确定
        // Deleting the first row leaves only the account just added.
        waitFor(() -> ShadowToast.showedToast("删除成功") && rows(list, phone).size() == 1);
        assertEquals("13600000003", rows(list, phone).get(0));
        String relations = BackendServer.state().getAsJsonArray("relations").toString();
        // Matches raw JSON text, so the exact quoting of the stored ur_id values matters.
        assertTrue(relations.contains("\"ur_id\":\"4\"") && !relations.contains("\"ur_id\":\"3\""));
    }

    @Test
    public void authorisingChecksTheRemarkAndTheBackendsAnswers() {
        QqbActivity qqb = next(mainTab(R.id.rl_me), R.id.me_qinqing, QqbActivity.class);
        int add = R.id.button_textview_view_eds;
        // Eleven characters exceed the ten-character remark limit; the remark is checked before
        // the phone.
        type(qqb, R.id.edittext_viewpes_eps, "一二三四五六七八九十一");
        assertEquals("备注名不能超过十个字符", click(qqb, add));
        type(qqb, R.id.edittext_viewpes_eps, "");
        assertEquals("请输入手机号", click(qqb, add));
        type(qqb, R.id.edittext_viewpes, "13700000002");
        // An account that is already authorised is refused.
        assertEquals("已授权该账号", click(qqb, add));
        // The refused attempts add no relation, so the array still holds 3 entries.
        assertEquals(3, BackendServer.state().getAsJsonArray("relations").size());
    }
}
