/*
 * Shows talks of one root type as a horizontal strip of tabs over a ViewPager, with one
 * TalkingListShowItemsFragment per leaf node. The root id arrives through setArguments. fetchData
 * loads the leaf nodes for that id from a per-id cache entry and then from the network, both into
 * one TalkingLeafSubscriber. initPages rebuilds the page fragments from leafNodes, and scrollToTab
 * keeps the tab strip's selection in step. An activity result with code 100 switches to a new root
 * id and loads again.
 */
package com.dalnorix.modules.talking.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalnorix.R;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.modules.talking.adapter.TalkingTabsAdapter;
import com.dalnorix.modules.talking.domain.TalkingLeafNodes;
import com.dalnorix.modules.topic.adapter.TopicFragmentAdapter;
import com.dalnorix.modules.user.center.domain.NetworkMethod;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TalkingListFragment extends Fragment implements NetworkMethod<ArrayList<TalkingLeafNodes>> {

    TalkingListActivity activity;

    // view
    private LinearLayout rootLayout;
    private RecyclerView tabRecyclerView;
    public ViewPager viewPager;

    TalkingTabsAdapter tabAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    // data
    ArrayList<TalkingLeafNodes> leafNodes; // 标签列表
    int rootNodeId; // 根ID，初始化获得

    // cache
    private final String leafNodesCacheKey = "talking/SelectT_taking_leafNodesByNode_id";

    private static String tag = TalkingListFragment.class.getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (TalkingListActivity) context;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);       // 请求当前 ID
        // Reads typeID on every call, so args must be non-null, and a missing key gives 0.
        rootNodeId = args.getInt("typeID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootLayout == null) {
            rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_talking, container, false);
            initViews(rootLayout);
            fetchData();
        }
        return rootLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initViews(LinearLayout rootLayout) {
        tabRecyclerView = (RecyclerView) rootLayout.findViewById(R.id.tab_recyclerview);
        viewPager = (ViewPager) rootLayout.findViewById(R.id.vp_talking_list);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL); // 设置为水平滚动
        tabRecyclerView.setLayoutManager(manager);

        leafNodes = new ArrayList<>();
        // The tab adapter shares leafNodes with this fragment, and the pager adapter shares
        // fragments, so later changes to those lists show once the adapters are notified.
        tabAdapter = new TalkingTabsAdapter(this, leafNodes);
        tabRecyclerView.setAdapter(tabAdapter);
        // getFragmentManager returns the manager of the host activity, not this fragment's child
        // manager.
        viewPager.setAdapter(new TopicFragmentAdapter(getFragmentManager(), fragments));
    }

    /**
     * 初始化标签对应的页面
     *
     * @param tabCounts 标签个数
     */
    void initPages(int tabCounts) {
        // Resets the tab selection to 0 before the pages are rebuilt.
        scrollToTab(0);     // set the first tab selected
        fragments.clear();

        // create the fragment for every tab and add to the ArrayList fragments
        for (int i = 0; i < tabCounts; i++) {
            Bundle bundle = new Bundle();
            // tabCounts must not exceed leafNodes.size(), because every index up to tabCounts - 1
            // is read. Each page gets its own leaf id and the shared root id.
            bundle.putInt("leafID", leafNodes.get(i).talkingTypeId);
            bundle.putInt("RootNodeId", rootNodeId);
            TalkingListShowItemsFragment showItemsFragment = new TalkingListShowItemsFragment();
            showItemsFragment.setArguments(bundle);
            fragments.add(showItemsFragment);
        }
        // The pager adapter holds the same fragments list, so notifying it picks up the rebuilt
        // pages.
        viewPager.getAdapter().notifyDataSetChanged();
        // set the current item is the 0
        viewPager.setCurrentItem(0);
        // set the page change listener
        viewPager.addOnPageChangeListener(new TalkingPageChangeListener(this));
    }

    /**
     * Marks the tab at the given position as selected and scrolls the tab list
     *
     * @param position the selected position
     */
    final void scrollToTab(int position) {
        tabAdapter.selectedIndex = position;
        tabAdapter.notifyDataSetChanged();
        // Position 0 scrolls to item 1, and any other position scrolls two past itself, e.g.
        // position 3 scrolls to 5, so the following tabs come into view too.
        if (position == 0) {
            tabRecyclerView.scrollToPosition(position + 1);
        } else {
            tabRecyclerView.scrollToPosition(position + 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is handled. data must then be non-null, and a missing id gives -1
        // before the reload.
        if (resultCode == 100) {
            rootNodeId = data.getIntExtra("id", -1);
            fetchData();
        }
    }

    /**
     * Get the data from the local cache or cloud server
     */
    @Override
    public void fetchData() {
        Observer<ArrayList<TalkingLeafNodes>> subscriber = new TalkingLeafSubscriber(this);
        fetchDataByCache(subscriber);
        // Cache and network both feed the one subscriber, and the network fetch does not read the
        // -1 argument.
        fetchDataByNetWork(subscriber, -1);
    }

    @Override
    public void fetchDataByCache(Observer<ArrayList<TalkingLeafNodes>> subscriber) {
        ArrayList<TalkingLeafNodes> cache = null;
        try {
            // The key joins the base key with rootNodeId, e.g. root 5 reads the base key followed
            // by 5, so each root type has its own entry.
            cache = (ArrayList<TalkingLeafNodes>) activity.cache.getObject(leafNodesCacheKey + rootNodeId);
        } catch (Exception e) {
            AppLog.logError(tag, e.toString());
        }

        // Emits even when the cache is empty or unreadable, so the subscriber receives null in
        // that case.
        Observable.just(cache).subscribe(subscriber);
    }

    @Override
    public void fetchDataByNetWork(Observer<ArrayList<TalkingLeafNodes>> subscriber, Integer parameter) {
        // TalkingLeafSuccessFunc and TalkingLeafFunc are upstream of observeOn, so they run on the
        // io thread, and only code 1 answers reach TalkingLeafFunc.
        RetrofitClient.getApiService(activity).getTalkingLeafNodes(rootNodeId)
                .filter(new TalkingLeafSuccessFunc(this))
                .map(new TalkingLeafFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
