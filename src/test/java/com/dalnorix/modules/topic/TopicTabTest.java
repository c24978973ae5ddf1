/*
 * Robolectric tests for the topics tab of the main screen. Tab row 0 opens the category grid and
 * tab row i selects page i-1. The first page shows followed topics and the others show one field
 * each. The tests open topics, answers and the ask screen from the pages and replace the field
 * tabs from the category grid. They also cover a login made silently, and paging and refreshing a
 * field page. Helpers open the tab with the first-visit flag reset, and wait for a page's list to
 * fill.
 */
package com.dalnorix.modules.topic;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.component.widget.LoadMoreRecyclerView;
import com.dalnorix.component.widget.RetryListener;
import com.dalnorix.modules.main.ui.DalnoRixActivity;
import com.dalnorix.modules.topic.domain.FirstField;
import com.dalnorix.modules.topic.ui.TopicAnswerActivity;
import com.dalnorix.modules.topic.ui.TopicCategoryActivity;
import com.dalnorix.modules.topic.ui.TopicContentDetailsActivity;
import com.dalnorix.modules.topic.ui.TopicFragment;
import com.dalnorix.modules.topic.ui.TopicQuestionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicTabTest extends TopicTestBase {
    /**
     * Topic titles the logged-in user's followed page is expected to contain.
     */
    static final List<String> MINE = Arrays.asList("第一台相机买微单还是单反？", "毕业旅行去哪里性价比最高？");

    /** The main screen (its update dialog left open), topics tab tapped. */
    static TopicFragment openTopicTab() throws Exception {
        // firstVisit is static, so its value survives between tests. Resetting it starts each test
        // from the same state.
        TopicFragment.firstVisit = true;
        DalnoRixActivity main = Robolectric.buildActivity(DalnoRixActivity.class).setup().get();
        main.findViewById(R.id.dalnoRix_llTopic).performClick();
        idle();
        TopicFragment topics = main.getTopicFragment();
        // More than one fragment means the field pages were created as well as the followed page.
        waitUntil(() -> topics.fragments.size() > 1);
        return topics;
    }

    static RecyclerView page(TopicFragment topics, int index) throws Exception {
        waitUntil(() -> topics.fragments.get(index).getView() != null);
        RecyclerView list = (RecyclerView) topics.fragments.get(index).getView().findViewById(R.id.topic_rvContent);
        // More than one row rules out a list holding only the footer.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return list;
    }

    @Test
    public void topicsTabShowsFieldTabsAndOpensItsScreens() throws Exception {
        logIn();
        TopicFragment topics = openTopicTab();
        DalnoRixActivity main = (DalnoRixActivity) topics.getActivity();
        RecyclerView tabs = (RecyclerView) topics.getView().findViewById(R.id.topic_rvTabs);
        // The text list skips tab row 0, which has no tab text view.
        assertEquals(Arrays.asList("我的关注", "考研", "出国留学", "四六级"), texts(tabs, R.id.topic_tvTabs));
        assertTrue(texts(page(topics, 0), R.id.topic_item_title).containsAll(MINE));

        // Tab row 2 maps to page 1 and shows its underline.
        row(tabs, 2).performClick();
        assertEquals(1, topics.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, row(tabs, 2).findViewById(R.id.topic_tvTabs_line).getVisibility());
        RecyclerView kaoyan = page(topics, 1);
        View topic = row(kaoyan, texts(kaoyan, R.id.topic_item_title).indexOf("考研数学从什么时候开始复习比较好？"));
        topic.performClick();
        // Tapping a topic opens the details screen with the topic id. Tapping its content opens
        // the answer screen with an answerId extra, 1 here.
        assertEquals(1, started(main, TopicContentDetailsActivity.class).getIntExtra("id", 0));
        topic.findViewById(R.id.topic_item_content).performClick();
        assertEquals(1, started(main, TopicAnswerActivity.class).getIntExtra("answerId", 0));
        topics.getView().findViewById(R.id.topic_question).performClick();
        started(main, TopicQuestionActivity.class);

        row(tabs, 0).performClick();
        Intent grid = started(main, TopicCategoryActivity.class);
        // Categories cached earlier give way to the server's.
        main.cache.putObject("talkingType/getFirstTalkingType", new ArrayList<>(Collections.singletonList(new FirstField())));
        TopicCategoryActivity categories = Robolectric.buildActivity(TopicCategoryActivity.class, grid).setup().get();
        GridView gridView = (GridView) categories.findViewById(R.id.topic_gridView);
        waitUntil(() -> gridView.getAdapter() != null && gridView.getAdapter().getCount() == 5);
        // Picking grid item 3 finishes the grid with code 100. The main screen's result handling
        // then rebuilds the tabs.
        gridView.performItemClick(gridView.getAdapter().getView(3, null, gridView), 3, 3);
        assertEquals(100, shadowOf(categories).getResultCode());
        shadowOf(main).receiveResult(grid, 100, shadowOf(categories).getResultIntent());
        waitUntil(() -> texts(tabs, R.id.topic_tvTabs).contains("摄影"));
        assertEquals(Arrays.asList("我的关注", "摄影", "音乐", "运动健身"), texts(tabs, R.id.topic_tvTabs));
        // The stored category for slot 1 becomes 4.
        assertEquals(4, PreferenceStore.getTopicCategory(1));
        row(tabs, 2).performClick();
        assertTrue(texts(page(topics, 1), R.id.topic_item_title).contains("第一台相机买微单还是单反？"));
        // Tab row 3 shows page 2, a field with no topics, which shows the no-content text.
        row(tabs, 3).performClick();
        waitUntil(() -> topics.fragments.get(2).getView() != null);
        TextView none = (TextView) topics.fragments.get(2).getView().findViewById(R.id.topic_tvNOContent);
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("暂无话题", none.getText().toString());
    }

    /** The "我的关注" page asks while the session has no user: the app logs in silently and the list fills. */
    @Test
    public void myTopicsShowAfterSilentLoginOnNotLogin() throws Exception {
        logOut();
        TopicFragment topics = openTopicTab();
        assertTrue(texts(page(topics, 0), R.id.topic_item_title).containsAll(MINE));
        // The no-content hint stays hidden once the list has filled.
        assertEquals(View.GONE, topics.fragments.get(0).getView().findViewById(R.id.topic_tvNOContent).getVisibility());
    }

    /** More than a page: the list's end loads page 2, then shows no more; an empty page after it shows no hint; a pull reloads page 1. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void fieldPageLoadsMorePagesAndRefreshes() throws Exception {
        logIn();
        // Tops field 13 up to at least 11 topics. With 3 existing it adds 8, for indexes 3 to 10,
        // and all becomes 11.
        int rows = api().getTopicsByField(13, 1).toBlocking().first().data.rows;
        for (int i = rows; i < 11; i++) api().addTopic("四六级备考 " + i, "", 13).toBlocking().first();
        int all = Math.max(rows, 11);
        TopicFragment topics = openTopicTab();
        // Tab row 4 selects page 3, the field-13 page.
        row((RecyclerView) topics.getView().findViewById(R.id.topic_rvTabs), 4).performClick();
        RecyclerView list = page(topics, 3);
        // 11 rows are the first page of 10 topics plus the footer. This page has no head row.
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        // After load-more, every topic plus the footer is shown.
        waitUntil(() -> list.getAdapter().getItemCount() == all + 1);
        list.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, row(list, all).findViewById(R.id.foot_no_more).getVisibility());
        // Calls the private load-more listener's retry directly, past the last page, to reach the
        // empty-page case.
        Field more = LoadMoreRecyclerView.class.getDeclaredField("loadMoreListener");
        more.setAccessible(true);
        ((RetryListener) more.get(list)).retry();

        api().addTopic("四六级听力怎么练？", "", 13).toBlocking().first();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) topics.fragments.get(3).getView().findViewById(R.id.topic_srContent);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 11 && "四六级听力怎么练？".equals(text(row(list, 0), R.id.topic_item_title)));
        // After reloading, the spinner is off and the no-content hint stays hidden.
        assertFalse(refresh.isRefreshing());
        assertEquals(View.GONE, topics.fragments.get(3).getView().findViewById(R.id.topic_tvNOContent).getVisibility());
    }
}
