/*
 * Merges a page of topics into the fragment's list: page 1 replaces the contents and installs a
 * new adapter, and later pages append. Afterwards it refreshes the load state from page and total
 * and posts message 0 to the fragment's loading handler. Errors post 0 as well, set load state 102
 * and report the error.
 */
package com.dalnorix.modules.topic.ui;

import android.view.View;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.topic.adapter.TopicContentAdapter;
import com.dalnorix.modules.topic.domain.TopicContentDetail;

import java.util.ArrayList;

import rx.Observer;

/**
 * show the loaded topics in the recycler list view of the fragment
 */
class TopicListSubscriber implements Observer<ArrayList<TopicContentDetail>> {
    final TopicContentFragment fragment;
    final int page;

    TopicListSubscriber(TopicContentFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
        completed = false;
    }

    public void showTopics(ArrayList<TopicContentDetail> details) {
        if (details != null && details.size() > 0) {
            // The page advances only on a non-empty result. For example, an empty page 4 leaves
            // page at 3, so the next load-more requests page 4 again.
            fragment.page = page;
            // create the adapter for the first page
            if (!completed && fragment.page == 1) {
                fragment.adapter = new TopicContentAdapter(fragment, fragment.details);
                fragment.listView.setAdapter(fragment.adapter);
            }
            if (fragment.page > 1)
                fragment.details.addAll(details);
            else {
                fragment.details.clear();
                fragment.details.addAll(details);
            }
            fragment.emptyView.setVisibility(View.GONE);
        } else if (fragment.details.isEmpty())
            // The hint shows only while the list has no topics, never over loaded pages.
            fragment.emptyView.setVisibility(View.VISIBLE);
        // This runs for every result, including null or empty ones.
        fragment.listView.refreshLoadState(fragment.page, fragment.total);
        fragment.loadingHandler.sendEmptyMessage(0);
    }

    boolean completed;

    @Override
    public void onCompleted() {
        completed = true;
    }

    @Override
    public void onError(Throwable e) {
        fragment.loadingHandler.sendEmptyMessage(0);
        fragment.listView.setLoadState(102);
        RetrofitClient.handleError(e, fragment.getContext());
    }

    @Override
    public void onNext(ArrayList<TopicContentDetail> details) {
        showTopics(details);
    }
}
