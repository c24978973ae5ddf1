package com.dalnorix.modules.user;

import android.app.Activity;
import android.content.*;
import android.os.*;
import android.support.v4.widget.*;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;

import com.dalnorix.AppTest;
import com.dalnorix.common.LoginGate;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.PreferenceStore;

import org.robolectric.*;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre's account (13800000003) and the moves its tests share. */
abstract class UserTestBase extends AppTest {

    /** Saves the account as the login screen does and logs in through LoginGate. */
    static void logIn() throws Exception {
        PreferenceStore.setUsername("13800000003");
        PreferenceStore.setPassword("123456");
        final boolean[] done = {false};
        LoginGate.ensureLogin(RuntimeEnvironment.getApplication(), false, new LoginGate() {
            @Override
            public void onLoggedIn() {
                done[0] = true;
            }
        });
        settle(() -> done[0]);
    }

    /** Ends the server session of the app's cookie (the app's own sign-out call). */
    static void endSession() {
        RetrofitClient.getApiService(RuntimeEnvironment.getApplication()).signOut().toBlocking().first();
    }

    /** waitUntil, letting the main looper's clock run so that delayed posts run. */
    static void settle(Callable<Boolean> condition) throws Exception {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** Pulls the list down; tells the listener as the spinner's animation would (Robolectric runs none). */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        for (int y = 0; y <= 640; y += 40) {
            int action = y == 0 ? MotionEvent.ACTION_DOWN : y == 640 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, action, layout.getWidth() / 2f, y + 10, 0));
        }
        assertTrue("the pull starts a refresh", layout.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle(() -> !layout.isRefreshing());
    }

    /** The row at a position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of one view of every row (a load-more footer has none). */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = row(list, i).findViewById(id);
            if (view != null) texts.add(text(view));
        }
        return texts;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static Intent tap(Activity activity, int id) {
        return tap(activity, activity.findViewById(id));
    }

    static Intent tap(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String opens(Activity activity, int id, String extra) {
        return opens(activity, activity.findViewById(id), extra);
    }

    /** Taps a view: the screen it opens (null for none), with the value of one extra if named. */
    static String opens(Activity activity, View view, String extra) {
        Intent next = tap(activity, view);
        if (next == null) return null;
        String name = next.getComponent().getShortClassName().replaceAll(".*\\.", "");
        return extra.isEmpty() ? name : name + " " + extra + "=" + next.getExtras().get(extra);
    }
}
