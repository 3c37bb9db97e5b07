/*
 * Robolectric tests for Loginactivity against the backend stub. They cover the agreement dialog
 * fragment tagged "xieyi" and the login form. Agreeing dismisses the dialog and is remembered, so
 * a second activity built in the same test shows none; declining finishes the activity. The form
 * test clicks the login button after each field change and checks the toast. With the right
 * password it then checks that MainActivity was started and that the user id was saved.
 */
package com.example.administrator.wisdom;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.example.administrator.wisdom.activity.Loginactivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.example.administrator.wisdom.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The agreement dialog at start, and logging in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // No login here: each test sets up its own starting state.
        backend();
    }

    @Test
    public void agreeingShowsTheLoginFormAndTheDialogNotAgain() {
        Loginactivity activity = Robolectric.buildActivity(Loginactivity.class).setup().get();
        // Idling lets the dialog fragment posted during setup attach and show before it is looked
        // up by its tag.
        shadowOf(activity.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("xieyi");
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.tv_commit).performClick();
        // Idling lets the dismissal commit; only then is the tag gone from the fragment manager.
        shadowOf(activity.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("xieyi"));
        assertFalse(activity.isFinishing());

        // agreed once: the next start shows no dialog
        Loginactivity again = Robolectric.buildActivity(Loginactivity.class).setup().get();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("xieyi"));
    }

    @Test
    public void decliningLeaves() {
        Loginactivity activity = Robolectric.buildActivity(Loginactivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("xieyi");
        dialog.getDialog().findViewById(R.id.tv_diss).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordToastTheRightPasswordOpensMain() {
        // login("") sets an empty id before the activity reads it, so the screen starts at the
        // login form.
        login("");
        Loginactivity activity = Robolectric.buildActivity(Loginactivity.class).setup().get();
        // click returns the latest toast text. The phone number is checked before the password, so
        // an empty form reports only the missing phone.
        assertEquals("请输入手机号码", click(activity, R.id.login_button));
        type(activity, R.id.login_phone, "13800000000");
        assertEquals("请输入密码", click(activity, R.id.login_button));
        type(activity, R.id.login_password, "bad");
        assertEquals("账号或密码错误", click(activity, R.id.login_button));

        type(activity, R.id.login_password, "123456");
        activity.findViewById(R.id.login_button).performClick();
        // Logging in finishes asynchronously; the activity finishing shows that it has started the
        // next screen.
        waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Mode 0 is MODE_PRIVATE. The id "1" the backend returns for this phone number is stored
        // under user_id.
        assertEquals("1", activity.getSharedPreferences("user_info", 0).getString("user_id", null));
    }
}
