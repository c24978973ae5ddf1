package com.dalnorix.modules.talking.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.talking.domain.TalkingDetailContent;

import rx.functions.Func1;

class TalkingDetailFunc implements Func1 {
    final TalkingDetailActivity activity;

    TalkingDetailFunc(TalkingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object o) {
        return extractDetail((Result<TalkingDetailContent>)o);
    }

    /**
     * Caches under the bare prefix with no id appended, so each detail overwrites the previous
     * entry.
     */
    public TalkingDetailContent extractDetail(Result<TalkingDetailContent> result) {
        activity.cache.putObject(TalkingDetailActivity.cacheKeyPrefix, result.data);
        return result.data;
    }
}
