/*
 * Home screen with a campus spinner above a list of banners and talkings, filled from the cache
 * first and the network second. On first view creation it shows cached data and refreshes the
 * cache in the background, or fetches the school list when nothing is cached. The school fetch,
 * pull-to-refresh and a spinner change all lead to fetchTalkings. The helper classes read and
 * write these package-private fields directly, so they share campuses, selectedIndex, campusId and
 * bannerData.
 */
package com.dalnorix.modules.homepage.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.ApiService;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.common.util.CommonUtils;
import com.dalnorix.component.core.DiskCache;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.homepage.adapter.HomePageAdapter;
import com.dalnorix.modules.homepage.domain.HomePageData;
import com.dalnorix.modules.homepage.domain.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends Fragment {
    //记住这个位置选择器在哪个位置
    int selectedIndex;
    //分类专栏的adapter
    HomePageAdapter homePageAdapter;
    /**
     * Shared with the hosting BaseActivity; the keys "campus/getALLcampusname" and
     * "banner/Bannerindex" hold the school list and the home content.
     */
    DiskCache cache;
    //广告数据和说说数据
    ArrayList<HomePageData> bannerData = new ArrayList<>();
    ArrayList<HomePageData> talkingData = new ArrayList<>();
    //网络接口
    ApiService campusApi;
    //学校数据
    List<SchoolInfo> campuses;
    int campusId = 1;

    private RecyclerView recyclerView;
    private View rootView;
    SwipeRefreshLayout swipeRefresh;
    private Spinner campusSpinner;
    ArrayAdapter<String> spinnerAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while rootView is null, so a recreated view gets the same inflated
        // layout back without a refetch.
        if (rootView == null) {
            campusApi = RetrofitClient.getApiService(getActivity());
            rootView = inflater.inflate(R.layout.fragment_homepage, container, false);
            // cache and swipeRefresh must be set before loadCachedCampuses runs below, since it
            // uses both.
            cache = ((BaseActivity) getActivity()).cache;
            //初始化下滑刷新布局，刷新的是学校列表数据
            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.home_page_swipeRefresh);
            swipeRefresh.setOnRefreshListener(new HomeRefreshListener(this));
            //初始化学校选择Spinner
            campusId = PreferenceStore.getSchoolId();
            campusSpinner = (Spinner) rootView.findViewById(R.id.now_position);
            ViewCompat.setBackgroundTintList(campusSpinner, ColorStateList.valueOf(0xFFffffff));
            campusSpinner.setOnItemSelectedListener(new SchoolSelectListener(this));
            recyclerView = (RecyclerView) rootView.findViewById(R.id.home_page_recycleview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            //先试图加载缓存，缓存没就联网取
            if (loadCachedCampuses()) {
                //有缓存时，网络可用则在后台更新缓存
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    fetchHomeData();
                }
            } else {
                //没缓存再仿破釜沉舟给他从网上取吧~
                fetchCampusNames();
            }
        }
        return rootView;
    }

    /**
     * 尝试从缓存加载学校和轮播图数据
     * @return 是否命中缓存
     */
    final boolean loadCachedCampuses() {
        // The indicator stops on both a hit and a miss, because this is also the fallback after a
        // failed request.
        swipeRefresh.setRefreshing(false);
        Object campusData = cache.getObject("campus/getALLcampusname");
        if (campusData != null) {
            campuses = (ArrayList<SchoolInfo>) campusData;
            List<String> campusNames = new ArrayList<>();
            for (SchoolInfo campus : campuses) {
                // selectedIndex becomes the number of names added so far, which is the index this
                // campus is about to get; a match third in the list gives 2.
                if (campus.campus_id == campusId)
                    selectedIndex = campusNames.size();
                campusNames.add(campus.campus_name);
            }
            setupSpinner(campusNames);
            Object bannerCache = cache.getObject("banner/Bannerindex");
            // Banners are optional: a campus hit with no cached content still counts as a hit, and
            // the list has no adapter until a fetchTalkings result binds one.
            if (bannerCache != null) {
                bannerData = (ArrayList<HomePageData>) bannerCache;
                bindBannerAdapter();
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 联网更新学校列表和首页数据，并保存到缓存
     */
    private void fetchHomeData() {
        // Both requests deliver on io threads and only write to the cache and talkingData, not the
        // views, and they may finish in either order.
        campusApi.getSchoolList().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new CampusSubscriber(this));
        campusApi.getBanners(campusId).observeOn(rx.schedulers.Schedulers.io()).subscribeOn(rx.schedulers.Schedulers.io())
                .concatMap(new BackgroundBannerToTalkingFunc(this))
                .map(new BackgroundTalkingPageMapper(this))
                .subscribe(new TalkingSubscriber(this));
    }

    /**
     * 把广告banner数据绑定到RecyclerView
     */
    final void bindBannerAdapter() {
        homePageAdapter = new HomePageAdapter(recyclerView.getContext(), bannerData);
        recyclerView.setAdapter(homePageAdapter);
    }

    final void setupSpinner(List<String> spinnerArray) {
        // Each call builds a fresh adapter, but its rows read names from campuses, so campuses
        // must already hold this list in the same order.
        spinnerAdapter = new CampusSpinnerAdapter(this, campusSpinner.getContext(), R.layout.layout_homepage_spinner, spinnerArray);
        campusSpinner.setAdapter(spinnerAdapter);
        // selectedIndex must already point at the stored campus. CampusNameFunc and the cache load
        // set it before this runs.
        campusSpinner.setSelection(selectedIndex);
    }


    /**
     * 请求学校数据
     */

    final void fetchCampusNames() {
        campusApi.getSchoolList().filter(new CampusResultCheck(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new CampusNameFunc(this))
                .subscribe(new CampusNameSubscriber(this));
    }
    final void fetchTalkings() {
        // concatMap asks for talkings only after the banners arrive and bannerData is reset; the
        // final switch to the main thread lets HomeDataSubscriber update the views.
        campusApi.getBanners(campusId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io())
                .concatMap(new BannerToTalkingFunc(this))
                .map(new TalkingPageMapper(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HomeDataSubscriber(this));
    }

}
