/*
 * Takes the first topic detail out of the server reply. Any other code, or an empty data list,
 * toasts the server message and yields null.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.topic.domain.TopicContentDetailSingle;

import java.util.ArrayList;

import rx.functions.Func1;

class TopicDetailMapper implements Func1<Result<ArrayList<TopicContentDetailSingle>>, TopicContentDetailSingle> {
    final TopicContentDetailsActivity activity;

    TopicDetailMapper(TopicContentDetailsActivity activity) {
        this.activity = activity;
    }

    public TopicContentDetailSingle toTopicDetail(Result<ArrayList<TopicContentDetailSingle>> result) {
        TopicContentDetailSingle detail;
        // Because of short-circuit evaluation, result.data is read only when code is 1. With code
        // 1 and an empty list, the message toast is shown as well.
        if (result.code == 1 && result.data.size() > 0)
            detail = result.data.get(0);
        else {
            activity.showToast(result.msg);
            detail = null;
        }
        return detail;
    }

    @Override
    public TopicContentDetailSingle call(Result<ArrayList<TopicContentDetailSingle>> result) {
        return toTopicDetail(result);
    }
}
