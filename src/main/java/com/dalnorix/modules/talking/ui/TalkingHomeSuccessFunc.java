/*
 * Returns true only when a home-page response has code 1 and false for any other code. This
 * Boolean result suits an Observable filter.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.talking.domain.TalkingHomePageData;

import java.util.ArrayList;

import rx.functions.Func1;

class TalkingHomeSuccessFunc implements Func1 {
    final TalkingFragment fragment;

    TalkingHomeSuccessFunc(TalkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        return isSuccess((Result<ArrayList<TalkingHomePageData>>)o);
    }

    public Boolean isSuccess(Result<ArrayList<TalkingHomePageData>> result) {
        return result.code == 1;
    }
}
