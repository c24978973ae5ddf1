/*
 * Worker-thread half of the settings cache clear: wipes Glide's disk cache, which must not run on
 * the main thread, then sends message 1 to SettingHandler.
 */
package com.dalnorix.modules.user.setting;

import com.bumptech.glide.Glide;

class ClearCacheRunnable implements Runnable {
    final SettingActivity activity;

    ClearCacheRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Glide.get(activity.getApplicationContext()).clearDiskCache();
        activity.handler.sendEmptyMessage(1);
    }
}
