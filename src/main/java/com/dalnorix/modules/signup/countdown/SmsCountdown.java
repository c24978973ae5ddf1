/*
 * Drives a 60-second countdown on a button. The button is disabled on subscription, relabelled
 * every second and re-enabled when the ticks end; the package's start action, mapper and observer
 * read the button and tag from this object.
 */
package com.dalnorix.modules.signup.countdown;

import android.widget.Button;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SmsCountdown {

    Button button;
    String logTag;

    public SmsCountdown(Button button, String logTag){
        this.button = button;
        this.logTag = logTag;
    }

    public void startCountdown(){
        // interval emits 0, 1, 2 and so on from time zero, and take stops after tick 59. observeOn
        // moves the button updates to the main thread.
        Observable.interval(0L,1L, TimeUnit.SECONDS).take(1*60)
                .map(new SmsRemainingMapper(this))
                .doOnSubscribe(new SmsCountdownStart(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SmsCountdownObserver(this));
    }
}
