/*
 * Shows first-level categories in a grid and closes when the back button is pressed. The cached
 * list is emitted as one item, and then the network list follows, each to its own
 * TopicCategoryObserver built with this activity. The network subscription is kept and cancelled
 * in onDestroy, and grid clicks go to a CategoryItemClickListener.
 */
package com.dalnorix.modules.topic.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.modules.topic.adapter.TopicCategoryAdapter;
import com.dalnorix.modules.topic.domain.FirstField;

import java.util.ArrayList;

public class TopicCategoryActivity extends BaseActivity implements View.OnClickListener {

    GridView gridView;
    TopicCategoryAdapter categoryAdapter;
    private ImageButton backButton;
    ArrayList<FirstField> categories;
    /**
     * Same key as ChooseFieldActivity's firstFieldsKey, so both screens read the same cache entry.
     */
    private final String categoryKey = "talkingType/getFirstTalkingType";
    /**
     * Same value as the request code that IconClickListener uses to start this screen.
     */
    final int resultCode = 100;
    private rx.Subscription categorySubscription;
    private final String logTag = TopicCategoryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_category);
        setStatusBarColor(R.color.main_toolbar);
        initViews();

        categories = new ArrayList<>();
        // The cached emission is synchronous, so its observer runs before setAdapter below.
        loadCategories();

        gridView.setAdapter(categoryAdapter);

        gridView.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    private void initViews() {

        gridView = (GridView) findViewById(R.id.topic_gridView);
        backButton = (ImageButton) findViewById(R.id.topic_back);
        backButton.setOnClickListener(this);

    }

    /**
     * The cached list goes first, then the network one, which gets an observer of its own, so it
     * is shown last.
     */
    private void loadCategories() {
        emitCachedCategories(new TopicCategoryObserver(this));
        fetchCategories(new TopicCategoryObserver(this));
    }

    //发射一个数据源，然后订阅
    private void emitCachedCategories(rx.Observer<ArrayList<FirstField>> subscriber) {
        try {
            // Overwrites the empty list made in onCreate. A missing entry leaves categories null,
            // while a failed read or cast keeps the empty list.
            categories = (ArrayList<FirstField>) cache
                    .getObject(categoryKey);
        } catch (Exception e) {
            AppLog.logError(logTag, e.toString());
        }
        if (categories != null) {
            // emitted as a single item, not item by item
            rx.Observable.just(categories)
                    .asObservable()
                    .subscribe(subscriber);
        }
    }

    private void fetchCategories(rx.Observer<ArrayList<FirstField>> subscriber) {
        // Only the network stream is stored, since the cached stream has already finished by this
        // call.
        categorySubscription = RetrofitClient.getApiService(getApplicationContext())
                .getFirstTalkingTypes()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new TopicCategoryFunc(this))
                .asObservable()
                .subscribe(subscriber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The request must not reach the grid of a screen that is gone.
        categorySubscription.unsubscribe();
        super.onDestroy();
    }

}
