/*
 * Fills the grid of TalkingCategoryActivity with the category list it receives, building a new
 * adapter for that list.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.talking.adapter.TalkingCategoryAdapter;
import com.dalnorix.modules.talking.domain.TalkingHomePageData;

import java.util.ArrayList;

import rx.Observer;

class TalkingCategorySubscriber implements Observer {
    final TalkingCategoryActivity activity;
    /**
     * Set in onCompleted, after which showCategories ignores any further lists. An error leaves
     * this flag false.
     */
    boolean loaded;

    TalkingCategorySubscriber(TalkingCategoryActivity activity) {
        this.activity = activity;
        loaded = false;
    }

    @Override
    public void onNext(Object o) {
        showCategories((ArrayList<TalkingHomePageData>)o);
    }

    @Override
    public void onCompleted() {
        loaded = true;
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, activity.getApplicationContext());
    }

    public void showCategories(ArrayList<TalkingHomePageData> types) {
        // Null lists, which come from non-1 codes in TalkingCategoryFunc, and empty lists both
        // leave the grid untouched.
        if (!loaded && types != null && types.size() > 0) {
            activity.categories = types;
            activity.adapter = new TalkingCategoryAdapter(activity.categories, activity);
            activity.gridView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
