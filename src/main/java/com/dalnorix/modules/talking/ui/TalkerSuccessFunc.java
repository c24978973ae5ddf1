/*
 * Returns true only when a talker-list response has code 1 and false for any other code. This
 * Boolean result fits an Observable filter step.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.talking.domain.TalkerListContent;

import rx.functions.Func1;

class TalkerSuccessFunc implements Func1 {
    final TalkerListFragment fragment;

    TalkerSuccessFunc(TalkerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        return isSuccess((Result<TalkerListContent>)o);
    }

    public Boolean isSuccess(Result<TalkerListContent> result) {
        return (result.code == 1);
    }
}
