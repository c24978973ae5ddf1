/*
 * Exercises the talkings features against the test server: the main screen's talkings tab with its
 * banner and category rows, the category screen with paged leaves and a talker tab, and the
 * talking detail with paged comments, sharing and a join button that depends on the order's state.
 * It also covers the order form and payment screens. Helpers build screens and drive gestures that
 * Robolectric does not animate. settle polls while idling the main looper 50 ms per check, so
 * layout passes and delayed posts keep running during a wait. logIn seeds the account in
 * PreferenceStore and waits for LoginGate's callback, so tests that need a session call it first.
 */
package com.dalnorix.modules.talking;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalnorix.AppTest;
import com.dalnorix.R;
import com.dalnorix.common.ApiService;
import com.dalnorix.common.LoginGate;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.DiskCache;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.component.widget.LoadMoreRecyclerView;
import com.dalnorix.modules.main.ui.DalnoRixActivity;
import com.dalnorix.modules.signup.ui.LoginActivity;
import com.dalnorix.modules.talking.adapter.TalkerListAdapter;
import com.dalnorix.modules.talking.domain.TalkerListEntity;
import com.dalnorix.modules.talking.domain.TalkingBanner;
import com.dalnorix.modules.talking.domain.TalkingHomePageData;
import com.dalnorix.modules.talking.ui.TalkerListFragment;
import com.dalnorix.modules.talking.ui.TalkingCategoryActivity;
import com.dalnorix.modules.talking.ui.TalkingDetailActivity;
import com.dalnorix.modules.talking.ui.TalkingListActivity;
import com.dalnorix.modules.topic.ui.TopicCategoryActivity;
import com.dalnorix.modules.user.center.ui.UserOrderActivity;
import com.dalnorix.modules.user.center.ui.orderFragment.domain.UserOrderDetail;
import com.dalnorix.modules.user.center.ui.orderFragment.ui.UserCreateOrderActivity;
import com.dalnorix.modules.user.index.ui.UserIndexActivity;
import com.dalnorix.pay.alipay.PayDemoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Talkings, orders and payment with account 13800000002 (王芳, user 2, who gives talkings 5-10). */
public class TalkingTest extends AppTest {

    /** waitUntil, letting the main looper's clock run too, so views lay out and delayed posts run. */
    private static void settle(Callable<Boolean> condition) throws Exception {
        // waitUntil alone would leave posted layout and delayed runnables pending. Advancing the
        // looper's clock on every check lets them run before the condition is read.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /**
     * Storing the credentials before asking the gate lets it sign in with them and call back,
     * which the test waits for instead of driving a login screen.
     */
    private static void logIn() throws Exception {
        PreferenceStore.setUsername("13800000002");
        PreferenceStore.setPassword("123456");
        final boolean[] done = {false};
        LoginGate.requireLogin(RuntimeEnvironment.getApplication(), new LoginGate() {
            @Override
            public void onLoggedIn() {
                done[0] = true;
            }
        });
        settle(() -> done[0]);
    }

    /**
     * Pulls the list down by hand until the refresh layout shows its spinner, then tells its
     * listener, as the spinner's view animation does when it ends (Robolectric runs no view animations).
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Every event shares the down time t and uses rising event times, so the layout sees one
        // continuous gesture.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The finger goes down near the top, at y = 10, in the horizontal middle of the layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // y runs 40, 80, … 640: sixteen moves of 40 px each, ending 630 px below the start.
        for (int y = 40; y <= 640; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 640, 0));
        assertTrue("the pull starts a refresh", layout.isRefreshing());
        // mListener is private in SwipeRefreshLayout, so reflection fetches it to call onRefresh
        // by hand.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Flings a load-more list to its end, which asks for the next page when there is one. */
    private static void scrollToEnd(RecyclerView list) {
        // The 100000 px overshoot is clamped by RecyclerView at the last item, which is where the
        // load-more list asks for more.
        list.scrollBy(0, 100000);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes the next intent off the shadow's queue, so an intent checked more than once
     * must be stored.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Goes through the screen's own createIntent, so the id extra is the one the screen reads.
     */
    private static ActivityController<TalkingDetailActivity> detail(int talkingId) {
        return Robolectric.buildActivity(TalkingDetailActivity.class,
                TalkingDetailActivity.createIntent(RuntimeEnvironment.getApplication(), talkingId)).setup();
    }

    private static void awaitContent(final TalkingDetailActivity detail) throws Exception {
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerview);
        // Content is ready when the bottom bar is visible and the list has at least one row; both
        // depend on the server answer.
        settle(() -> detail.findViewById(R.id.talking_bottom).getVisibility() == View.VISIBLE && list.getChildCount() > 0);
    }

    @Test
    public void talkingsTabShowsBannerThenEveryCategoryAndOpensDetailAndList() throws Exception {
        // A banner and categories cached earlier give way to the server's.
        TalkingBanner cachedBanner = new TalkingBanner();
        // Caching a banner and one empty category under the keys the tab reads lets the test see
        // the server's data replace them.
        cachedBanner.talking_id = 5;
        DiskCache cache = DiskCache.getInstance(RuntimeEnvironment.getApplication());
        cache.putObject("talkingManager/getBannerPicture", cachedBanner);
        cache.putObject("talkingType/FirstTalkingType", new ArrayList<>(Collections.singletonList(new TalkingHomePageData())));
        // The main screen is built after the cache is filled, so the tab can find the cached
        // entries.
        final DalnoRixActivity main = Robolectric.buildActivity(DalnoRixActivity.class).setup().get();
        main.findViewById(R.id.dalnoRix_llTalking).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView_listening);
        // More than one child means the banner row and at least one category row are laid out.
        settle(() -> list.getAdapter() != null && list.getChildCount() > 1);
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());

        final Intent[] banner = new Intent[1];
        // Until the server's banner arrives, a click may still open the cached talking 5, so the
        // click repeats inside settle until the intent names talking 16.
        settle(() -> {
            list.getChildAt(0).findViewById(R.id.listening_banner).performClick();
            return (banner[0] = next(main)).getIntExtra("id", 0) == 16;
        });
        assertEquals("the newest open special talking", TalkingDetailActivity.class.getName(), banner[0].getComponent().getClassName());

        // Row 0 holds the banner, so the first category is row 1.
        View study = list.getChildAt(1);
        assertEquals("学业", text(study, R.id.item_listening_talking_type_name));
        ViewGroup grid = (ViewGroup) study.findViewById(R.id.item_listening_gridlayout);
        // This category's grid holds three talkings.
        assertEquals(3, grid.getChildCount());
        assertEquals("考研复试：导师最看重什么", text(grid.getChildAt(0), R.id.item_listening_tv_1));
        grid.getChildAt(0).performClick();
        // Tapping a grid item opens the detail by that talking's id.
        assertEquals(2, next(main).getIntExtra("id", 0));
        // The row header opens the list screen for this category, type 1.
        study.findViewById(R.id.item_header).performClick();
        Intent category = next(main);
        assertEquals(TalkingListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(1, category.getIntExtra("type_id", 0));

        // The fifth category, shown in a recycled row, holds its own talkings (up to four).
        list.scrollToPosition(5);
        // Position 5 may not exist as a view until the scroll is laid out, so the test waits for
        // its holder.
        settle(() -> list.findViewHolderForAdapterPosition(5) != null);
        View life = list.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("生活", text(life, R.id.item_listening_talking_type_name));
        grid = (ViewGroup) life.findViewById(R.id.item_listening_gridlayout);
        // A recycled row must rebuild its grid: this category shows four talkings, not the count
        // left over from an earlier row.
        assertEquals(4, grid.getChildCount());
        assertEquals("三千块的云南毕业旅行", text(grid.getChildAt(0), R.id.item_listening_tv_1));
        grid.getChildAt(0).performClick();
        assertEquals(17, next(main).getIntExtra("id", 0));

        list.scrollToPosition(0);
        // A condition that is always true still idles the looper once, which lets the scroll lay
        // out.
        settle(() -> true);
        // Keeping the current adapter lets the wait detect that the refresh installed a new one.
        final RecyclerView.Adapter before = list.getAdapter();
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swip);
        pull(swipe);
        // The refresh is over when the spinner stops, a new adapter is set and rows are laid out
        // again.
        settle(() -> !swipe.isRefreshing() && list.getAdapter() != before && list.getChildCount() > 1);

        final GridView categories = (GridView) Robolectric.buildActivity(TalkingCategoryActivity.class).setup().get()
                .findViewById(R.id.topic_gridView);
        // The category picker screen loads five categories.
        settle(() -> categories.getAdapter().getCount() == 5);
    }

    @Test
    public void talkingsTabLoadsItsListWhenNothingIsAdvertised() throws Exception {
        // The server is told to send no banner; the finally block restores the banner for other
        // tests.
        server().setNoBanner(true);
        try {
            DalnoRixActivity main = Robolectric.buildActivity(DalnoRixActivity.class).setup().get();
            main.findViewById(R.id.dalnoRix_llTalking).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            final RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView_listening);
            // Even with no banner, the tab hides its progress bar and still shows category rows.
            settle(() -> list.getAdapter() != null && list.getChildCount() > 1);
            assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
            assertEquals("学业", text(list.getChildAt(1), R.id.item_listening_talking_type_name));
        } finally {
            server().setNoBanner(false);
        }
    }

    @Test
    public void categoryScreenPagesEachLeafAndReloadsTabsForTheChosenCategory() throws Exception {
        // Opens the list screen for category 2.
        TalkingListActivity screen = Robolectric.buildActivity(TalkingListActivity.class,
                TalkingListActivity.createIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        final RecyclerView tabs = (RecyclerView) screen.findViewById(R.id.tab_recyclerview);
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_talking_list);
        // Tab 0 opens the category picker, tab 1 holds all leaves and the rest are the category's
        // leaves, five in all.
        settle(() -> tabs.getAdapter().getItemCount() == 5 && pager.getChildCount() > 0);
        assertEquals("所有", text(tabs.getChildAt(1), R.id.talking_tvTabs));
        assertEquals("实习", text(tabs.getChildAt(2), R.id.talking_tvTabs));
        assertEquals("职业规划", text(tabs.getChildAt(4), R.id.talking_tvTabs));

        final LoadMoreRecyclerView all = (LoadMoreRecyclerView) pager.getChildAt(0).findViewById(R.id.talking_recyclerView);
        // Eleven items are one page of ten talkings plus the footer.
        settle(() -> all.getAdapter().getItemCount() == 11);
        // loadState 101 goes with a footer that waits for more; after the last page it becomes
        // 100.
        assertEquals("one page and the footer; more to come", 101, all.loadState);
        assertEquals("会计师事务所寒假实习", text(all.getChildAt(0), R.id.talking_title));
        all.getChildAt(0).performClick();
        Intent opened = next(screen);
        assertEquals(TalkingDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(19, opened.getIntExtra("id", 0));

        // Reaching the end requests the second page; state 100 then shows that no more pages
        // remain.
        scrollToEnd(all);
        settle(() -> all.loadState == 100);
        assertTrue("the second page is added", all.getAdapter().getItemCount() > 11);

        all.scrollToPosition(0);
        settle(() -> true);
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) pager.getChildAt(0).findViewById(R.id.talking_swiprefresh);
        pull(swipe);
        // The small scroll after the pull makes the list lay out again. The wait then expects the
        // first page alone, 10 + footer, with more to come.
        all.scrollBy(0, 300);
        settle(() -> all.getAdapter().getItemCount() == 11 && all.loadState == 101 && !swipe.isRefreshing());

        // The third tab pages to index 1, because tab 0 is the picker and tab 1 shows page 0.
        tabs.getChildAt(2).performClick();
        assertEquals(1, pager.getCurrentItem());

        tabs.getChildAt(0).performClick();
        Intent choose = next(screen);
        assertEquals(TopicCategoryActivity.class.getName(), choose.getComponent().getClassName());
        // Result code 100 with id 4 mimics the picker choosing category 4. The tabs reload for
        // that category and the pager returns to page 0.
        shadowOf(screen).receiveResult(choose, 100, new Intent().putExtra("id", 4));
        settle(() -> "摄影".equals(text(tabs.getChildAt(2), R.id.talking_tvTabs)));
        assertEquals("所有", text(tabs.getChildAt(1), R.id.talking_tvTabs));
        assertEquals(0, pager.getCurrentItem());
        final LoadMoreRecyclerView hobby = (LoadMoreRecyclerView) pager.getChildAt(0).findViewById(R.id.talking_recyclerView);
        // The new category's all-leaves page reloads with its own talkings.
        settle(() -> hobby.getAdapter().getItemCount() == 3);
        assertEquals("胶片入门：第一台相机怎么选", text(hobby.getChildAt(0), R.id.talking_title));
    }

    @Test
    public void talkerTabPagesEachTalkerOnceAndOpensTheirProfile() throws Exception {
        TalkingListActivity screen = Robolectric.buildActivity(TalkingListActivity.class,
                TalkingListActivity.createIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        // Switching to the talker tab starts loading the talkers list.
        screen.findViewById(R.id.talker_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final LoadMoreRecyclerView talkers = (LoadMoreRecyclerView) screen.findViewById(R.id.talker_recyclerview);
        // Again 10 rows plus a footer, with state 101 because the server reports more talkers.
        settle(() -> talkers.getAdapter().getItemCount() == 11);
        assertEquals("a page of talkers; the server's total is more", 101, talkers.loadState);
        assertEquals("李明", text(talkers.getChildAt(0), R.id.user_name));

        scrollToEnd(talkers);
        settle(() -> talkers.loadState == 100);
        final int shown = talkers.getAdapter().getItemCount();
        assertTrue("the second page is added", shown > 11);

        // Switching away and back, then waiting two real seconds with the looper running, gives
        // any repeated load time to appear; the count must stay the same.
        screen.findViewById(R.id.talking_button).performClick();
        settle(() -> true);
        screen.findViewById(R.id.talker_button).performClick();
        final long end = System.currentTimeMillis() + 2000;
        settle(() -> System.currentTimeMillis() > end);
        assertEquals("coming back loads no page twice", shown, talkers.getAdapter().getItemCount());

        talkers.scrollToPosition(0);
        settle(() -> true);
        pull((SwipeRefreshLayout) screen.findViewById(R.id.talker_swiprefresh));
        // An extra second of looper time lets the refresh's posted work run before the list is
        // scrolled and checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        talkers.scrollBy(0, 300);
        settle(() -> talkers.getAdapter().getItemCount() == 11);
        talkers.scrollToPosition(0);
        settle(() -> true);
        // The first row opens the profile of user 1.
        talkers.getChildAt(0).performClick();
        Intent profile = next(screen);
        assertEquals(UserIndexActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("user_id", 0));

        // A row bound again to a talker with no skill list keeps none of the last talker's skills.
        TalkerListEntity skilled = new TalkerListEntity(), unskilled = new TalkerListEntity();
        // Only the first entity gets a skill list. Binding the second one into the same holder
        // must clear the skill views left by the first.
        skilled.userSkillArea = Collections.singletonList(new TalkerListEntity.UserSkillAreaEntity());
        // The adapter is built directly around the screen's fragment, so the two entities bind
        // without the server.
        RecyclerView.Adapter rows = new TalkerListAdapter((TalkerListFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.talking_fragment), new ArrayList<>(Arrays.asList(skilled, unskilled)));
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(talkers, 0);
        rows.onBindViewHolder(row, 0);
        rows.onBindViewHolder(row, 1);
        assertEquals(0, ((ViewGroup) row.itemView.findViewById(R.id.user_realm)).getChildCount());
    }

    @Test
    public void talkingDetailShowsContentPriceStateAndCommentsPageByPageAndShares() throws Exception {
        // The detail's states depend on the session, so the test logs in first.
        logIn();
        ActivityController<TalkingDetailActivity> controller = detail(41);
        TalkingDetailActivity detail = controller.get();
        awaitContent(detail);
        final LoadMoreRecyclerView list = (LoadMoreRecyclerView) detail.findViewById(R.id.recyclerview);
        assertEquals("大学四年怎么和室友相处", text(list.getChildAt(0), R.id.tv_talking_title));
        assertEquals("孙浩", text(list.getChildAt(0), R.id.tv_talker));
        assertEquals("￥0.0", text(detail.findViewById(R.id.talking_bottom), R.id.tv_price));
        Button join = (Button) detail.findViewById(R.id.bt_join);
        // Talking 41 is free and over, so the price reads 0.0 and join is not clickable.
        assertEquals("已经结束", join.getText().toString());
        assertFalse(join.isClickable());

        scrollToEnd(list);
        // 12 items are the content row, 10 of the 11 comments and the footer; 101 means another
        // page waits.
        settle(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("content, 10 of 11 comments, footer", 101, list.loadState);
        scrollToEnd(list);
        settle(() -> list.loadState == 100);
        // After the second page: 1 content row + 11 comments + the footer = 13, with state 100.
        assertEquals("the second page adds to the first", 13, list.getAdapter().getItemCount());

        detail.findViewById(R.id.talking_share).performClick();
        // The share button starts a chooser whose EXTRA_INTENT wraps the plain-text send intent.
        Intent send = next(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text carries both the title and the talking id, 41.
        assertTrue(shared, shared.contains("大学四年怎么和室友相处") && shared.contains("41"));

        // Back from another talking's screen, this one reads its own cached talking.
        awaitContent(detail(13).get());
        // The price is read right after restart, before settle lets any fresh answer be handled,
        // so it must come from this talking's own cache.
        controller.pause().stop().restart();
        assertEquals("￥0.0", text(detail.findViewById(R.id.talking_bottom), R.id.tv_price));
        // Starting and resuming leaves the controller with a running screen.
        controller.start().resume();
    }

    @Test
    public void detailErrorOffersRefreshAndNoSessionOpensLogin() throws Exception {
        logIn();
        // The test server has no talking 9999, so the error view shows along with an error toast.
        final TalkingDetailActivity missing = detail(9999).get();
        settle(() -> missing.findViewById(R.id.erro).getVisibility() == View.VISIBLE);
        assertEquals("服务器忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        final int toasts = ShadowToast.shownToastCount();
        // Refresh shows a dialog while it retries. The wait ends on a new toast with the dialog
        // gone, and the error view stays.
        missing.findViewById(R.id.refresh).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle(() -> ShadowToast.shownToastCount() > toasts && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, missing.findViewById(R.id.erro).getVisibility());

        // Signing out on the server ends the session, so opening a detail sends the user to login
        // with a toast.
        RetrofitClient.getApiService(RuntimeEnvironment.getApplication()).signOut().toBlocking().first();
        final TalkingDetailActivity signedOut = detail(13).get();
        final Intent[] login = new Intent[1];
        settle(() -> (login[0] = next(signedOut)) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertEquals("您还未登录。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinWithoutOrderTakesContactCreatesOrderAndOpensPayment() throws Exception {
        logIn();
        ActivityController<TalkingDetailActivity> controller = detail(13);
        TalkingDetailActivity detail = controller.get();
        awaitContent(detail);
        final Button join = (Button) detail.findViewById(R.id.bt_join);
        // User 2 has no order for talking 13, so join shows its join label and opens the order
        // form.
        assertEquals("立即参与", join.getText().toString());
        join.performClick();
        Intent order = next(detail);
        assertEquals(UserCreateOrderActivity.class.getName(), order.getComponent().getClassName());

        final UserCreateOrderActivity form = Robolectric.buildActivity(UserCreateOrderActivity.class, order).setup().get();
        assertEquals("银行面试常见问题", text(form.getWindow().getDecorView(), R.id.create_order_title));
        ((TextView) form.findViewById(R.id.create_order_phone)).setText("13800000002");
        ((TextView) form.findViewById(R.id.create_order_name)).setText("王芳");
        ((TextView) form.findViewById(R.id.create_order_note)).setText("想练习银行面试");
        form.findViewById(R.id.create_order_submit).performClick();
        final Intent[] pay = new Intent[1];
        // Submitting is asynchronous; the wait ends when the payment screen is started.
        settle(() -> (pay[0] = next(form)) != null);
        assertEquals(PayDemoActivity.class.getName(), pay[0].getComponent().getClassName());
        // The order bundle carries the title and the price 10.0 to payment.
        assertEquals("银行面试常见问题", pay[0].getBundleExtra("order").getString("title"));
        assertEquals(10.0, pay[0].getBundleExtra("order").getDouble("price"), 0);
        assertTrue(form.isFinishing());

        // A second form for the same talking is prefilled with the phone and name entered last
        // time.
        UserCreateOrderActivity again = Robolectric.buildActivity(UserCreateOrderActivity.class, order).setup().get();
        assertEquals("13800000002", ((TextView) again.findViewById(R.id.create_order_phone)).getText().toString());
        assertEquals("王芳", ((TextView) again.findViewById(R.id.create_order_name)).getText().toString());

        // Back on the detail the fresh answer wins over the cached one: the order is unpaid.
        controller.pause().stop().restart().start().resume();
        // Once the detail sees the unpaid order, the button switches to its pay label, and tapping
        // it reuses the same order id.
        settle(() -> join.getText().toString().equals("立即付款"));
        join.performClick();
        assertEquals(pay[0].getBundleExtra("order").getString("id"), next(detail).getBundleExtra("order").getString("id"));
    }

    @Test
    public void orderFormRefusesMissingOrBadContactAndOtherStatesLeadElsewhere() throws Exception {
        logIn();
        // Talking 12 likewise opens the order form for this user.
        TalkingDetailActivity detail = detail(12).get();
        awaitContent(detail);
        detail.findViewById(R.id.bt_join).performClick();
        final UserCreateOrderActivity form = Robolectric.buildActivity(UserCreateOrderActivity.class, next(detail)).setup().get();
        ((TextView) form.findViewById(R.id.create_order_phone)).setText("");
        ((TextView) form.findViewById(R.id.create_order_name)).setText("王芳");
        // An empty phone is refused on the screen, with no server call.
        form.findViewById(R.id.create_order_submit).performClick();
        assertEquals("请填写手机号和真实姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.create_order_phone)).setText("12345");
        form.findViewById(R.id.create_order_submit).performClick();
        // A five-digit phone passes the form's own check but the order still fails, so settle
        // waits for that failure toast.
        settle(() -> "下单失败!请填写正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());

        // An order of another state (user 2's done order for talking 18) leads to the order list.
        TalkingDetailActivity done = detail(18).get();
        awaitContent(done);
        // For a done order, join leads to the order list with talking=true.
        done.findViewById(R.id.bt_join).performClick();
        Intent orders = next(done);
        assertEquals(UserOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue(orders.getBooleanExtra("talking", false));
    }

    @Test
    public void paymentShowsOrderAndStandInLeavesItUnpaid() throws Exception {
        logIn();
        ApiService api = RetrofitClient.getApiService(RuntimeEnvironment.getApplication());
        // Creating the order through the API first makes the detail show the pay state for talking
        // 19.
        String orderId = api.createOrder(19, "13800000002", "王芳", "").toBlocking().first().data.order_id;
        TalkingDetailActivity detail = detail(19).get();
        awaitContent(detail);
        Button join = (Button) detail.findViewById(R.id.bt_join);
        assertEquals("立即付款", join.getText().toString());
        join.performClick();
        PayDemoActivity pay = Robolectric.buildActivity(PayDemoActivity.class, next(detail)).setup().get();
        assertEquals("会计师事务所寒假实习", ((TextView) pay.findViewById(R.id.pay_title)).getText().toString());
        // The price text includes 8.0, the price of talking 19.
        assertTrue(((TextView) pay.findViewById(R.id.pay_price)).getText().toString().contains("8.0"));

        pay.findViewById(R.id.pay_button).performClick();
        // With PayTask answering unpaid, the result text reports that the payment is not complete.
        assertEquals("支付未完成，订单仍为未支付", ((TextView) pay.findViewById(R.id.pay_result)).getText().toString());
        boolean unpaid = false;
        // The first page of orders with status 1 must still contain the new order id.
        for (UserOrderDetail order : api.getUserOrdersByStatus(1, 1).toBlocking().first().data.rows) {
            unpaid |= order.order_id.equals(orderId);
        }
        assertTrue("the order stays unpaid on the server", unpaid);

        // answerPaidForTest makes PayTask answer paid; the finally block turns it back off so
        // later tests get unpaid answers.
        PayTask.answerPaidForTest(true);
        try {
            pay.findViewById(R.id.pay_button).performClick();
            assertEquals("支付成功", ((TextView) pay.findViewById(R.id.pay_result)).getText().toString());
        } finally {
            PayTask.answerPaidForTest(false);
        }
    }
}
