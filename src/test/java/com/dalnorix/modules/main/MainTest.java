/*
 * Robolectric test of the main activity's bottom tab bar and back key. Each row of TABS holds, in
 * the order home, talkings, topics, user, the ids of a tab's clickable layout, icon and label and
 * its selected and unselected icons. FRAGMENTS lists the fragment class for the tab at the same
 * index. assertTab checks that the fragment container holds the selected tab's fragment and that
 * only that tab shows its select icon and select colour. The test also covers a feed answer that
 * arrives while another tab is showing.
 */
package com.dalnorix.modules.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorix.AppTest;
import com.dalnorix.R;
import com.dalnorix.modules.homepage.ui.HomeFragment;
import com.dalnorix.modules.main.ui.DalnoRixActivity;
import com.dalnorix.modules.talking.ui.TalkingFragment;
import com.dalnorix.modules.topic.ui.TopicFragment;
import com.dalnorix.modules.user.center.ui.UserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

    /**
     * Columns: 0 the layout to click, 1 the icon view, 2 the label view, 3 the selected icon, 4
     * the unselected icon.
     */
    private static final int[][] TABS = {
            {R.id.dalnoRix_llHome, R.id.dalnoRix_ivHome, R.id.dalnoRix_tvHome, R.mipmap.icon_home_select, R.mipmap.icon_home_unselect},
            {R.id.dalnoRix_llTalking, R.id.dalnoRix_ivTalking, R.id.dalnoRix_tvTalking, R.mipmap.icon_talking_select, R.mipmap.icon_talking_unselect},
            {R.id.dalnoRix_llTopic, R.id.dalnoRix_ivTopic, R.id.dalnoRix_tvTopic, R.mipmap.icon_topic_select, R.mipmap.icon_topic_unselect},
            {R.id.dalnoRix_llUser, R.id.dalnoRix_ivUser, R.id.dalnoRix_tvUser, R.mipmap.icon_user_select, R.mipmap.icon_user_unselect}};
    private static final Class<?>[] FRAGMENTS = {HomeFragment.class, TalkingFragment.class, TopicFragment.class, UserFragment.class};

    private static void assertTab(DalnoRixActivity main, int selected) {
        assertEquals(FRAGMENTS[selected], main.getSupportFragmentManager().findFragmentById(R.id.dalnoRix_fragment).getClass());
        for (int i = 0; i < 4; i++) {
            ImageView icon = (ImageView) main.findViewById(TABS[i][1]);
            // Column 3 is expected for the selected row and column 4 for the rest; with selected
            // 1, row 1 expects icon_talking_select and rows 0, 2 and 3 their unselect icons.
            assertEquals(TABS[i][i == selected ? 3 : 4], shadowOf(icon.getDrawable()).getCreatedFromResId());
            int colour = ContextCompat.getColor(main, i == selected ? R.color.bottom_font_select : R.color.bottom_font);
            assertEquals(colour, ((TextView) main.findViewById(TABS[i][2])).getCurrentTextColor());
        }
    }

    @Test
    public void tabsSwapFragmentIconAndColourAndBackTwiceExits() throws Exception {
        // The home tab shows and asks for its feed; the talkings tab is tapped before the feed arrives
        // (as on a slow network), so the feed comes in while another tab shows.
        ActivityController<DalnoRixActivity> controller = Robolectric.buildActivity(DalnoRixActivity.class).create().start();
        DalnoRixActivity main = controller.get();
        assertTab(main, 0);
        // A result before the topics tab was ever opened (its fragment does not exist yet).
        main.onActivityResult(100, 100, new Intent().putExtra("id", 1));
        main.findViewById(TABS[1][0]).performClick();
        controller.postCreate(null).resume().visible();
        assertTab(main, 1);
        // The banner cache entry appears once the home feed's answer has been handled, here while
        // the talkings tab shows.
        waitUntil(() -> main.cache.getObject("banner/Bannerindex") != null);
        for (int selected : new int[]{2, 3, 0}) {
            main.findViewById(TABS[selected][0]).performClick();
            // Running the main looper after each click lets the fragment swap finish before it is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTab(main, selected);
        }
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.home_page_recycleview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Back on the home tab, more than one child is laid out, so the feed shows the data that
        // came in while it was hidden.
        assertTrue(feed.getChildCount() > 1);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the warning toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        long later = System.currentTimeMillis() + 2100;
        waitUntil(() -> System.currentTimeMillis() > later);
        // Clearing the toasts makes sure the assertion below sees a toast shown by the next press,
        // not the first one.
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("a press more than 2 s later only warns again", "再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A press right after the warning finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
