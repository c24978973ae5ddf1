/*
 * Robolectric tests of the home tab of the main activity: the campus spinner, the feed whose
 * position 0 is the banner and whose later positions list the special talkings, opening a talking,
 * the 3D carousel's layout, switching campus, pull-to-refresh and a second start. openHome, item
 * and feedTitles read the live RecyclerView by scrolling each position into view and running the
 * main looper. specialTitles asks the API directly and blocks, so each check compares what the
 * feed shows with what the server answers for that campus. The last test builds a second activity
 * after the first has saved a campus, and expects the second to show that campus's talkings as
 * soon as setup() returns.
 */
package com.dalnorix.modules.homepage;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalnorix.AppTest;
import com.dalnorix.R;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.homepage.domain.HomePageData;
import com.dalnorix.modules.homepage.elements.Image3DSwitchView;
import com.dalnorix.modules.homepage.elements.Image3DView;
import com.dalnorix.modules.homepage.elements.RecyclerViewHeader;
import com.dalnorix.modules.main.ui.DalnoRixActivity;
import com.dalnorix.modules.talking.ui.TalkingDetailActivity;
import com.dalnorix.modules.user.index.domain.TalkingInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /** Starts the main screen (the home tab) and waits until its feed shows more than the banner. */
    private static DalnoRixActivity openHome() throws Exception {
        // setup() takes the activity through create, start, resume and visible before the feed is
        // looked up.
        DalnoRixActivity main = Robolectric.buildActivity(DalnoRixActivity.class).setup().get();
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.home_page_recycleview);
        // An item count of 1 means only the banner item is bound; more than 1 means the talkings
        // have arrived.
        waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        return main;
    }

    /** The feed's item at a position, scrolled into view. */
    private static View item(DalnoRixActivity main, int position) {
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.home_page_recycleview);
        // scrollToPosition only asks for a layout, so the main looper is run for 50 ms to let the
        // layout pass bind the holder; if the position is still not laid out, the result is null.
        feed.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The talking titles the feed shows below its banner item. */
    private static List<String> feedTitles(DalnoRixActivity main) {
        List<String> titles = new ArrayList<>();
        // Position 0 is the banner, so counting starts at 1, and the adapter's count is read again
        // on each pass.
        for (int i = 1; i < ((RecyclerView) main.findViewById(R.id.home_page_recycleview)).getAdapter().getItemCount(); i++) {
            View item = item(main, i);
            // An item that could not be laid out adds null, so the list comparison fails instead
            // of the cast throwing.
            titles.add(item == null ? null : ((TextView) item.findViewById(R.id.home_page_great_talking_title)).getText().toString());
        }
        return titles;
    }

    /** The special talkings the server answers for a campus. */
    private static List<String> specialTitles(DalnoRixActivity main, int campusId) {
        List<String> titles = new ArrayList<>();
        // toBlocking().first() blocks the calling thread until the observable's first answer,
        // whose data list holds the talkings in server order.
        for (TalkingInfo t : RetrofitClient.getApiService(main).getSpecialTalkings(campusId).toBlocking().first().data) {
            titles.add(t.talking_title);
        }
        return titles;
    }

    @Test
    public void homeShowsCampusesBannerAndSpecialTalkingsAndOpensATalking() throws Exception {
        DalnoRixActivity main = openHome();
        Spinner campuses = (Spinner) main.findViewById(R.id.now_position);
        assertEquals(4, campuses.getAdapter().getCount());
        assertEquals("东湖大学", campuses.getSelectedItem());
        // Campus id 1 goes with the first spinner entry; the third test checks that selections 1
        // and 0 save ids 2 and 1.
        assertEquals(specialTitles(main, 1), feedTitles(main));

        // The banner's pages load from the image host (the stub server), with no placeholder meanwhile.
        ViewPager banner = (ViewPager) item(main, 0).findViewById(R.id.cbLoopViewPager);
        assertEquals(7, banner.getAdapter().getCount());
        ImageView page = (ImageView) banner.getChildAt(0);
        waitUntil(() -> page.getDrawable() != null);
        // The cached list holds one entry more than there are special talkings: entry 0 goes with
        // the banner and entries from 1 on hold the talkings in feed order, which is why entry 1
        // is taken as the first talking below.
        List<?> cached = (List<?>) main.cache.getObject("banner/Bannerindex");
        assertEquals(1 + specialTitles(main, 1).size(), cached.size());
        assertEquals(4, ((List<?>) main.cache.getObject("campus/getALLcampusname")).size());

        // Clicking feed position 1, the first talking, starts the detail screen;
        // getNextStartedActivity takes that intent off the shadow's queue.
        item(main, 1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TalkingDetailActivity.class.getName(), detail.getComponent().getClassName());
        TalkingInfo first = (TalkingInfo) ((HomePageData) cached.get(1)).dataContent;
        assertEquals(first.talking_id, detail.getIntExtra("id", 0));

        // The holder that showed the top label at position 1, recycled for the next talking.
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.home_page_recycleview);
        // This holder is the one bound at position 1, where the top label shows.
        RecyclerView.ViewHolder top = feed.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, top.itemView.findViewById(R.id.home_page_great_talking_top).getVisibility());
        // Rebinding the same holder to position 2 checks that the bind sets the label to GONE
        // itself, so a recycled holder does not keep the VISIBLE state that position 1 left.
        feed.getAdapter().bindViewHolder(top, 2);
        assertEquals(View.GONE, top.itemView.findViewById(R.id.home_page_great_talking_top).getVisibility());
    }

    /**
     * Sends a DOWN at fromX and a MOVE to toX 10 ms later, both at y 10 and with no UP; from 500
     * to 400 this is a 100 px drag to the left.
     */
    private static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, 10, 0));
    }

    @Test
    public void carouselOfThreeImagesShowsBothNeighboursAndEmptyCarouselAndListlessHeaderTakeTouches() {
        // Three Image3DView children in a carousel that is measured at exactly 1000 by 500 and
        // laid out at that size.
        Image3DSwitchView carousel = new Image3DSwitchView(RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < 3; i++) {
            carousel.addView(new Image3DView(RuntimeEnvironment.getApplication(), null));
        }
        carousel.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        carousel.layout(0, 0, 1000, 500);
        // Slots of 600 px start at -1000, -400, 200, 800 and 1400: image 2 is the left neighbour, image 1 the right.
        assertEquals(-400 + Image3DSwitchView.gapSize, carousel.getChildAt(2).getLeft());
        assertEquals(800 + Image3DSwitchView.gapSize, carousel.getChildAt(1).getLeft());
        assertTrue("the left neighbour draws", ((Image3DView) carousel.getChildAt(2)).isInRange());

        // An empty carousel and a RecyclerViewHeader attached to no list are given the same drag;
        // there are no assertions, so the test passes as long as neither dispatchTouchEvent
        // throws.
        Image3DSwitchView empty = new Image3DSwitchView(RuntimeEnvironment.getApplication(), null);
        empty.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        empty.layout(0, 0, 1000, 500);
        drag(empty, 500, 400);
        drag(new RecyclerViewHeader(RuntimeEnvironment.getApplication(), null), 500, 400);
    }

    @Test
    public void pickingCampusSavesAndReloadsAndPullRefreshesAndLaterStartReadsTheCache() throws Exception {
        DalnoRixActivity main = openHome();
        Spinner campuses = (Spinner) main.findViewById(R.id.now_position);
        // Selecting the second entry loads campus 2's talkings; the wait ends once the feed shows
        // the same titles the server gives for campus 2.
        campuses.setSelection(1);
        waitUntil(() -> specialTitles(main, 2).equals(feedTitles(main)));
        assertEquals(2, PreferenceStore.getSchoolId());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.home_page_swipeRefresh);
        // SwipeRefreshLayout offers no public getter for its refresh listener, so the private
        // mListener field is read by reflection and onRefresh is called as a pull would call it.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The layout is put into refreshing state first, so the wait below ends only once the
        // refresh handling has turned it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil(() -> !swipe.isRefreshing());
        // After the refresh the second campus stays selected and the feed still shows campus 2.
        assertEquals("南山理工学院", campuses.getSelectedItem());
        assertEquals(specialTitles(main, 2), feedTitles(main));

        // feedTitles(later) is compared without a wait, so the second activity's feed and spinner
        // must already be filled with campus 2 when setup() returns.
        DalnoRixActivity later = Robolectric.buildActivity(DalnoRixActivity.class).setup().get();
        Spinner laterCampuses = (Spinner) later.findViewById(R.id.now_position);
        assertEquals(4, laterCampuses.getAdapter().getCount());
        assertEquals(specialTitles(main, 2), feedTitles(later));
        assertEquals("南山理工学院", laterCampuses.getSelectedItem());
        // Selecting the first entry on the second activity saves campus id 1 and loads that
        // campus's talkings.
        laterCampuses.setSelection(0);
        waitUntil(() -> specialTitles(main, 1).equals(feedTitles(later)));
        assertEquals(1, PreferenceStore.getSchoolId());
    }
}
