/*
 * Unwraps a talking-list response into its entity list for the network stream of
 * TalkingListShowItemsFragment, where it runs after the ShowItemsSuccessFunc filter. It also
 * stores the server's total count on the fragment, and ShowItemsSubscriber later passes that count
 * to refreshLoadState.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.talking.domain.TalkingListContent;
import com.dalnorix.modules.talking.domain.TalkingListEntity;

import java.util.ArrayList;

import rx.functions.Func1;

class ShowItemsListFunc implements Func1 {
    final TalkingListShowItemsFragment fragment;

    ShowItemsListFunc(TalkingListShowItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        return extractItems((Result<TalkingListContent>)o);
    }

    public ArrayList<TalkingListEntity> extractItems(Result<TalkingListContent> result) {
        fragment.totalSize = result.data.size;
        return result.data.talking;
    }
}
