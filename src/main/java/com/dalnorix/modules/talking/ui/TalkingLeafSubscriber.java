/*
 * Turns the received leaf nodes into the tabs of TalkingListFragment, with an added "all" tab
 * placed first.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.talking.domain.TalkingLeafNodes;

import java.util.ArrayList;

import rx.Observer;

class TalkingLeafSubscriber implements Observer {
    final TalkingListFragment fragment;

    TalkingLeafSubscriber(TalkingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        showLeafNodes((ArrayList<TalkingLeafNodes>)o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, fragment.activity);
    }

    public void showLeafNodes(ArrayList<TalkingLeafNodes> leafNodes) {
        // Clearing first makes a repeated reply replace the tabs rather than add to them.
        if (fragment.leafNodes != null)
            fragment.leafNodes.clear();

        TalkingLeafNodes all = new TalkingLeafNodes();
        all.talkingTypeName = "所有";
        all.talkingTypeId = 0;

        // The entry is inserted into the received list itself at index 0. So a reply of 3 nodes
        // becomes 4 tabs, and initPages gets 4.
        leafNodes.add(0, all);
        fragment.leafNodes.addAll(leafNodes);
        fragment.tabAdapter.notifyDataSetChanged();
        fragment.initPages(fragment.leafNodes.size());
    }
}
