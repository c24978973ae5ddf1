/*
 * Swipe-to-refresh handler for UserAnswerActivity. Instead of reloading at once, it posts an
 * AnswerRefreshRunnable on the refresh layout to run after 1000 ms.
 */
package com.dalnorix.modules.user.center.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class AnswerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final UserAnswerActivity activity;

    AnswerRefreshListener(UserAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.postDelayed(new AnswerRefreshRunnable(this), 1000);
    }

}
