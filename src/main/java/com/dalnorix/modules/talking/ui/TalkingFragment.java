/*
 * Builds the home screen of talks: a toolbar, pull-to-refresh, a progress layout, a list of home
 * page nodes and a banner. Each view creation starts the banner load, which emits any cached
 * banner and then the network one to a single TalkingBannerSubscriber. Home nodes follow the same
 * cache-then-network pattern through fetchData, with one TalkingHomeSubscriber receiving both.
 * dataService is made once together with the root view, and the network fetch for home nodes
 * depends on it.
 */
package com.dalnorix.modules.talking.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalnorix.R;
import com.dalnorix.common.ApiService;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.common.util.SpaceItemDecoration;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.modules.main.ui.DalnoRixActivity;
import com.dalnorix.modules.talking.adapter.TalkingListAdapter;
import com.dalnorix.modules.talking.domain.TalkingBanner;
import com.dalnorix.modules.talking.domain.TalkingHomePageData;
import com.dalnorix.modules.user.center.domain.NetworkMethod;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 听听堂 Fragment
 */
public class TalkingFragment extends Fragment implements NetworkMethod<ArrayList<TalkingHomePageData>> {

    DalnoRixActivity activity;

    // view
    private RelativeLayout rootLayout;
    RelativeLayout progressLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    // data network interface
    private ApiService dataService;
    // data adapter
    TalkingListAdapter adapter;

    // data
    ArrayList<TalkingHomePageData> items = new ArrayList<>();
    /**
     * Holds the banner last read from the cache. A cache read that throws leaves the earlier value
     * in place, and that non-null value is then emitted again.
     */
    TalkingBanner banner = null;

    // cache
    private final String bannerCacheKey = "talkingManager/getBannerPicture";
    private final String homeCacheKey = "talking/ShowHomePageNode";

    private final String tag = TalkingFragment.class.getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a DalnoRixActivity, or this cast throws ClassCastException.
        activity = (DalnoRixActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_listening, container, false);
            initViews(rootLayout);
            // Created together with the root view. fetchDataByNetWork uses this field, so it can
            // only run after the first onCreateView.
            dataService = RetrofitClient.getApiService(activity);
        }
        // Runs on every onCreateView, including when the kept rootLayout is returned again, so the
        // banner reloads each time the view is recreated.
        loadBanner();   // 耗时操作
        return rootLayout;
    }

    private void initViews(RelativeLayout rootLayout) {
        Toolbar toolbar = (Toolbar) rootLayout.findViewById(R.id.listening_include_toolbar);
        toolbar.setTitle("听听堂");
        activity.setSupportActionBar(toolbar);

        swipeRefreshLayout = (SwipeRefreshLayout) rootLayout.findViewById(R.id.swip);
        swipeRefreshLayout.setOnRefreshListener(new TalkingRefreshListener(this));

        progressLayout = (RelativeLayout) rootLayout.findViewById(R.id.progressBar);
        progressLayout.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) rootLayout.findViewById(R.id.recyclerView_listening);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        // Spacing between list items comes from the recyclerview_item dimension, converted to
        // pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(
                R.dimen.recyclerview_item)));
    }

    @Override
    public void fetchData() {
        Observer<ArrayList<TalkingHomePageData>> subscriber = new TalkingHomeSubscriber(this);
        // Both fetches share one subscriber, so a cached list and then the network list arrive on
        // the same instance.
        fetchDataByCache(subscriber);
        fetchDataByNetWork(subscriber, 0);
    }

    @Override
    public void fetchDataByCache(Observer<ArrayList<TalkingHomePageData>> subscriber) {
        ArrayList<TalkingHomePageData> cache = null;
        try {
            cache = (ArrayList<TalkingHomePageData>) activity.cache.getObject(homeCacheKey);
        } catch (Exception e) {
            AppLog.logError(tag, e.toString());
        }

        // A cache miss emits nothing.
        if (cache != null) {
            Observable.just(cache).asObservable().subscribe(subscriber);
        }
    }

    // 第二个参数无需要
    @Override
    public void fetchDataByNetWork(Observer<ArrayList<TalkingHomePageData>> subscriber, Integer parameter) {
        // TalkingHomeSuccessFunc and TalkingHomeFunc are after observeOn, so they run on the main
        // thread, and only code 1 answers reach TalkingHomeFunc.
        dataService.getHomePageNodes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new TalkingHomeSuccessFunc(this))
                .map(new TalkingHomeFunc(this))
                .subscribe(subscriber);
    }

    /** 加载 banner 图片 */
    public void loadBanner() {
        Observer<TalkingBanner> subscriber = new TalkingBannerSubscriber(this);
        loadBannerFromCache(subscriber);
        // The same subscriber receives the cached banner first, when there is one, and then the
        // mapped network answer.
        loadBannerFromNetwork(subscriber);
    }

    public void loadBannerFromCache(Observer<TalkingBanner> subscriber) {
        try {
            banner = (TalkingBanner) activity.cache.getObject(bannerCacheKey);
        } catch (Exception e) {
            AppLog.logError(tag, e.toString());
        }

        if (banner != null) {
            Observable.just(banner).asObservable().subscribe(subscriber);
        }
    }

    /**
     * Builds the client from getContext() rather than from the activity field, so the fragment
     * must be attached when this runs.
     */
    public void loadBannerFromNetwork(Observer<TalkingBanner> subscriber) {
        // No success filter here; TalkingBannerFunc maps every answer (null unless code is 1).
        RetrofitClient.getApiService(getContext()).getBannerPicture()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TalkingBannerFunc(this))
                .subscribe(subscriber);
    }
}
