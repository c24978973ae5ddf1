/*
 * Unwraps the home-page node list and stores it in the activity cache under a fixed key before
 * passing it on. The result code is not checked here.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.talking.domain.TalkingHomePageData;

import java.util.ArrayList;

import rx.functions.Func1;

class TalkingHomeFunc implements Func1 {
    final TalkingFragment fragment;

    TalkingHomeFunc(TalkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        return extractHomePage((Result<ArrayList<TalkingHomePageData>>)o);
    }

    public ArrayList<TalkingHomePageData> extractHomePage(Result<ArrayList<TalkingHomePageData>> result) {
        fragment.activity.cache.putObject("talking/ShowHomePageNode", result.data);
        return result.data;
    }
}
