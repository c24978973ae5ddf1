/*
 * Unwraps a review response into its data for TalkingDetailActivity, with no code check and no
 * caching, unlike the detail path, which caches.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.talking.domain.TalkingDetailReview;

import rx.functions.Func1;

class TalkingReviewFunc implements Func1 {
    final TalkingDetailActivity activity;

    TalkingReviewFunc(TalkingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object o) {
        return extractReview((Result<TalkingDetailReview>)o);
    }

    public TalkingDetailReview extractReview(Result<TalkingDetailReview> result) {
        return result.data;
    }
}
