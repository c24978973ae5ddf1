/*
 * Predicate for the filter in the fragment's network stream. Only results with code 1 reach
 * ShowItemsListFunc. Other results are dropped, so the subscriber sees only onCompleted and the
 * list stays as it was.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.talking.domain.TalkingListContent;

import rx.functions.Func1;

class ShowItemsSuccessFunc implements Func1 {
    final TalkingListShowItemsFragment fragment;

    ShowItemsSuccessFunc(TalkingListShowItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        return isSuccess((Result<TalkingListContent>)o);
    }

    public Boolean isSuccess(Result<TalkingListContent> result) {
        return (result.code == 1);
    }
}
