/*
 * Observer for the review request. Its result decides whether EvaluateIndexActivity closes, and
 * errors go to RetrofitClient's shared handler while the screen stays open.
 */
package com.dalnorix.modules.user.center.ui.orderFragment.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.main.domain.Result;

import rx.Observer;

/**
 * Code 1 thanks the user and closes the review; any other code shows the server msg.
 */
class EvaluateObserver implements Observer<Result> {
    final EvaluateIndexActivity activity;

    EvaluateObserver(EvaluateIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Result result) {
        if (result.code == 1) {
            activity.showToast("评价成功!");
            activity.finish();
        } else {
            // On failure the screen stays open with the typed text kept, so the user can send
            // again.
            activity.showToast("评价失败!" + result.msg);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, activity);
    }
}
