package com.dalnorix.modules.user.setting;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.signup.ui.LoginActivity;

import rx.e.i;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    LogoutConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clearCacheAndLogout();
        activity.subscription = RetrofitClient.getApiService(activity)
                    .g()
                    .b(i.b())
                    .a(rx.a.b.a.a())
                    .a(new LogoutSubscriber(this));
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
