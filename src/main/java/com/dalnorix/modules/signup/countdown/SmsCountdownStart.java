/*
 * Disables the shared button when the countdown is subscribed, so it stays untappable until the
 * observer completes.
 */
package com.dalnorix.modules.signup.countdown;

import rx.functions.Action0;

class SmsCountdownStart implements Action0 {

    final SmsCountdown countdown;

    SmsCountdownStart(SmsCountdown countdown){
        this.countdown = countdown;
    }

    @Override
    public void call() {
        countdown.button.setEnabled(false);
    }
}
