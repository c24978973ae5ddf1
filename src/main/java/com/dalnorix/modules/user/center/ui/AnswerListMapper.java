/*
 * Turns an answer-list response for UserAnswerActivity into the plain list of answers, and its one
 * side effect is keeping the row count on the activity. It reads data without a null check, so a
 * result with null data throws NullPointerException inside the Rx stream.
 */
package com.dalnorix.modules.user.center.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.center.domain.UserAnswerContent;
import com.dalnorix.modules.user.center.domain.UserAnswerDetail;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Sets totalRows from data.rows, as UserTopicListMapper does for the topics.
 */
class AnswerListMapper implements Func1<Result<UserAnswerContent>, ArrayList<UserAnswerDetail>> {
    final UserAnswerActivity activity;

    AnswerListMapper(UserAnswerActivity activity) {
        this.activity = activity;
    }


    @Override
    public ArrayList<UserAnswerDetail> call(Result<UserAnswerContent> answerContentResult) {
        activity.totalRows = answerContentResult.data.rows;
        return answerContentResult.data.list;
    }

}
