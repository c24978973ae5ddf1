/*
 * Shows a paged list of talkers inside TalkingListActivity, with pull-to-refresh and load-more on
 * the recycler view. The first page is fetched when the view is first built. fetchData chooses
 * cache or network from the page number and from whether talkers already holds items, and each
 * fetch gets its own TalkerListSubscriber bound to the requested page. Network answers pass a
 * success filter and a mapping step off the main thread and are delivered on the main thread. The
 * adapter shares the talkers list with this fragment.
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
import android.widget.LinearLayout;

import com.dalnorix.R;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.component.widget.LoadMoreRecyclerView;
import com.dalnorix.component.widget.RetryListener;
import com.dalnorix.modules.talking.adapter.TalkerListAdapter;
import com.dalnorix.modules.talking.domain.TalkerListEntity;
import com.dalnorix.modules.user.center.domain.NetworkMethodPage;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TalkerListFragment extends Fragment implements RetryListener, NetworkMethodPage<ArrayList<TalkerListEntity>> {

    TalkingListActivity talkingListActivity;

    private LinearLayout rootLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    LoadMoreRecyclerView recyclerView;

    private TalkerListAdapter adapter;
    // data
    ArrayList<TalkerListEntity> talkers = new ArrayList<>();

    private final String tag = TalkerListFragment.class.getSimpleName();
    private final String cacheKey = "talking/ShowTalkerByCfOrCyOrCs";
    int page = 1; // 消息的当前页码
    int totalSize; // total from the latest network answer
    private int typeId = -1;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a TalkingListActivity, because its cache field is read when loading
        // from cache, so this cast has to succeed before any fetch.
        talkingListActivity = (TalkingListActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and the first page fetched once; a recreated view keeps the
        // loaded talkers.
        if (rootLayout == null) {
            rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_talker_list, container, false);
            initViews(rootLayout);
            fetchData(page); // fetch data from local cache or network
        }
        return rootLayout;
    }

    private void initViews(LinearLayout rootLayout) {
        swipeRefreshLayout = (SwipeRefreshLayout) rootLayout.findViewById(R.id.talker_swiprefresh);
        swipeRefreshLayout.setOnRefreshListener(new TalkerListRefreshListener(this));
        recyclerView = (LoadMoreRecyclerView) rootLayout.findViewById(R.id.talker_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(talkingListActivity));
        recyclerView.setLoadMoreListener(this); // bind load more item view
        // The adapter gets the same talkers list instance, so whatever that list holds is what the
        // adapter draws.
        adapter = new TalkerListAdapter(this, talkers);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void fetchData(int pageNumber) {
        Observer<ArrayList<TalkerListEntity>> subscriber = new TalkerListSubscriber(this, pageNumber);
        // A page-1 request reads the cache only once talkers already holds items, such as on
        // refresh. The first load, with talkers empty, goes to the network, and pages 2 and up
        // always do.
        if (pageNumber == 1 && !talkers.isEmpty()) {
            fetchDataByCache(subscriber);
        } else {
            fetchDataByNetWork(subscriber, pageNumber);
        }
    }

    @Override
    public void fetchDataByCache(Observer<ArrayList<TalkerListEntity>> subscriber) {
        ArrayList<TalkerListEntity> cache = null;
        try {
            cache = (ArrayList<TalkerListEntity>) talkingListActivity.cache.getObject(cacheKey);
        } catch (Exception e) {
            AppLog.logError(e.toString());
        }
        // Emits even when the cache read failed or found nothing, so the subscriber receives a
        // null list in that case.
        Observable.just(cache).subscribe(subscriber);
    }

    @Override
    public void fetchDataByNetWork(Observer<ArrayList<TalkerListEntity>> subscriber, Integer pageNumber) {
        // TalkerSuccessFunc and TalkerListFunc sit upstream of observeOn, so they run on the io
        // thread, and only code 1 answers reach TalkerListFunc.
        RetrofitClient.getApiService(talkingListActivity).getTalkerList(0,0,0,0,pageNumber,1, -1, -1)
                .filter(new TalkerSuccessFunc(this))
                .map(new TalkerListFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    @Override
    public void retry() {
        // Load-more asks for the page after the current one, e.g. page 1 gives a request for page
        // 2.
        fetchData(page + 1);
    }
}
