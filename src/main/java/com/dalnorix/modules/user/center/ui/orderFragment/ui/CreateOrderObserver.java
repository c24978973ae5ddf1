/*
 * Observer for the create-order request sent from UserCreateOrderActivity. It owns the progress
 * dialog shown there and closes it when the request ends, whether by completion or by error.
 */
package com.dalnorix.modules.user.center.ui.orderFragment.ui;

import android.app.ProgressDialog;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.center.ui.orderFragment.domain.UserCreateOrder;

import rx.Observer;

/**
 * Ends a create-order request: code 1 goes on to payment, any other code shows the server msg.
 */
class CreateOrderObserver implements Observer<Result<UserCreateOrder>> {
    final UserCreateOrderActivity activity;
    final ProgressDialog dialog;

    CreateOrderObserver(UserCreateOrderActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNext(Result<UserCreateOrder> result) {
        if (result.code == 1) {
            activity.openPay(result.data);
        } else {
            activity.showToast("下单失败!" + result.msg);
        }
    }

    @Override
    public void onCompleted() {
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        // onCompleted does not run after an error, so the dialog must also be dismissed here or it
        // would stay on screen.
        RetrofitClient.handleError(e, activity);
        dialog.dismiss();
    }
}
