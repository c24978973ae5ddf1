/*
 * Main-thread end of the two cache-clear paths. Message 1 from ClearCacheRunnable clears Glide's
 * memory cache and confirms with a toast. Message 2 from LogoutCacheRunnable clears it silently,
 * and other codes go to the default Handler.
 */
package com.dalnorix.modules.user.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.Glide;
import com.dalnorix.common.util.CommonUtils;

import java.lang.ref.WeakReference;

class SettingHandler extends Handler {
    final         SettingActivity            activity;
    private final WeakReference<SettingActivity> activityRef;

    public SettingHandler(SettingActivity activity, Looper mainLooper, SettingActivity activity1) {
        super(mainLooper);
        this.activity = activity;
        this.activityRef = new WeakReference<>(activity1);
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                // Glide's clearMemory must run on the main thread, and the main looper passed in
                // guarantees that.
                Glide.get(activity.getApplicationContext()).clearMemory();
                CommonUtils.showToast(activity, "缓存已清除");
                break;
            case 2:
                Glide.get(activity.getApplicationContext()).clearMemory();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
