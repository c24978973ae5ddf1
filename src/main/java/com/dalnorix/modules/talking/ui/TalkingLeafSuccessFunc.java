/*
 * Returns true only when a leaf-node response has code 1 and false for any other code. This
 * Boolean result suits an Observable filter.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.talking.domain.TalkingLeafNodes;

import java.util.ArrayList;

import rx.functions.Func1;

class TalkingLeafSuccessFunc implements Func1 {
    final TalkingListFragment fragment;

    TalkingLeafSuccessFunc(TalkingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        return isSuccess((Result<ArrayList<TalkingLeafNodes>>)o);
    }

    public Boolean isSuccess(Result<ArrayList<TalkingLeafNodes>> result) {
        return result.code == 1;
    }
}
