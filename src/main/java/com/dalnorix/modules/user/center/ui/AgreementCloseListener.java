/*
 * Click listener that closes the AgreementActivity it was built with, ignoring which view was
 * clicked.
 */
package com.dalnorix.modules.user.center.ui;

import android.view.View;

class AgreementCloseListener implements View.OnClickListener {
    final AgreementActivity activity;

    AgreementCloseListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
