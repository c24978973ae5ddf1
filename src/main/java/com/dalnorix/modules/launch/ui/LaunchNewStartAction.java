package com.dalnorix.modules.launch.ui;

import android.content.Intent;

import rx.functions.Action1;

/**
 * Action for starting an Activity when the launch process reaches it.
 *
 */
class LaunchNewStartAction implements Action1 {

    final LaunchNewActivity activity;

    LaunchNewStartAction(LaunchNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // The cast assumes the stream emits only Class values, which both emitters and the login
        // path do.
        navigateTo((Class<?>) o);
    }

    /**
     * Starts the activity provided as argument.
     *
     * @param nextView the activity to start
     */
    public void navigateTo(Class<?> nextView) {
        activity.startActivity(new Intent(activity, nextView));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing drops the launch screen, so pressing back from the next activity does not
        // return here.
        activity.finish();

    }
}
