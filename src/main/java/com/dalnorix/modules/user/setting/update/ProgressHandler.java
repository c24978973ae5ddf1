/*
 * Carries the download's progress and completion messages to the looper passed in, so the
 * service's notification work runs on that thread.
 */
package com.dalnorix.modules.user.setting.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalnorix.R;

/**
 * Message 1 carries the bytes downloaded so far; message 2 means the APK is complete.
 */
class ProgressHandler extends Handler {
    final UpdateService service;

    public ProgressHandler(UpdateService service, Looper mainLooper, UpdateService service1) {
        super(mainLooper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {

        // Codes other than 1 and 2 go to the default Handler handling.
        switch (msg.what) {
            case 1:
                service.updateProgress((Integer) msg.obj);
                break;
            case 2:
                // The progress notification is cancelled before the install step and the install
                // notification. The service then stops itself, so no later progress message should
                // arrive.
                service.notificationManager.cancel(R.layout.notification_update);
                service.installApk();
                service.showInstallNotification();
                service.stopSelf();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
