/*
 * Forwards the class from the login-padded delay to the subscriber that
 * LaunchActivityLoginObserver holds, the same one the 4000 ms fallback targets.
 */
package com.dalnorix.modules.launch.ui;

import rx.functions.Action1;

class LaunchActivityLoginDelayEmitter implements Action1 {
    final LaunchActivityLoginObserver observer;

    LaunchActivityLoginDelayEmitter(LaunchActivityLoginObserver observer) {
        this.observer = observer;
    }

    @Override
    public void call(Object o) {
        emitDelayed((Class<?>) o);
    }

    public void emitDelayed(Class<?> nextView) {
        observer.subscriber.onNext(nextView);
    }
}
