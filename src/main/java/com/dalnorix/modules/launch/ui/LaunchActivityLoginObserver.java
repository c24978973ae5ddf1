/*
 * Receives the login response for LaunchActivity. Only a result with code 1 schedules
 * DalnoRixActivity, and the delay is padded so the emission lands about 1000 ms after the request
 * started. Errors go to RetrofitClient.handleError, and nothing is emitted on that path.
 */
package com.dalnorix.modules.launch.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.main.ui.DalnoRixActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

class LaunchActivityLoginObserver implements Observer {
    final LaunchActivity activity;
    final long startTime;
    final Subscriber subscriber;

     LaunchActivityLoginObserver(LaunchActivity activity, long startTime, Subscriber subscriber) {
        this.activity = activity;
        this.startTime = startTime;
        this.subscriber = subscriber;
    }

    @Override
    public void onCompleted() {
    }
    @Override
    public void onError(Throwable e) {
        // Nothing is emitted on error, so the 4000 ms fallback from scheduleNavigation decides
        // navigation.
        RetrofitClient.handleError(e, activity);
    }
    @Override
    public void onNext(Object result) {
        onLoginResult((Result<Object>) result);
    }
    public void onLoginResult(Result<Object> result) {
        if (result.code == 1) {
            long now = System.currentTimeMillis();
            // The remaining wait is measured from the request start. If login took 300 ms, the
            // offset is 700, and the emission lands about 1000 ms after the request.
            long offset = 1000 - (now - startTime);
            Observable
                    .just(DalnoRixActivity.class)
                    .delay(offset, TimeUnit.MILLISECONDS)
                    .subscribe(new LaunchActivityLoginDelayEmitter(this));
            activity.showToast("登陆成功");
        }
    }
}
