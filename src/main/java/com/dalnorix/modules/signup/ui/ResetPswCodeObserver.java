/*
 * Handles the reply to the reset-code request. Status 1 starts the 60-second countdown on the
 * activity's code button, other statuses are ignored, and errors are logged at info level under
 * the activity's static tag.
 */
package com.dalnorix.modules.signup.ui;

import com.dalnorix.component.core.AppLog;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.signup.countdown.SmsCountdown;

import rx.Observer;

class ResetPswCodeObserver implements Observer {

    final ResetPswActivity activity;

    ResetPswCodeObserver(ResetPswActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        handleResult((Result)result);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        AppLog.logInfo(ResetPswActivity.logTag,e.toString());
    }

    public void handleResult(Result<Object> result){
        if(result.code == 1)
            new SmsCountdown(activity.authCodeButton,ResetPswActivity.logTag).startCountdown();
    }
}
