/*
 * Handles the reply to the password reset. Status 1 opens the login screen and shows a toast,
 * leaving the reset screen open beneath it. Other statuses toast the server message, and errors
 * are only logged at error level.
 */
package com.dalnorix.modules.signup.ui;

import android.content.Intent;

import com.dalnorix.component.core.AppLog;
import com.dalnorix.modules.main.domain.Result;

import rx.Observer;

class ResetPswResultObserver implements Observer {

    final ResetPswActivity activity;

    ResetPswResultObserver(ResetPswActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        handleResult((Result) result);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        AppLog.logError(ResetPswActivity.logTag,e.toString());
    }

    public void handleResult(Result<Object> result){
        if(result.code == 1) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.showToast("");
        }
        else
            activity.showToast(""+result.msg);
    }
}
