/*
 * Cancels the install prompt by dismissing the dialog. The APK is not installed, and nothing else
 * changes.
 */
package com.dalnorix.modules.user.setting.update;

import android.content.DialogInterface;

class InstallCancelListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    InstallCancelListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
