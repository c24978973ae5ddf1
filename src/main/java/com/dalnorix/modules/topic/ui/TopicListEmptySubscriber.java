/*
 * Shows a page of topics in the fragment's list, or, on an empty first page, clears the list and
 * shows a hint to follow some fields. In both cases it then refreshes the list's load state and
 * posts message 0 to the loading handler. Errors also post 0, set load state 102 and report the
 * error.
 */
package com.dalnorix.modules.topic.ui;

import android.view.View;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.topic.adapter.TopicContentAdapter;
import com.dalnorix.modules.topic.domain.TopicContentDetail;

import java.util.ArrayList;

import rx.Observer;

class TopicListEmptySubscriber implements Observer<ArrayList<TopicContentDetail>> {
    final TopicContentFragment fragment;
    final int page;

    TopicListEmptySubscriber(TopicContentFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
        completed = false;
    }

    public void showTopicsOrEmpty(ArrayList<TopicContentDetail> details) {
        if (details != null && details.size() > 0) {
            // The page is committed only when topics arrived. An empty later page keeps the
            // previous number, so the next load-more asks for the same page again. For example, an
            // empty page 3 leaves page at 2.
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
        } else if (page == 1) {
            fragment.emptyView.setText("先去关注些领域吧！");
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.details.clear();
        }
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
        showTopicsOrEmpty(details);
    }
}
