/*
 * Unwraps a server result into the list of second-level category fields.
 * ChooseFieldSecondCacheFunc takes the same list type and turns a null list into an empty stream,
 * so null is the failure value here.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.topic.domain.SecondField;

import java.util.ArrayList;

/**
 * 用于从返回结果中取出第二分类字段的func
 */
class ChooseFieldSecondMapper implements rx.functions.Func1<Result<ArrayList<SecondField>>, ArrayList<SecondField>> {
    /**
     * 活动例
     */
    final ChooseFieldActivity activity;

    ChooseFieldSecondMapper(ChooseFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList<SecondField> call(Result<ArrayList<SecondField>> result) {
        ArrayList<SecondField> secondFields = null;
        // Only code 1 yields data. Every other code shows the server message and maps to null.
        switch(result.code) {
            case 1:
                secondFields = result.data;
                break;
            default:
                activity.showToast(result.msg);
                break;
        }
        // Also null when the code is 1 but the server sent no data.
        return secondFields;
    }
}
