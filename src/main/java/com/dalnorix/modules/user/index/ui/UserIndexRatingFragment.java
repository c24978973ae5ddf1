/*
 * Shows the comments on a user's talkings as a list with swipe-to-refresh and scroll-driven
 * paging. onCreateView builds everything only once, guarded by rootView. It reads userId from the
 * arguments, wires CommentLoader, CommentAdapter and the refresh and scroll listeners, each given
 * this fragment, and then asks for page 1. The comments list, the loading flag, the adapter and
 * the empty view from viewStub are package-level fields, so those helpers can share them.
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
import com.dalnorix.common.util.Pagination;
import com.dalnorix.modules.user.index.domain.Comment;

import java.util.ArrayList;
import java.util.List;

public class UserIndexRatingFragment extends Fragment{

    private View rootView;

    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    ViewStub viewStub;
    View emptyView;
    LinearLayoutManager layoutManager;
    /**
     * Created here so the adapter sees a non-null list before the first page arrives.
     */
    List<Comment> comments = new ArrayList<>();
    CommentAdapter adapter;
    int userId;
    boolean loading;

    Pagination commentLoader;

    ApiService apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null){
            apiService = RetrofitClient.getApiService(getActivity());
            commentLoader = new CommentLoader(UserIndexRatingFragment.this);
            // The key must match the one written by newInstance.
            userId = getArguments().getInt("userId");

            rootView = inflater.inflate(R.layout.fragment_user_index_rating,container,false);

            viewStub = (ViewStub)rootView.findViewById(R.id.view_stub);

            refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.refresh_Layout);
            refreshLayout.setOnRefreshListener(new RatingRefreshListener(UserIndexRatingFragment.this));

            recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler);
            adapter = new CommentAdapter(UserIndexRatingFragment.this,getActivity());

            recyclerView.setAdapter(adapter);

            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnScrollListener(new CommentPaginationListener(UserIndexRatingFragment.this,20));
            recyclerView.addOnScrollListener(new RatingScrollListener(UserIndexRatingFragment.this));

            // Page 1 is requested only after the adapter, layout manager and scroll listeners are
            // in place.
            commentLoader.loadPage(1,true);
        }
        return rootView;
    }

    /**
     * Stores the user id as an int argument under "userId".
     */
    public static UserIndexRatingFragment newInstance(int userId){
        UserIndexRatingFragment page = new UserIndexRatingFragment();
        Bundle bd = new Bundle();
        bd.putInt("userId",userId);
        page.setArguments(bd);
        return page;
    }

}
