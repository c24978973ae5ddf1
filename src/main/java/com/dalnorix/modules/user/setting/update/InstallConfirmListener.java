/*
 * When the install dialog is confirmed, asks the manager to install the downloaded APK with the
 * context captured at creation.
 */
package com.dalnorix.modules.user.setting.update;

import android.content.Context;
import android.content.DialogInterface;

class InstallConfirmListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;
    final Context context;

    InstallConfirmListener(UpdateManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.installApk(context);
    }
}
