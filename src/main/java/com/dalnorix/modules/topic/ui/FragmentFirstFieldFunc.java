/*
 * Maps a server result to the list of first-level category fields for the topic fragment. On code
 * 1 it stores result.data in the host activity's cache under the first-level key and returns it.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.topic.domain.FirstField;

import java.util.ArrayList;

/**
 * 话题fragment载入第一分类字段的func
 */
class FragmentFirstFieldFunc implements rx.functions.Func1<Result<ArrayList<FirstField>>, ArrayList<FirstField>> {
    /**
     * fragment
     */
    final TopicFragment fragment;

    FragmentFirstFieldFunc(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ArrayList<FirstField> call(Result<ArrayList<FirstField>> result) {
        ArrayList<FirstField> fields = null;
        // There is no default branch, so any other code returns null silently, with no toast and
        // no cache write.
        switch(result.code) {
            case 1:
                fragment.activity.cache.putObject("talkingType/getFirstTalkingType", result.data);
                fields = result.data;
                break;
        }
        return fields;
    }
}
