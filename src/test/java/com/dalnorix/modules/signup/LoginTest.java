/*
 * Drives the login screen under Robolectric against the test server that AppTest provides. A good
 * login stores the account in PreferenceStore, finishes the screen, opens the main screen and
 * refreshes the user tab. A wrong password leaves the screen open with nothing stored. The shared
 * logIn helper types the account, taps login and waits for either outcome; ResetPswTest reuses it.
 * PreferenceStore and the server session are shared state across tests, so the first test signs
 * out before it starts.
 */
package com.dalnorix.modules.signup;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnorix.AppTest;
import com.dalnorix.R;
import com.dalnorix.common.LoginGate;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.main.ui.DalnoRixActivity;
import com.dalnorix.modules.signup.ui.LoginActivity;
import com.dalnorix.modules.signup.ui.ResetPswActivity;
import com.dalnorix.modules.signup.ui.SignupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * An account the test server accepts. SignupTest also uses PHONE as a number that is already
     * registered.
     */
    static final String PHONE = "13800000002", PASSWORD = "123456";

    /** Types the account on the login screen and taps "login"; waits until the answer has been handled. */
    static void logIn(LoginActivity login, String phone, String password) throws Exception {
        ((EditText) login.findViewById(R.id.login_et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        // Counting toasts before the click lets the wait tell a fresh refusal toast from one an
        // earlier step left behind.
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.login_bt_login).performClick();
        // Either outcome ends the wait: success finishes the activity and a refusal shows a toast.
        // Callers must assert which one happened.
        waitUntil(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void loginSavesAccountRefreshesUserTabAndOpensMain() throws Exception {
        // Signing out first makes the user tab start logged out. The name it later shows can then
        // only come from the refresh this login triggers.
        RetrofitClient.getApiService(RuntimeEnvironment.getApplication()).signOut().toBlocking().first();
        DalnoRixActivity main = Robolectric.buildActivity(DalnoRixActivity.class).setup().get();
        // Opening the user tab and idling the main looper builds the tab's views, so the test can
        // watch its name field change after login.
        main.findViewById(R.id.dalnoRix_llUser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = (TextView) main.findViewById(R.id.name);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, PHONE, PASSWORD);
        assertTrue(login.isFinishing());
        assertEquals(PHONE, PreferenceStore.getUsername());
        assertEquals(PASSWORD, PreferenceStore.getPassword());
        // Built with no intent extras, this login goes on to the main screen, unlike the gate's
        // isSkip=false launch in the next test.
        assertEquals(DalnoRixActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The user tab updates asynchronously after login, so the test waits for the server's
        // display name instead of checking at once.
        waitUntil(() -> "王芳".equals(name.getText().toString()));

        // The saved password is not in the file as text; one saved as text by an earlier version still reads, and is sealed then.
        SharedPreferences userInfo = login.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Searching the string form of the whole map checks that no stored value contains the
        // password as plain text.
        assertFalse(userInfo.getAll().toString().contains(PASSWORD));
        // Clearing the file and writing a bare password entry recreates a plain-text record.
        // commit writes it synchronously before the read.
        userInfo.edit().clear().putString("password", "654321").commit();
        // The first read returns the plain value and rewrites it. The check after it and the
        // second read prove that the rewritten form no longer shows the text yet still yields the
        // same password.
        assertEquals("654321", PreferenceStore.getPassword());
        assertFalse(userInfo.getAll().toString().contains("654321"));
        assertEquals("654321", PreferenceStore.getPassword());
    }

    @Test
    public void gateOpensLoginThatRefusesWrongPasswordThenReturnsWithoutMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous callback set a flag the test can read, because
        // captured locals must be effectively final.
        final boolean[] called = new boolean[1];
        LoginGate gate = new LoginGate() {
            @Override
            public void onLoggedIn() {
                called[0] = true;
            }
        };
        // With no session, requireLogin opens LoginActivity instead of calling back.
        LoginGate.requireLogin(app, gate);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        // The default of true makes this fail if the extra is absent, so it proves that isSkip is
        // sent and is false.
        assertFalse(open.getBooleanExtra("isSkip", true));

        // Building from the gate's intent carries isSkip=false into the login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        logIn(login, PHONE, "654321");
        // A refused login must leave the stored account empty and the button clickable, so the
        // user can retry on the same screen.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", PreferenceStore.getUsername());
        assertEquals("", PreferenceStore.getPassword());
        assertTrue(login.findViewById(R.id.login_bt_login).isClickable());

        logIn(login, PHONE, PASSWORD);
        assertTrue(login.isFinishing());
        // With isSkip false the login only finishes and starts no other activity.
        assertNull("isSkip=false opens no main screen", shadowOf(login).getNextStartedActivity());
        // Asking again now finds a session, so the gate calls onLoggedIn. The wait covers the
        // callback arriving asynchronously.
        LoginGate.requireLogin(app, gate);
        waitUntil(() -> called[0]);
    }

    @Test
    public void linksOpenResetAndSignup() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // These links open their screens directly, with no server call, so no waiting is needed.
        login.findViewById(R.id.login_bt_forgetPsw).performClick();
        assertEquals(ResetPswActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.login_bt_sign).performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
