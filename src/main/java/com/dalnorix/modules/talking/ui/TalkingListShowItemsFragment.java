/*
 * Shows one tab page of talking entries for a leaf node under a root node, hosted by
 * TalkingListActivity. fetchData chooses between the cache and the network. The network path
 * filters with ShowItemsSuccessFunc, maps with ShowItemsListFunc and ends in ShowItemsSubscriber,
 * which writes items, page and totalSize back here. These package-private fields are read and
 * written directly by the helper classes, and onAttach must run before any fetch because both
 * paths use talkingActivity.
 */
package com.dalnorix.modules.talking.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalnorix.R;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.component.widget.LoadMoreRecyclerView;
import com.dalnorix.component.widget.RetryListener;
import com.dalnorix.modules.talking.adapter.TalkingListAdapter2;
import com.dalnorix.modules.talking.domain.TalkingListEntity;
import com.dalnorix.modules.user.center.domain.NetworkMethodPage;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TalkingListShowItemsFragment extends Fragment
        implements RetryListener,
        NetworkMethodPage<ArrayList<TalkingListEntity>> {
    private final String logTag = TalkingListShowItemsFragment.class.getSimpleName();
    /**
     * Must stay equal to the prefix that ShowItemsSubscriber writes under, or cache reads miss.
     */
    private final String cacheKey = "talking/ShowTalkingByCfOrCyOrCs";

    SwipeRefreshLayout swipeRefresh;
    LoadMoreRecyclerView recyclerView;

    int leafId;
    int rootNodeId;
    /**
     * The last page applied by ShowItemsSubscriber. retry asks for the page after it.
     */
    int page;
    /**
     * The server total from the latest network reply, or -1 until the first reply arrives.
     */
    int totalSize;

    private TalkingListAdapter2 adapter;
    ArrayList<TalkingListEntity> items;

    private RelativeLayout rootView;

    TalkingListActivity talkingActivity;

    public TalkingListShowItemsFragment() {
        items = new ArrayList<>();
        page = 1;
        totalSize = -1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast requires the host to be a TalkingListActivity.
        talkingActivity = (TalkingListActivity)context;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // These keys must match the Bundle names the caller uses. The ids feed both the request
        // and the cache key.
        leafId = args.getInt("leafID");
        rootNodeId = args.getInt("RootNodeId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (rootView == null) {
            // The view is inflated once and kept, so a later onCreateView returns it without
            // fetching again.
            rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_talking_list, container, false);
            initViews(rootView);
            // On the first load, page is 1 and items is empty, so this goes to the network.
            fetchData(page);
        }

        return rootView;
    }

    private void initViews(RelativeLayout rootView) {
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.talking_swiprefresh);
        swipeRefresh.setOnRefreshListener(new ShowItemsRefreshListener(this));

        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.talking_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(talkingActivity));
        recyclerView.setLoadMoreListener(this);

        // The adapter gets the same items list that ShowItemsSubscriber and the refresh listener
        // change in place.
        adapter = new TalkingListAdapter2(this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void fetchData(int page) {
        ShowItemsSubscriber subscriber = new ShowItemsSubscriber(this, page);
        // Only a page-1 request with rows already shown reads the cache. An empty list or any
        // later page goes to the network.
        if (page == 1 && !items.isEmpty()) {
            fetchDataByCache(subscriber);
        } else {
            fetchDataByNetWork(subscriber, page);
        }
    }

    @Override
    public void fetchDataByCache(Observer<ArrayList<TalkingListEntity>> subscriber) {
        ArrayList<TalkingListEntity> cache = null;
        try {
            // If the cache read fails, the error is logged and cache stays null.
            cache = (ArrayList<TalkingListEntity>) talkingActivity.cache.getObject(cacheKey + leafId + rootNodeId);
        } catch (Exception e) {
            AppLog.logError(logTag, e.toString());
        }
        // just emits the one value and then completes, so the subscriber's onCompleted also stops
        // the spinner.
        Observable.just(cache).subscribe(subscriber);
    }

    @Override
    public void fetchDataByNetWork(Observer<ArrayList<TalkingListEntity>> subscriber, Integer page) {
        // The arguments after rootNodeId are fixed values. The call runs on the io scheduler, and
        // its results reach the subscriber on the main thread, where views may be touched.
        RetrofitClient.getApiService(talkingActivity).getTalkingListByFilter(leafId, rootNodeId, 0,
                0, page, -1, 0, -1)
                .filter(new ShowItemsSuccessFunc(this))
                .map(new ShowItemsListFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void retry() {
        // Called by the load-more view to load the page after the last one applied.
        fetchData(page + 1);
    }
}
