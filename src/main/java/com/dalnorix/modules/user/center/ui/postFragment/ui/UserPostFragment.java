/*
 * Shows a paged list of posts in a LoadMoreRecyclerView through a UserPostAdapter built with
 * showPrice on, so rows show prices and open the detail screen when tapped. Data flows from
 * fetchData to the cache or the network, then through PostResultFilter and PostResultMapper, and
 * on to PostObserver, which writes the page, totalCount and rows back into the package-visible
 * fields here. The root view and the list are built once and kept, so they outlive later
 * onCreateView calls. The host activity must be a UserPostActivity, whose cache holds page 1.
 */
package com.dalnorix.modules.user.center.ui.postFragment.ui;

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
import com.dalnorix.common.util.SpaceItemDecoration;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.component.widget.LoadMoreRecyclerView;
import com.dalnorix.component.widget.RetryListener;
import com.dalnorix.modules.user.center.domain.NetworkMethodPage;
import com.dalnorix.modules.user.center.ui.UserPostActivity;
import com.dalnorix.modules.user.center.ui.postFragment.adapter.UserPostAdapter;
import com.dalnorix.modules.user.center.ui.postFragment.domain.UserPostTalkingDetail;

import java.util.ArrayList;

import rx.Observer;
import rx.Observable;

public class UserPostFragment extends Fragment implements RetryListener, NetworkMethodPage<ArrayList<UserPostTalkingDetail>> {
    /**
     * Kept so that the layout is inflated and data fetched only once per fragment instance.
     */
    private RelativeLayout rootView;
    /**
     * Set in onAttach; if the host is not a UserPostActivity, the cast throws a
     * ClassCastException.
     */
    UserPostActivity activity;
    LoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private final String logTag = UserPostFragment.class.getSimpleName();
    /**
     * Cache key for page 1; PostObserver writes under the same string.
     */
    private final String talkingUrl = "talking/getUserTalking";
    private UserPostAdapter adapter;
    /**
     * Shared with the adapter and with PostObserver, which appends to it, so the adapter always
     * reads this same list.
     */
    ArrayList<UserPostTalkingDetail> talkingList = new ArrayList<>();
    private boolean showPrice = true;//显示我发过的
    /**
     * Last page that loaded; starts at 1 and is updated only by PostObserver.
     */
    int page = 1;
    /**
     * Stays -1 until the first network response has been mapped.
     */
    int totalCount = -1;

    public UserPostFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (UserPostActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = (RelativeLayout)
                    LayoutInflater.from(activity).inflate(R.layout.fragment_user_allpost, container, false);
            initViews();
            fetchData(page);//首次fetch数据
        }
        return rootView;
    }


    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.user_swiprefresh);
        refreshLayout.setOnRefreshListener(new PostRefreshListener(this));
        recyclerView = (LoadMoreRecyclerView)rootView.findViewById(R.id.user_post_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_item)));
        // Passing showPrice as true makes each row show its price and open the detail screen when
        // tapped.
        adapter = new UserPostAdapter(activity, talkingList, showPrice);
        recyclerView.setAdapter(adapter);
        // Registers this fragment as the recycler view's load-more listener.
        recyclerView.setLoadMoreListener(this);


    }

    @Override
    public void retry() {
        // Asks for the page after the last one that loaded; for example, after page 2 it fetches
        // page 3.
        fetchData(page+1);
    }

    @Override
    public void fetchData(int page) {
        // Boxed to fit fetchDataByNetWork's Integer parameter; the == 1 check below unboxes it.
        Integer fetchPage = page;
        Observer<ArrayList<UserPostTalkingDetail>> subscriber = new PostObserver(this,page);
        //第一次检查一下缓存
        if (fetchPage == 1 && !talkingList.isEmpty()) {
            fetchDataByCache(subscriber);
        } else
            fetchDataByNetWork(subscriber, fetchPage);
    }

    @Override
    public void fetchDataByCache(Observer<ArrayList<UserPostTalkingDetail>> subscriber) {
        ArrayList<UserPostTalkingDetail> talkings = null;
        try {
            // Any failure reading the cache is logged and treated as a miss.
            talkings = (ArrayList<UserPostTalkingDetail>) activity.cache.getObject(talkingUrl);
        } catch (Exception e) {
            AppLog.logError(logTag, e.toString());
        }
        // On a miss the observer is never subscribed, so none of its callbacks run.
        if (talkings != null) {
            // Emits the cached list once and then completes, on the calling thread.
            Observable.just(talkings).asObservable().subscribe(subscriber);
        }
    }

    @Override
    public void fetchDataByNetWork(Observer<ArrayList<UserPostTalkingDetail>> subscriber, Integer page) {
        // The request, filter and map run on an io thread, so the mapper writes totalCount there;
        // only the observer runs on the main thread, where it touches the views.
        RetrofitClient.getApiService(activity)
                .getUserPostTalkings(0,page,10)
                .filter(new PostResultFilter(this))
                .map(new PostResultMapper(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
