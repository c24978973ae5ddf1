package com.dalnorix.modules.topic.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.topic.domain.SecondField;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Unwraps the second-level field list from a server result.
 */
class SecondFieldMapper implements Func1<Result<ArrayList<SecondField>>, ArrayList<SecondField>> {
    final TopicChooseFieldActivity activity;

    SecondFieldMapper(TopicChooseFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList<SecondField> call(Result<ArrayList<SecondField>> arrayListResult) {
        return toSecondFields(arrayListResult);
    }

    public ArrayList<SecondField> toSecondFields(Result<ArrayList<SecondField>> result) {
        // Only code 1 yields data; every other code shows the server message and gives null, so
        // the next step must accept a null list.
        if(result.code == 1)
            return result.data;
        else {
            activity.showToast(result.msg);
            return null;
        }
    }

}
