/*
 * Closes the topic activity when its finish control is clicked.
 */
package com.dalnorix.modules.user.center.ui;

import android.view.View;

class TopicFinishClickListener implements View.OnClickListener {
    final UserTopicActivity activity;
    TopicFinishClickListener(UserTopicActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
