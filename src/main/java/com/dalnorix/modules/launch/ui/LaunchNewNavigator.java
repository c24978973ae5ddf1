package com.dalnorix.modules.launch.ui;

import com.dalnorix.modules.main.ui.DalnoRixActivity;

import rx.Observable;
import rx.Subscriber;

/**
 * Source of the launch process that schedules navigation to the main view for each subscriber.
 */
class LaunchNewNavigator implements Observable.OnSubscribe {

    final LaunchNewActivity activity;

    LaunchNewNavigator(LaunchNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // Each subscription schedules navigation anew. The target is always DalnoRixActivity, so
        // the login branch is taken.
        scheduleMainNavigation((Subscriber<? super Class<?>>) o);
    }

    public void scheduleMainNavigation(Subscriber<? super Class<?>> subscriber) {
        activity.scheduleNavigation(subscriber, DalnoRixActivity.class);
    }
}
