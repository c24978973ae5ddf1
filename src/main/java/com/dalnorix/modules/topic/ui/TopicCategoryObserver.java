/*
 * Shows loaded topic categories in the activity's grid. Each non-empty list replaces the
 * activity's categories and gets a new TopicCategoryAdapter set on the grid. Errors are passed to
 * RetrofitClient.handleError.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.topic.adapter.TopicCategoryAdapter;
import com.dalnorix.modules.topic.domain.FirstField;

import java.util.ArrayList;

/**
 * 载入话题分类的观察者
 */
class TopicCategoryObserver implements rx.Observer<ArrayList<FirstField>> {
    /**
     * 活动例
     */
    final TopicCategoryActivity activity;

    /**
     * 是否已经完成
     */
    boolean completed;

    TopicCategoryObserver(TopicCategoryActivity activity) {
        this.activity = activity;
        completed = false;
    }

    @Override
    public void onCompleted() {
        completed = true;
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, activity.getApplicationContext());
    }

    @Override
    public void onNext(ArrayList<FirstField> fields) {
        showFirstFields(fields);
    }

    /**
     * 应用加载的数据
     *
     * @param fields 话题分类
     */
    public void showFirstFields(ArrayList<FirstField> fields) {
        // A null list, an empty list, or a list arriving after onCompleted leaves the grid and its
        // current adapter as they were.
        if(!completed && fields != null && fields.size() > 0) {
            activity.categories = fields;
            activity.categoryAdapter = new TopicCategoryAdapter(activity.categories, activity);
            activity.gridView.setAdapter(activity.categoryAdapter);
            activity.categoryAdapter.notifyDataSetChanged();
        }
    }
}
