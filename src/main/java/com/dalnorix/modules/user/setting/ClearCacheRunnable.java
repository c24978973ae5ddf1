package com.dalnorix.modules.user.setting;

import com.bumptech.glide.Glide;

class ClearCacheRunnable implements Runnable {
    final SettingActivity activity;

    ClearCacheRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Glide.a(activity.getApplicationContext()).i();
        activity.handler.sendEmptyMessage(1);
    }
}
