/*
 * Maps a server result to the list of second-level fields for one first-level category, for the
 * topic fragment. On code 1 it stores result.data in the host activity's cache under a key that
 * ends with firstId, then returns it.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.topic.domain.SecondField;

import java.util.ArrayList;

/**
 * 话题fragment载入第二分类字段的func
 */
class FragmentSecondFieldFunc implements rx.functions.Func1<Result<ArrayList<SecondField>>, ArrayList<SecondField>> {
    /**
     * fragment
     */
    final TopicFragment fragment;

    /**
     * 追加到缓存键后的分类编号
     */
    final int firstId;

    FragmentSecondFieldFunc(TopicFragment fragment, int firstId) {
        this.fragment = fragment;
        this.firstId = firstId;
    }

    @Override
    public ArrayList<SecondField> call(Result<ArrayList<SecondField>> result) {
        ArrayList<SecondField> fields = null;
        switch(result.code) {
            case 1:
                // The first-level id is appended with no separator, so id 3 gives the key
                // "talkingType/getSecondTalkingType3".
                fragment.activity.cache.putObject("talkingType/getSecondTalkingType" + firstId, result.data);
                fields = result.data;
                break;
        }
        // Any code other than 1 returns null and writes nothing to the cache. A null data value
        // with code 1 is still cached.
        return fields;
    }
}
