/*
 * Unwraps a list of leaf nodes and caches it under a key made of a fixed prefix plus the
 * fragment's rootNodeId, so each root node gets its own entry. The result code is not checked.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.talking.domain.TalkingLeafNodes;

import java.util.ArrayList;

import rx.functions.Func1;

class TalkingLeafFunc implements Func1 {
    final TalkingListFragment fragment;

    TalkingLeafFunc(TalkingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        return extractLeafNodes((Result<ArrayList<TalkingLeafNodes>>)o);
    }

    public ArrayList<TalkingLeafNodes> extractLeafNodes(Result<ArrayList<TalkingLeafNodes>> result) {
        fragment.activity.cache.putObject("talking/SelectT_taking_leafNodesByNode_id" + fragment.rootNodeId, result.data);
        return result.data;
    }
}
