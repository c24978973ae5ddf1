/*
 * Unwraps a detail response into its content and saves that content in the activity cache before
 * passing it on. The result code is not checked here.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.talking.domain.TalkingDetailContent;

import rx.functions.Func1;

class TalkingDetailFunc implements Func1 {
    final TalkingDetailActivity activity;

    TalkingDetailFunc(TalkingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object o) {
        return extractDetail((Result<TalkingDetailContent>)o);
    }

    /**
     * Caches under this screen's key, which ends with its talk's id.
     */
    public TalkingDetailContent extractDetail(Result<TalkingDetailContent> result) {
        activity.cache.putObject(activity.cacheKey, result.data);
        return result.data;
    }
}
