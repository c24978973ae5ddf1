/*
 * Shared setup for topic tests: before each test it saves a fixed phone number and password in the
 * app's preferences, then offers static helpers. These helpers drive the server through blocking
 * calls on the app's own API client, cut the network for one action, and read rows and texts out
 * of Robolectric lists. The helpers that read a list first run the main looper's queued tasks, so
 * pending adapter updates and layout are done before any view is looked up.
 */
package com.dalnorix.modules.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalnorix.AppTest;
import com.dalnorix.common.ApiService;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.PreferenceStore;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Account 13800000004 (陈静, user 4, follows fields 41 and 52) saved in the app; a screen tall enough to show whole lists. */
@Config(qualifiers = "w480dp-h2400dp")
public abstract class TopicTestBase extends AppTest {
    /**
     * The phone number that both the saved preferences and logIn use, so the saved account and the
     * session always match.
     */
    static final String PHONE = "13800000004";

    /**
     * Runs before every test in subclasses, so the app can log in again by itself from the saved
     * account.
     */
    @Before
    public void saveAccount() {
        PreferenceStore.setUsername(PHONE);
        PreferenceStore.setPassword("123456");
    }

    static ApiService api() {
        return RetrofitClient.getApiService(RuntimeEnvironment.getApplication());
    }

    /**
     * Blocks until the login call emits its first result; first() fails the test if the call
     * errors out instead.
     */
    static void logIn() {
        api().login(1, PHONE, "123456").toBlocking().first();
    }

    /** Next call needing a user answers -1 "NotLogin". */
    static void logOut() {
        api().signOut().toBlocking().first();
    }

    /**
     * Reads islike from the answer detail, as seen by whoever is logged in at the time.
     */
    static int likes(int answerId) {
        return api().getAnswerDetail(answerId).toBlocking().first().data.islike;
    }

    /** A new topic in field 13 (四六级), which only these tests fill. */
    static int newTopic(String title) {
        api().addTopic(title, "", 13).toBlocking().first();
        // Takes the first row of page 1 of field 13 as the topic just added, so this relies on
        // that list putting the newest topic first.
        return api().getTopicsByField(13, 1).toBlocking().first().data.list.get(0).id;
    }

    /** The action's calls find no server (a closed port on this machine). */
    static void offline(Runnable action) throws Exception {
        // Saves the static apiService field, clears it and repoints the server property, so calls
        // inside the action reach port 1 and fail to connect; the finally block puts both back
        // even when the action throws.
        Field api = RetrofitClient.class.getDeclaredField("apiService");
        api.setAccessible(true);
        Object stub = api.get(null);
        String server = System.getProperty("dalnorix.server");
        System.setProperty("dalnorix.server", "http://127.0.0.1:1/");
        api.set(null, null);
        try {
            action.run();
        } finally {
            api.set(null, stub);
            // System.setProperty throws on a null value, so the dalnorix.server property must
            // already be set before offline is called.
            System.setProperty("dalnorix.server", server);
        }
    }

    static void idle() {
        // Runs every task queued on the paused main looper, which is where posted callbacks and UI
        // updates wait under Robolectric.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last, checked to be of this class. */
    static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static View row(RecyclerView list, int position) {
        // Idling first lets a pending layout place the holders; a position that is not laid out
        // yet (off screen, say) gives null.
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static List<String> texts(RecyclerView list, int id) {
        // Only child views that are attached are read, so rows outside the laid-out area are
        // missed, and children with no TextView under this id are skipped.
        idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }
}
