/*
 * Unwraps a server result into the list of first-level category fields.
 * TopicChooseFieldFirstCacheFunc takes the same list type and turns a null list into an empty
 * stream, so null is the failure value here.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.topic.domain.FirstField;

import java.util.ArrayList;

/**
 * 选择话题分类TAG模块的载入第一分类字段数据的func
 */
class TopicChooseFieldFirstMapper implements rx.functions.Func1<Result<ArrayList<FirstField>>, ArrayList<FirstField>> {

    /**
     * 活动
     */
    final TopicChooseFieldActivity activity;

    TopicChooseFieldFirstMapper(TopicChooseFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList<FirstField> call(Result<ArrayList<FirstField>> result) {
        ArrayList<FirstField> firstFields = null;
        // Only code 1 yields data. Every other code shows the server message and maps to null.
        switch(result.code) {
            case 1:
                firstFields = result.data;
                break;
            default:
                activity.showToast(result.msg);
                break;
        }
        // Also null when the code is 1 but the server sent no data.
        return firstFields;
    }
}
