/*
 * Handles the reply to the password change. Status 1 opens the login screen above the recovery
 * screen, which is not finished; other statuses are silent, and errors go to
 * RetrofitClient.handleError with the activity.
 */
package com.dalnorix.modules.signup.ui;

import android.content.Intent;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.main.domain.Result;

import rx.Observer;

class ForgetPswSuccessObserver implements Observer {

    final ForgetPswActivity activity;

    ForgetPswSuccessObserver(ForgetPswActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNext(Object result){
        handleResult((Result)result);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, activity);
    }

    public void handleResult(Result<Object> result){
        if(result.code == 1)
            activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
