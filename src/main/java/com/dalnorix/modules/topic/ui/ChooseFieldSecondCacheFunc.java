package com.dalnorix.modules.topic.ui;

import com.dalnorix.modules.topic.domain.SecondField;

import java.util.ArrayList;

/**
 * 载入第二分类字段模块的func及缓存
 * 用来将类型转换为可观察类型并放入缓存
 */
class ChooseFieldSecondCacheFunc implements rx.functions.Func1<ArrayList<SecondField>, rx.Observable<SecondField>> {
    /**
     * 活动例
     */
    final ChooseFieldActivity activity;

    /**
     * 追加到缓存键后的分类编号
     */
    final int firstId;

    ChooseFieldSecondCacheFunc(ChooseFieldActivity activity, int firstId) {
        this.activity = activity;
        this.firstId = firstId;
    }

    @Override
    public rx.Observable<SecondField> call(ArrayList<SecondField> fields) {
        return toSecondFieldObservable(fields);
    }

    /**
     * 将第二分类字段数组转换为可观察者类型，并放入缓存
     *
     * @param fields 第二分类字段
     *
     * @return 可观察者类型的第二分类字段
     */
    @SuppressWarnings("unchecked")
    public rx.Observable<SecondField> toSecondFieldObservable(ArrayList<SecondField> fields) {
        // A failed load (null) emits nothing and leaves the activity field and the cache as they
        // were.
        if (fields == null) {
            return rx.Observable.empty();
        }
        activity.secondFields = fields;
        // The first-level id is appended with no separator, so id 7 gives the key
        // "talkingType/getSecondTalkingType7".
        activity.cache.putObject("talkingType/getSecondTalkingType" + firstId, fields);
        // Each element is emitted as its own item, in list order, after the activity field and
        // cache are set.
        return rx.Observable.from(fields);
    }
}
