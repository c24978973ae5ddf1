/*
 * Turns each tick index into the seconds left, so tick 0 gives 60 and tick 59 gives 1.
 */
package com.dalnorix.modules.signup.countdown;

import rx.functions.Func1;

class SmsRemainingMapper implements Func1 {

    final SmsCountdown countdown;

    SmsRemainingMapper(SmsCountdown countdown){
        this.countdown = countdown;
    }

    @Override
    public Object call(Object o) {
        return toRemainingSeconds((Long) o);
    }

    public Long toRemainingSeconds(Long time){
        return 60L- time;
    }
}
