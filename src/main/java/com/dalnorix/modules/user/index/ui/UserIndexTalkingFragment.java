/*
 * Shows the talkings a user has published as a list with swipe-to-refresh and scroll-driven
 * paging. onCreateView builds everything only once, guarded by rootView. It reads userId, creates
 * TalkingLoader, requests page 1, then attaches the layout manager, the pagination listener,
 * TalkingAdapter and a second scroll listener, each given this fragment. The talkings list, the
 * loading flag and emptyView are package-level fields shared with those helpers. statusText labels
 * a talking by time, and showEmptyView reveals the placeholder.
 */
package com.dalnorix.modules.user.index.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.dalnorix.R;
import com.dalnorix.common.ApiService;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.user.index.domain.TalkingInfo;

import java.util.ArrayList;
import java.util.List;

public class UserIndexTalkingFragment extends Fragment {
    private View rootView;

    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    LinearLayoutManager layoutManager;
    List<TalkingInfo> talkings = new ArrayList<>();
    RecyclerView.Adapter adapter;
    View emptyView;
    private ViewStub viewStub;
    int userId;
    boolean loading;
    ApiService apiService;
    TalkingLoader talkingLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // The key must match the one written by newInstance.
            userId = getArguments().getInt("userId");
            talkingLoader = new TalkingLoader(UserIndexTalkingFragment.this);
            apiService = RetrofitClient.getApiService(getActivity());
            rootView = inflater.inflate(R.layout.fragment_user_index_talking, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);

            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_Layout);
            refreshLayout.setOnRefreshListener(new TalkingRefreshListener(UserIndexTalkingFragment.this));

            talkingLoader.loadPage(1, true);

            viewStub = (ViewStub) rootView.findViewById(R.id.view_stub);

            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnScrollListener(new TalkingPaginationListener(UserIndexTalkingFragment.this, 20));

            adapter = new TalkingAdapter(UserIndexTalkingFragment.this, getActivity());
            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new TalkingScrollListener(UserIndexTalkingFragment.this));
        }
        return rootView;
    }

    /**
     * Stores the id as an int argument under "userId".
     */
    public static UserIndexTalkingFragment newInstance(int id) {
        UserIndexTalkingFragment page = new UserIndexTalkingFragment();
        Bundle bd = new Bundle();
        bd.putInt("userId", id);
        page.setArguments(bd);
        return page;
    }

    /**
     * 状态
     */
    String statusText(Long time){
        // Compares the given epoch milliseconds with now: a time one second in the past gives
        // "已结束" (ended), and a later time gives "进行中" (in progress).
        return (System.currentTimeMillis()>time)?"已结束":"进行中";
    }

    /**
     * 填充空页面
     */
    final void showEmptyView(){
        // A ViewStub can be inflated only once, so the inflated view is kept in emptyView; later
        // calls just make it visible again if it is hidden.
        if(this.emptyView == null){
            this.emptyView = viewStub.inflate();
        }else if(!emptyView.isShown()){
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }


}
