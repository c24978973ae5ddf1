/*
 * Checks the password reset screen. Requesting a code disables its button, and the code the test
 * server reports as sent resets the password. The screen then opens login, where the new password
 * works. Refusals for a short phone number, a short password and a wrong code are covered too.
 * Before each test a TestScheduler replaces the computation scheduler, and after each test
 * RxJavaHooks.reset undoes the swap.
 */
package com.dalnorix.modules.signup;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.dalnorix.AppTest;
import com.dalnorix.R;
import com.dalnorix.modules.signup.ui.LoginActivity;
import com.dalnorix.modules.signup.ui.ResetPswActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetPswTest extends AppTest {

    static final String PHONE = "13800000005";

    @Before
    public void useTestClock() {
        // Time on a TestScheduler moves only when advanced, and these tests never advance it, so
        // no countdown runs.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
    }

    @After
    public void resetClock() {
        // Resetting the hooks keeps the test scheduler from leaking into other test classes.
        RxJavaHooks.reset();
    }

    private static void type(ResetPswActivity reset, int id, String text) {
        ((EditText) reset.findViewById(id)).setText(text);
    }

    @Test
    public void resetChangesPasswordOpensLoginWhereNewPasswordLogsIn() throws Exception {
        ResetPswActivity reset = Robolectric.buildActivity(ResetPswActivity.class).setup().get();
        type(reset, R.id.forget_et_phone, PHONE);
        Button codeButton = (Button) reset.findViewById(R.id.forget_bt_authCode);
        codeButton.performClick();
        // The button is disabled once the code request is accepted, which signals that the server
        // holds a code for this phone.
        waitUntil(() -> !codeButton.isEnabled());

        type(reset, R.id.forget_et_authCode, server().codeSentTo(PHONE));
        type(reset, R.id.forget_et_password, "new5678");
        reset.findViewById(R.id.forget_bt_resetPsw).performClick();
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent, because getNextStartedActivity takes
        // it off the shadow's queue and a second call would not return it.
        waitUntil(() -> (next[0] = shadowOf(reset).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
        // A login with the new password proves the reset reached the server, not just the screen.
        LoginTest.logIn(login, PHONE, "new5678");
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetRefusals() throws Exception {
        ResetPswActivity reset = Robolectric.buildActivity(ResetPswActivity.class).setup().get();
        Button codeButton = (Button) reset.findViewById(R.id.forget_bt_authCode);
        // Ten digits fail the length check on the screen itself, so the toast is already there
        // without any wait.
        type(reset, R.id.forget_et_phone, "1380000000");
        codeButton.performClick();
        assertEquals("手机位数错误", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.forget_et_password, "abc12");
        // The five-character password is refused at once with its own toast, again with no wait.
        reset.findViewById(R.id.forget_bt_resetPsw).performClick();
        assertEquals("密码需要大于六位", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.forget_et_phone, PHONE);
        codeButton.performClick();
        waitUntil(() -> !codeButton.isEnabled());
        String code = server().codeSentTo(PHONE);
        // Picking whichever of two fixed codes differs from the real one gives a wrong code
        // whatever the server sent.
        type(reset, R.id.forget_et_authCode, "000000".equals(code) ? "111111" : "000000");
        type(reset, R.id.forget_et_password, "abc123");
        // Counting toasts first lets the wait detect the server's answer rather than the earlier
        // local refusals.
        int toasts = ShadowToast.shownToastCount();
        reset.findViewById(R.id.forget_bt_resetPsw).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code must neither open login nor close the screen.
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertFalse(reset.isFinishing());
    }
}
