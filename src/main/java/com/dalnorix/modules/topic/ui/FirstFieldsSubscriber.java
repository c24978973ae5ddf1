/*
 * Takes the first-level fields for the topic fragment and stores them. It passes the first field's
 * talking_type_id to PreferenceStore.getTopicCategory and loads the field group that call returns.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.topic.domain.FirstField;

import java.util.ArrayList;

import rx.Observer;

class FirstFieldsSubscriber implements Observer<ArrayList<FirstField>> {
    final TopicFragment fragment;

    FirstFieldsSubscriber(TopicFragment fragment) {
        this.fragment = fragment;
        completed = false;
    }

    public void showFirstFields(ArrayList<FirstField> fields) {
        // Items arriving after completion are ignored. A null or empty list shows a load-failure
        // toast and leaves firstFields unchanged.
        if (!completed)
            if (fields != null && fields.size() > 0) {
                fragment.firstFields = fields;
                fragment.loadFieldGroup(PreferenceStore.getTopicCategory(fragment.firstFields.get(0).talking_type_id));
            } else
                fragment.activity.showToast("加载数据失败，请稍后再试");
    }

    /**
     * Set true by onCompleted.
     */
    boolean completed;

    @Override
    public void onCompleted() {
        completed = true;
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, fragment.getActivity());
    }

    @Override
    public void onNext(ArrayList<FirstField> firstFields) {
        showFirstFields(firstFields);
    }
}
