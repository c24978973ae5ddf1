/*
 * Robolectric tests of the launch screen. On a first run it shows a guide pager whose enter image
 * reacts to touches; on a later run, with a version saved, it hides the guide, logs in with the
 * saved account and opens the main activity once, or opens it from its 4 s timer when the login
 * fails. touch places each event at a fraction of the view's laid-out size, so the same ratios hit
 * the same area whatever the view's pixel size.
 */
package com.dalnorix.modules.launch;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnorix.AppTest;
import com.dalnorix.R;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.launch.ui.LaunchActivity;
import com.dalnorix.modules.main.ui.DalnoRixActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    /**
     * The coordinates are the view's width and height times the ratios; for a view of size 0 every
     * event lands at 0, 0.
     */
    private static void touch(View view, int action, float xRatio, float yRatio) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                view.getWidth() * xRatio, view.getHeight() * yRatio, 0));
    }

    @Test
    public void firstRunOfVersionShowsGuideWhoseEnterAreaOpensMain() {
        // Unlike the later-run tests, this one saves no version, and the guide pager shows with
        // four pages.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(View.VISIBLE, launch.findViewById(R.id.launch_viewPage).getVisibility());
        assertEquals(4, ((ViewGroup) launch.findViewById(R.id.launch_viewPage)).getChildCount());
        ImageView enter = (ImageView) launch.findViewById(R.id.launch_ibEnter);

        // A DOWN at 48 % across and halfway down lands in the enter area and swaps in the pressed
        // image; getCreatedFromResId tells which mipmap the bitmap was decoded from.
        touch(enter, MotionEvent.ACTION_DOWN, 0.48f, 0.5f);
        assertEquals(R.mipmap.guide_3_press, shadowOf(((BitmapDrawable) enter.getDrawable()).getBitmap()).getCreatedFromResId());
        // Moving to 10 % of width and height leaves the enter area, so the plain image comes back
        // and the UP there starts nothing.
        touch(enter, MotionEvent.ACTION_MOVE, 0.1f, 0.1f);
        assertNotNull("dragging out restores the plain image", ((BitmapDrawable) enter.getDrawable()).getBitmap());
        assertEquals(R.mipmap.guide_3, shadowOf(((BitmapDrawable) enter.getDrawable()).getBitmap()).getCreatedFromResId());
        touch(enter, MotionEvent.ACTION_UP, 0.1f, 0.1f);
        assertNull("a lift after dragging out opens nothing", shadowOf(launch).getNextStartedActivity());

        // A DOWN and an UP both inside the area start the main activity.
        touch(enter, MotionEvent.ACTION_DOWN, 0.48f, 0.5f);
        touch(enter, MotionEvent.ACTION_UP, 0.48f, 0.5f);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(DalnoRixActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterRunLogsInWithSavedAccountAndOpensMainOnce() throws Exception {
        PreferenceStore.setVersion("1.0");
        PreferenceStore.setUsername("13800000001");
        PreferenceStore.setPassword("123456");
        final LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // With version 1.0 saved, the guide pager is hidden.
        assertEquals(View.GONE, launch.findViewById(R.id.launch_viewPage).getVisibility());

        final Intent[] next = new Intent[1];
        // The lambda stores the intent in a one-element array because it cannot assign a local;
        // getNextStartedActivity removes the intent from the queue, so this stored copy is the
        // only one kept.
        waitUntil(() -> (next[0] = shadowOf(launch).getNextStartedActivity()) != null);
        assertEquals(DalnoRixActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());

        // This waits 4.5 s of wall-clock time, past the 4 s timer, before checking that no second
        // start was queued.
        long end = System.currentTimeMillis() + 4500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertNull("the 4 s timer opens no second main screen", shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void laterRunWithAWrongSavedPasswordOpensMainAfterTheTimerWithoutLogin() throws Exception {
        PreferenceStore.setVersion("1.0");
        PreferenceStore.setUsername("13800000001");
        PreferenceStore.setPassword("wrong-password");
        // The start time is taken before the activity is built, and the 3900 ms bound allows 100
        // ms of slack below the timer's 4 s.
        long start = System.currentTimeMillis();
        final LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(launch).getNextStartedActivity()) != null);
        assertEquals(DalnoRixActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue("only the 4 s timer opens it", System.currentTimeMillis() - start >= 3900);
        // No toast shows at all, so the login's success toast did not appear.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
