/*
 * Walks through two-step registration. The first screen sends a code to a phone, counts down on
 * the code button and verifies the code, storing the phone and opening the second screen. There a
 * Chinese name and a password finish the signup and open the main screen. Refusal tests cover a
 * registered phone, an unticked agreement, a wrong code, a bad name or password, and a step-two
 * submit for a phone not verified in the session. The clock field is installed as the computation
 * scheduler before each test, so the countdown moves only through tick; the hooks are reset
 * afterwards.
 */
package com.dalnorix.modules.signup;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalnorix.AppTest;
import com.dalnorix.R;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.main.ui.DalnoRixActivity;
import com.dalnorix.modules.signup.ui.Signup2Activity;
import com.dalnorix.modules.signup.ui.SignupActivity;
import com.dalnorix.modules.user.center.ui.AgreementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignupTest extends AppTest {

    /** The countdown's clock (Observable.interval runs on the computation scheduler). */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useTestClock() {
        // Each test installs this instance's clock, so tick drives the countdown that its screen
        // starts.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
    }

    @After
    public void resetClock() {
        RxJavaHooks.reset();
    }

    /** Lets the seconds pass one by one, as the button sees them. */
    private void tick(int seconds) {
        // Advancing one second at a time and idling the main looper after each second lets every
        // interval emission update the button before the next one.
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Takes any Activity so that both signup screens can share it.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps "get code" for the phone; waits until the button is disabled or a toast shows. */
    private static Button getCode(SignupActivity signup, String phone) throws Exception {
        type(signup, R.id.signup_et_phone, phone);
        Button button = (Button) signup.findViewById(R.id.signup_bt_authCode);
        // Counting toasts first lets the wait end on a refusal toast, which leaves the button
        // enabled.
        int toasts = ShadowToast.shownToastCount();
        button.performClick();
        // Both outcomes end the wait; callers assert which one they got.
        waitUntil(() -> !button.isEnabled() || ShadowToast.shownToastCount() > toasts);
        return button;
    }

    /** Ticks the agreement, types the code and taps "sign up"; waits for the server's message. */
    private static void verify(SignupActivity signup, String code) throws Exception {
        ((CheckBox) signup.findViewById(R.id.check_box)).setChecked(true);
        type(signup, R.id.signup_et_authCode, code);
        int toasts = ShadowToast.shownToastCount();
        signup.findViewById(R.id.signup_bt_signUp).performClick();
        // The wait ends on the next toast, whether the server accepted or refused the code.
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void signupSendsCodeCountsDownThenNameAndPasswordLogInAndOpenMain() throws Exception {
        String phone = "13900000001";
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        Button codeButton = getCode(signup, phone);
        // The button is disabled as soon as the request succeeds, before any simulated time
        // passes.
        assertFalse(codeButton.isEnabled());
        // Still disabled after 58 simulated seconds and enabled after 60, so the countdown ends at
        // 59 or 60 seconds.
        tick(58);
        assertFalse("still counting after 58 s", codeButton.isEnabled());
        tick(2);
        assertTrue(codeButton.isEnabled());
        // Once counting stops, the button shows the resend label instead of the countdown.
        assertEquals("重新发送验证码", codeButton.getText().toString());

        // Only the code the server issued for this phone passes. Success stores the phone as the
        // username before step two starts.
        verify(signup, server().codeSentTo(phone));
        Intent step2 = shadowOf(signup).getNextStartedActivity();
        assertEquals(Signup2Activity.class.getName(), step2.getComponent().getClassName());
        assertEquals(phone, PreferenceStore.getUsername());

        // Step two is built from the intent that step one started, so it gets whatever extras step
        // one set.
        Signup2Activity signup2 = Robolectric.buildActivity(Signup2Activity.class, step2).setup().get();
        type(signup2, R.id.et_name, "周新");
        type(signup2, R.id.et_passwrod, "abc123");
        // Finishing signup is asynchronous, so the test polls until the next activity has been
        // started.
        signup2.findViewById(R.id.bt_done).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(signup2).getNextStartedActivity()) != null);
        assertEquals(DalnoRixActivity.class.getName(), next[0].getComponent().getClassName());
        // Step two saves the entered name and password in PreferenceStore.
        assertEquals("周新", PreferenceStore.getTruename());
        assertEquals("abc123", PreferenceStore.getPassword());
    }

    @Test
    public void signupStepOneRefusals() throws Exception {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // The agreement link opens its screen directly.
        signup.findViewById(R.id.agreement).performClick();
        assertEquals(AgreementActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());

        // LoginTest's account is already registered, so the request is refused with a toast and no
        // countdown starts.
        Button codeButton = getCode(signup, LoginTest.PHONE);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue("no countdown", codeButton.isEnabled());

        String phone = "13900000002";
        getCode(signup, phone);
        type(signup, R.id.signup_et_authCode, server().codeSentTo(phone));
        // With the agreement unticked, the tap is refused on the screen even with the right code,
        // so no wait is needed.
        signup.findViewById(R.id.signup_bt_signUp).performClick();
        assertEquals("请阅读并且同意“校园说协议”", ShadowToast.getTextOfLatestToast());

        // The code differs from the one sent, and verify ticks the box, so this time only the code
        // can be refused.
        verify(signup, "000000".equals(server().codeSentTo(phone)) ? "111111" : "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signup).getNextStartedActivity());
        // A refused verification stores no username and leaves sign-up clickable for another try.
        assertEquals("", PreferenceStore.getUsername());
        assertTrue(signup.findViewById(R.id.signup_bt_signUp).isClickable());
    }

    @Test
    public void signupStepTwoRefusals() throws Exception {
        // Started with no intent from step one.
        Signup2Activity signup2 = Robolectric.buildActivity(Signup2Activity.class).setup().get();
        // A Latin name fails the all-Chinese name check, which adds exactly one toast.
        type(signup2, R.id.et_name, "Zhou");
        type(signup2, R.id.et_passwrod, "abc123");
        int toasts = ShadowToast.shownToastCount();
        signup2.findViewById(R.id.bt_done).performClick();
        assertEquals("a name not all Chinese is refused", toasts + 1, ShadowToast.shownToastCount());
        type(signup2, R.id.et_name, "周新");
        // The name is valid now, so only the five-character password is refused.
        type(signup2, R.id.et_passwrod, "abc12");
        signup2.findViewById(R.id.bt_done).performClick();
        assertEquals("a password of five is refused", toasts + 2, ShadowToast.shownToastCount());

        // the server refuses step three when the phone was not verified in this session
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // A code is requested for a new phone but never verified, so the server session holds no
        // verified phone when step two submits.
        getCode(signup, "13900000003");
        type(signup2, R.id.et_passwrod, "abc123");
        signup2.findViewById(R.id.bt_done).performClick();
        // toasts + 2 counts the two local refusals, so the wait ends on the server's answer.
        waitUntil(() -> ShadowToast.shownToastCount() > toasts + 2);
        assertEquals("请先验证手机号", ShadowToast.getTextOfLatestToast());
        // When the server refuses, nothing is stored and no next screen opens.
        assertEquals("", PreferenceStore.getPassword());
        assertNull(shadowOf(signup2).getNextStartedActivity());
    }
}
