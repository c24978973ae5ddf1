package com.dalnorix.modules.signup.countdown;

import android.widget.Button;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SmsCountdown {

    Button button;
    String phone;

    public SmsCountdown(Button button, String phone){
        this.button = button;
        this.phone = phone;
    }

    public void startCountdown(){
        Observable.a(0L,1L, TimeUnit.SECONDS).a(1*60)
                .d(new SmsRemainingMapper(this))
                .a(new SmsCountdownStart(this))
                .a(AndroidSchedulers.mainThread())
                .subscribe(new SmsCountdownObserver(this));
    }
}
