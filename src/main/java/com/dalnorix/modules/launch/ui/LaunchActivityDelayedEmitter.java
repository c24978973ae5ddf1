package com.dalnorix.modules.launch.ui;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Action for emitting the next Class after a while when the launch process reaches the main view.
 *
 */
class LaunchActivityDelayedEmitter implements Action1 {

    final LaunchActivity activity;
    /**
     * This subscriber is shared with the login path of the same launch.
     */
    final Subscriber subscriber;

    LaunchActivityDelayedEmitter(LaunchActivity activity, Subscriber subscriber) {
        this.activity = activity;
        this.subscriber = subscriber;
    }

    @Override
    public void call(Object o) {
        emitClass((Class<?>)o);
    }

    /**
     * Emits the activity provided as argument.
     *
     * @param nextView the activity to emit
     */
    public void emitClass(Class<?> nextView) {
        // Only onNext is called. The subscriber is never completed here, so the login path can
        // still emit to it.
        subscriber.onNext(nextView);
    }
}
