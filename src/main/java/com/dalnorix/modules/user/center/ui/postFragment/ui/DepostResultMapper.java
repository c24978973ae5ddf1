/*
 * Second step of the network pipeline, after DepostResultFilter: it takes the row list out of a
 * successful Result and also stores the server's count in the fragment's totalCount.
 */
package com.dalnorix.modules.user.center.ui.postFragment.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.center.ui.postFragment.domain.UserPostTalkingContent;
import com.dalnorix.modules.user.center.ui.postFragment.domain.UserPostTalkingDetail;

import java.util.ArrayList;

import rx.functions.Func1;

class DepostResultMapper implements Func1 {
    final UserDepostFragment fragment;

    DepostResultMapper(UserDepostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        return mapRows((Result<UserPostTalkingContent>) o);
    }

    //记录总数并将Result中的约单列表抽取出来
    public ArrayList<UserPostTalkingDetail> mapRows(Result<UserPostTalkingContent> result) {
        // Runs before the observer's onNext, so handleResult passes this fresh count to
        // refreshLoadState.
        fragment.totalCount = result.data.count;
        return result.data.rows;
    }
}
