/*
 * Positive-button handler of the logout dialog: clears the caches first, then calls the signOut
 * API on an IO thread and delivers the result on the main thread to LogoutSubscriber.
 */
package com.dalnorix.modules.user.setting;

import android.content.DialogInterface;

import com.dalnorix.common.RetrofitClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    LogoutConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clearCacheAndLogout();
        // Stored in the activity so onDestroy can unsubscribe, and the subscriber then never
        // touches a destroyed activity.
        activity.subscription = RetrofitClient.getApiService(activity)
                    .signOut()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LogoutSubscriber(this));
    }
}
