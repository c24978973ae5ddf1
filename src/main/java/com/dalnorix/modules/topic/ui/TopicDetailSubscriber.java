/*
 * Shows a loaded topic detail on the details activity. It caches the detail under a key built from
 * the topic id, sets the title and the adapter's detail, then calls loadOnce with the author's
 * user id.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.topic.domain.TopicContentDetailSingle;

import rx.Observer;

class TopicDetailSubscriber implements Observer<TopicContentDetailSingle> {
    final TopicContentDetailsActivity activity;
    final int topicId;

    TopicDetailSubscriber(TopicContentDetailsActivity activity, int topicId) {
        this.activity = activity;
        this.topicId = topicId;
    }

    public void showDetail(TopicContentDetailSingle detail) {
        // A null detail, which TopicDetailMapper returns on failure, adds a generic failure toast
        // after the mapper's own message.
        if (detail != null) {
            activity.cache.putObject("topic/getDetailTopic" + topicId, detail);
            activity.titleView.setText(detail.tile);
            // fill in the title and content
            activity.answerAdapter.setDetail(detail);
            activity.loadOnce(detail.user_id);
        } else
            activity.showToast("获取数据失败!");
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, activity.getApplicationContext());
    }

    @Override
    public void onNext(TopicContentDetailSingle detail) {
        showDetail(detail);
    }
}
