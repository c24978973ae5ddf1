package com.dalnorix.modules.talking.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.talking.domain.TalkerListContent;
import com.dalnorix.modules.talking.domain.TalkerListEntity;

import java.util.ArrayList;

import rx.functions.Func1;

class TalkerListFunc implements Func1 {
    final TalkerListFragment fragment;

    TalkerListFunc(TalkerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        return extractItems((Result<TalkerListContent>)o);
    }

    /**
     * Stores the server's total on the fragment for the load-more state, then returns only the
     * list. Nothing is cached here.
     */
    public ArrayList<TalkerListEntity> extractItems(Result<TalkerListContent> result) {
        fragment.totalSize = result.data.size;
        return result.data.talking;
    }
}
