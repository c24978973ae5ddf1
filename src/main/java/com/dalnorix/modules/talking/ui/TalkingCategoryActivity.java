package com.dalnorix.modules.talking.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.modules.talking.adapter.TalkingCategoryAdapter;
import com.dalnorix.modules.talking.domain.TalkingHomePageData;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the categories in a grid. Taps are handled by CategoryItemClickListener.
 */
public class TalkingCategoryActivity extends BaseActivity implements View.OnClickListener {

    // view
    GridView gridView;
    private ImageButton backButton;
    // data
    ArrayList<TalkingHomePageData> categories;
    TalkingCategoryAdapter adapter;
    // cache
    private final String categoryCacheKey = "talkingType/FirstTalkingType";
    // init
    private final int requestCode = 100;
    private final String tag = TalkingCategoryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_category);
        setStatusBarColor(R.color.main_toolbar);

        initViews();
        // loadFromCache may replace this list with the cached value, which is null on a cache
        // miss. The empty list stays only if the read throws.
        categories = new ArrayList<>();    // 初始化数据
        loadCategories();

        // 设置适配器和监听器
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    private void initViews() {
        gridView = (GridView)findViewById(R.id.topic_gridView);
        backButton = (ImageButton)findViewById(R.id.topic_back);
        backButton.setOnClickListener(this);
    }

    /**
     * load the categories from cache or network
     */
    private void loadCategories() {
        Observer<ArrayList<TalkingHomePageData>> subscriber = new TalkingCategorySubscriber(this);
        // Cache first so stored categories appear at once; the network answer gets a new
        // subscriber, so it is shown last.
        loadFromCache(subscriber);      // load data from cache
        loadFromNetwork(new TalkingCategorySubscriber(this));    // load data from network
    }

    /**
     * load categories from cache
     *
     * @param subscriber the subscriber to Observer
     */
    private void loadFromCache(Observer<ArrayList<TalkingHomePageData>> subscriber) {
        try {
           categories = (ArrayList<TalkingHomePageData>) cache.getObject(categoryCacheKey);
        } catch (Exception e) {
            AppLog.logError(tag, e.toString());
        }


        // Only a cache hit is emitted; a miss emits nothing and leaves the screen to the network
        // result.
        if (categories != null) {
            Observable.just(categories).asObservable().subscribe(subscriber);
        }
    }

    /**
     * load categories from network
     *
     * @param subscriber the subscriber to Observer
     */
    private void loadFromNetwork(Observer<ArrayList<TalkingHomePageData>> subscriber) {
        // TalkingCategoryFunc maps each answer to its data, or to null unless code is 1; network
        // errors reach the subscriber.
        RetrofitClient.getApiService(getApplicationContext()).getHomePageNodes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new TalkingCategoryFunc(this))
                .asObservable()
                .subscribe(subscriber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_back:
                finish();
                break;
            default:
                break;
        }
    }
}
