/*
 * Retry hook for the topic list: requests the page after the fragment's current page, for the same
 * field.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.component.widget.RetryListener;

class LoadMoreListener implements RetryListener {
    final TopicContentFragment fragment;

    LoadMoreListener(TopicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void retry() {
        fragment.loadTopics(fragment.page + 1, fragment.fieldId, true);
    }
}
