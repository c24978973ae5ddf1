/*
 * Unwraps a paged topic list for one field. On code 1 it stores the row count in the fragment's
 * total, caches page 1 under a key built from the field id, and returns the list.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.topic.domain.TopicContentDetail;
import com.dalnorix.modules.topic.domain.TopicList;

import java.util.ArrayList;

import rx.functions.Func1;

class FieldTopicsMapper implements Func1<Result<TopicList<TopicContentDetail>>, ArrayList<TopicContentDetail>> {
    final TopicContentFragment fragment;
    final int page, fieldId;

    FieldTopicsMapper(TopicContentFragment fragment, int page, int fieldId) {
        this.fragment = fragment;
        this.page = page;
        this.fieldId = fieldId;
    }

    @Override
    public ArrayList<TopicContentDetail> call(Result<TopicList<TopicContentDetail>> result) {
        return toFieldTopics(result);
    }

    /**
     * transform the server response of field topics into a topic detail list
     */
    public ArrayList<TopicContentDetail> toFieldTopics(Result<TopicList<TopicContentDetail>> result) {
        // Any other code yields null with no message, and total is updated only on code 1.
        if (result.code == 1) {
            fragment.total = result.data.rows;
            if (result.data.list != null) {
                // Only page 1 is cached. For example, field 7 page 1 is stored under
                // "topic/getAllTopicByFieldID7"; later pages are not stored.
                if (page == 1)
                    fragment.activity.cache.putObject("topic/getAllTopicByFieldID" + fieldId, result.data.list);
                return result.data.list;
            } else
                return null;
        } else
            return null;
    }
}
