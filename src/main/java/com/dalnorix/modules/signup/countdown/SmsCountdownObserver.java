/*
 * Applies countdown values to the shared button on the main thread and re-enables it after the
 * last tick.
 */
package com.dalnorix.modules.signup.countdown;

import com.dalnorix.component.core.AppLog;

import rx.Observer;

class SmsCountdownObserver implements Observer {

    final SmsCountdown countdown;

    SmsCountdownObserver(SmsCountdown countdown){
        this.countdown = countdown;
    }

    @Override
    public void onNext(Object result) {
        // The cast relies on the mapper emitting Long values.
        showRemaining((Long)result);
    }

    @Override
    public void onCompleted() {
        // The button is re-enabled only on completion; onError only logs the error and leaves the
        // button as it is.
        countdown.button.setEnabled(true);
        countdown.button.setText("重新发送验证码");
    }

    @Override
    public void onError(Throwable e) {
        AppLog.logDebug(countdown.logTag,e.toString());
    }

    public void showRemaining(Long result){
        countdown.button.setText(String.format("",result));
    }
}
