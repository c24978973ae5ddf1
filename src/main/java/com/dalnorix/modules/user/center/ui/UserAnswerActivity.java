/*
 * Paged list of the user's answers. onCreate wires a LoadMoreRecyclerView to a UserAnswerAdapter
 * over the activity's answers list, then requests page 1. fetchData reads the cache first, only
 * for page 1 while the list is empty. It then always makes a network request, and both feed the
 * same AnswerListObserver for that page. retry, registered as the recycler view's load-more
 * listener, asks for page + 1.
 */
package com.dalnorix.modules.user.center.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.util.SpaceItemDecoration;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.component.widget.LoadMoreRecyclerView;
import com.dalnorix.component.widget.RetryListener;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.user.center.adapter.UserAnswerAdapter;
import com.dalnorix.modules.user.center.domain.NetworkMethodPage;
import com.dalnorix.modules.user.center.domain.UserAnswerDetail;

import java.util.ArrayList;

public class UserAnswerActivity extends BaseActivity implements RetryListener,NetworkMethodPage<ArrayList<UserAnswerDetail>>{

    private final String tag = UserAnswerActivity.class.getSimpleName();


    private final String answerListUrl = "answer/getAllAnswerByUserId";//缓存的key

    SwipeRefreshLayout refreshLayout;
    LoadMoreRecyclerView recyclerView;
    /**
     * Owned by this activity and shared with the adapter by reference, so the adapter shows
     * whatever is added here once it is notified.
     */
    ArrayList<UserAnswerDetail> answers = new ArrayList<>();

    private UserAnswerAdapter adapter;
    /**
     * Starts at 1; retry requests one page past its current value.
     */
    int page = 1;
    int totalRows =-1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_answer);
        setStatusBarColor(R.color.main_toolbar);
        initViews();
        // Runs after initViews so the adapter already exists when results arrive, since a cache
        // hit is delivered before this call returns.
        fetchData(page);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.user_answer_swiperefresh);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.user_answer_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_item)));
        recyclerView.setLoadMoreListener(this);


        adapter = new UserAnswerAdapter(this,answers);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new AnswerRefreshListener(this));

        ImageView back = ((ImageView) findViewById(R.id.back));
        // 返回关闭
        back.setOnClickListener(new AnswerCloseListener(this));

    }

    @Override
    public void fetchData(int page) {
        // One observer per call, tagged with the page, receives both the cached and the network
        // result, so for page 1 it can be called twice.
        AnswerListObserver observer = new AnswerListObserver(this,page);
        //缓存
        if (page ==1 && answers.isEmpty()) {
            fetchDataByCache(observer);
        }
        //网络
        fetchDataByNetWork(observer, page);
    }

    @Override
    public void fetchDataByCache(final rx.Observer<ArrayList<UserAnswerDetail>> observer) {
        ArrayList<UserAnswerDetail> answerList = null;
        try {
            // Any exception from the cache read is logged and treated as a miss, leaving
            // answerList null.
            answerList = (ArrayList<UserAnswerDetail>) cache.getObject(answerListUrl);
        } catch (Exception e) {
            AppLog.logError(tag, e.toString());
        }
        if (answerList != null) {
            // On a hit the list is emitted synchronously to the observer, before fetchData starts
            // the network request.
            rx.Observable.just(answerList).asObservable().subscribe(observer);
        }
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread, so the observer's callbacks
     * run on the UI thread and can touch views.
     */
    @Override
    public void fetchDataByNetWork(final rx.Observer<ArrayList<UserAnswerDetail>> observer, Integer page) {
        // The response is passed on to the observer only after AnswerSuccessFilter accepts it and
        // AnswerListMapper maps it.
        RetrofitClient.getApiService(this)
                .getUserAnswers(0, page)//获得用户回答列表
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new AnswerSuccessFilter(this))
                .map(new AnswerListMapper(this))
                .subscribe(observer);
    }

    @Override
    public void retry() {
        // Requests the page after the current one, e.g. 2 while page holds 1.
        fetchData(page+1);
    }
}
