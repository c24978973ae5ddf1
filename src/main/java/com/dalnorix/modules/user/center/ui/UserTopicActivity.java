/*
 * Lists the topics a user created, in pages, with swipe-to-refresh and a load-more listener.
 * fetchData builds a TopicListObserver for each requested page and feeds it from the cache and the
 * network. In the network stream, UserTopicSuccessFilter drops any result whose code is not 1, and
 * UserTopicListMapper sets totalRows before the page reaches the observer. retry asks for the page
 * after currentPage.
 */
package com.dalnorix.modules.user.center.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.common.util.SpaceItemDecoration;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.component.widget.LoadMoreRecyclerView;
import com.dalnorix.component.widget.RetryListener;
import com.dalnorix.modules.user.center.adapter.UserTopicAdapter;
import com.dalnorix.modules.user.center.domain.NetworkMethodPage;
import com.dalnorix.modules.user.center.domain.UserTopicDetail;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class UserTopicActivity extends BaseActivity implements RetryListener, NetworkMethodPage<ArrayList<UserTopicDetail>> {

    private final String tag = UserTopicActivity.class.getSimpleName();

    /**
     * Cache key for the stored topic list.
     */
    private final String topicListUrl = "topic/getAllTopicByUserId";

    SwipeRefreshLayout refreshLayout;
    LoadMoreRecyclerView recyclerView;
    ArrayList<UserTopicDetail> topics;
    private UserTopicAdapter adapter;

    /**
     * Stays -1 until a response passes through UserTopicListMapper, which sets the server's row
     * count.
     */
    int totalRows = -1;
    /**
     * Read by retry, which requests the page after it. This class never advances it.
     */
    int currentPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_topic);
        setStatusBarColor(R.color.main_toolbar);
        initViews();
        // Created after initViews but before the adapter and the first fetchData, both of which
        // use it, since fetchData calls topics.isEmpty().
        topics = new ArrayList<>();

        adapter = new UserTopicAdapter(this, topics);
        recyclerView.setAdapter(adapter);

        fetchData(currentPage);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.user_topic_swiprefresh);
        refreshLayout.setOnRefreshListener(new TopicRefreshListener(this));

        recyclerView = (LoadMoreRecyclerView)findViewById(R.id.user_topic_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_item)));
        recyclerView.setLoadMoreListener(this);

        ImageView closeView = (ImageView) findViewById(R.id.back);
        closeView.setOnClickListener(new TopicFinishClickListener(this));
    }

    @Override
    public void fetchData(int page) {
        TopicListObserver observer = new TopicListObserver(this, page);
        // The cache is read only for page 1 while topics is empty (the first load, or a refresh
        // that cleared it), so cached rows show until the network answers.
        if (page == 1 && topics.isEmpty()) {
            fetchDataByCache(observer);
        }

        fetchDataByNetWork(observer, page);
    }

    @Override
    public void fetchDataByCache(Observer<ArrayList<UserTopicDetail>> observer) {

        ArrayList<UserTopicDetail> results = null;
        try {
            // Any exception from the cache or the cast is logged and treated as no cached list, so
            // the observer gets nothing here.
            results = (ArrayList<UserTopicDetail>) cache.getObject(topicListUrl);
        } catch (Exception ex) {
            AppLog.logError(tag, ex.toString());
        }

        if (results != null) {
            // Emits synchronously and then completes, so cached rows reach the observer before the
            // network call is made.
            rx.Observable.just(results)
                    .asObservable()
                    .subscribe(observer);
        }
    }

    @Override
    public void fetchDataByNetWork(Observer<ArrayList<UserTopicDetail>> observer, Integer page) {
        // Sends user id 0 with the requested page. The request runs on the io scheduler, and the
        // filter, map and observer run on the main thread.
        RetrofitClient.getApiService(this)
                .getUserTopics(0, page)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new UserTopicSuccessFilter(this))
                .map(new UserTopicListMapper(this))
                .subscribe(observer);
    }

    @Override
    public void retry() {
        // Asks for the page after currentPage, e.g. 2 when currentPage is still 1. Pages other
        // than 1 skip the cache.
        fetchData(currentPage + 1);
    }

}
