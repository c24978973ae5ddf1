/*
 * Returns true only when a review response has code 1 and false for any other code. This Boolean
 * result suits an Observable filter.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.talking.domain.TalkingDetailReview;

import rx.functions.Func1;

class TalkingReviewSuccessFunc implements Func1 {
    final TalkingDetailActivity activity;

    TalkingReviewSuccessFunc(TalkingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object o) {
        return isSuccess((Result<TalkingDetailReview>)o);
    }

    public Boolean isSuccess(Result<TalkingDetailReview> result) {
        return (result.code == 1);
    }
}
