/*
 * Rx filter for answer-list responses that lets a result through only when its code equals 1. Any
 * other code drops the result silently, with no change to views or error handling.
 */
package com.dalnorix.modules.user.center.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.center.domain.UserAnswerContent;

import rx.functions.Func1;

class AnswerSuccessFilter implements Func1<Result<UserAnswerContent>, Boolean> {
    final UserAnswerActivity activity;

    AnswerSuccessFilter(UserAnswerActivity activity) {
        this.activity = activity;
    }


    @Override
    public Boolean call(Result<UserAnswerContent> answerContentResult) {
        return answerContentResult.code == 1;
    }

}
