/*
 * Applies one page of reviews to TalkingDetailActivity by recording the page, handing the review
 * to the adapter and updating the load-more state with review.all as the total. On failure, the
 * error is handled and then the load state is set to 102.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.talking.domain.TalkingDetailReview;

import rx.Observer;

class TalkingReviewSubscriber implements Observer {
    final TalkingDetailActivity activity;
    final int page;

    TalkingReviewSubscriber(TalkingDetailActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onNext(Object o) {
        showReview((TalkingDetailReview)o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, activity);
        activity.recyclerView.setLoadState(102);
    }

    public void showReview(TalkingDetailReview review) {
        activity.page = page;
        activity.adapter.setReview(review);
        activity.recyclerView.refreshLoadState(activity.page, review.all);
    }
}
