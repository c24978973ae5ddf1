/*
 * Turns a category response into its list for TalkingCategoryActivity, caching that list under a
 * fixed key only when the code is 1.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.talking.domain.TalkingHomePageData;

import java.util.ArrayList;

import rx.functions.Func1;

class TalkingCategoryFunc implements Func1 {
    final TalkingCategoryActivity activity;

    TalkingCategoryFunc(TalkingCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object o) {
        return extractCategories((Result<ArrayList<TalkingHomePageData>>)o);
    }

    public ArrayList<TalkingHomePageData> extractCategories(Result<ArrayList<TalkingHomePageData>> result) {
        ArrayList<TalkingHomePageData> categories = null;
        // Any other code yields null rather than an error, so the stream goes on and
        // TalkingCategorySubscriber skips the null list.
        if (result.code == 1) {
            activity.cache.putObject("talkingType/FirstTalkingType", result.data);
            categories = result.data;
        }
        return categories;
    }
}
