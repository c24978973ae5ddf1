/*
 * Turns the fragment's swipe-refresh spinner on or off in response to posted messages, such as the
 * sendEmptyMessage(0) calls made when a topic page finishes loading.
 */
package com.dalnorix.modules.topic.ui;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final TopicContentFragment fragment;

    RefreshHandler(TopicContentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * set the loading status
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A what of 0 stops the spinner and 1 starts it; any other value does nothing.
        switch (msg.what) {
            case 0:
                fragment.refreshLayout.setRefreshing(false);
                break;
            case 1:
                fragment.refreshLayout.setRefreshing(true);
                break;
            default:
                break;
        }
    }
}
