/*
 * Negative-button handler of the logout confirmation dialog; it only dismisses the dialog, so the
 * account stays signed in and no cache is cleared.
 */
package com.dalnorix.modules.user.setting;

import android.content.DialogInterface;

class CancelLogoutListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    CancelLogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
