package com.dalnorix.modules.launch.ui;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Action for emitting the next Class after a short delay when the next view is not the main view.
 *
 */
class LaunchNewShortEmitter implements Action1 {

    final LaunchNewActivity activity;
    /**
     * This subscriber receives the single delayed emission for a target other than the main
     * activity.
     */
    final Subscriber subscriber;

    LaunchNewShortEmitter(LaunchNewActivity activity, Subscriber subscriber) {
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
        // Only onNext is called. The subscriber is never completed here.
        subscriber.onNext(nextView);
    }
}
