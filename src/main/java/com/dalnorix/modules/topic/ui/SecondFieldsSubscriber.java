/*
 * Receives the second-level fields for a category and stores them in the topic fragment. It then
 * saves the category id and rebuilds the tabs and their fragments.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.topic.domain.SecondField;

import java.util.ArrayList;

import rx.Observer;

class SecondFieldsSubscriber implements Observer<ArrayList<SecondField>> {
    final TopicFragment fragment;
    /**
     * Category id that produced this request; it is saved only after a non-empty result arrives.
     */
    final int talkingTypeId;

    SecondFieldsSubscriber(TopicFragment fragment, int talkingTypeId) {
        this.fragment = fragment;
        this.talkingTypeId = talkingTypeId;
        completed = false;
    }

    public void showSecondFields(ArrayList<SecondField> fields) {
        // Items after completion are dropped. A null or empty list shows a failure toast and
        // leaves the old tabs, fragments and saved category as they were.
        if (!completed)
            if (fields != null && fields.size() > 0) {
                fragment.secondFields = fields;
                // record the category id
                PreferenceStore.setTopicCategory(talkingTypeId);
                // fill the new tags
                fragment.tabAdapter.setTabs(fragment.secondFields);
                // populate the fragments for the fields
                fragment.populateFragments(fragment.secondFields.size() + 1);
            } else
                fragment.activity.showToast("加载数据失败，请稍后再试");
    }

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
    public void onNext(ArrayList<SecondField> secondFields) {
        showSecondFields(secondFields);
    }
}
