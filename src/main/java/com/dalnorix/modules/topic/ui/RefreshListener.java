/*
 * A pull-to-refresh reloads the fragment's topics from page 1 for its current field.
 */
package com.dalnorix.modules.topic.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TopicContentFragment fragment;

    RefreshListener(TopicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadTopics(1, fragment.fieldId, true);
    }
}
