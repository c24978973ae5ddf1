/*
 * Click listener that closes UserAboutRecommendActivity by calling finish on it, whatever view was
 * clicked.
 */
package com.dalnorix.modules.user.center.ui;

import android.view.View;

class AboutRecommendCloseListener implements View.OnClickListener {
    final UserAboutRecommendActivity activity;

    AboutRecommendCloseListener(UserAboutRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
