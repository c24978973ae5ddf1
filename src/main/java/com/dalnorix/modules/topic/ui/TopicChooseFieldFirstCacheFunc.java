package com.dalnorix.modules.topic.ui;

import com.dalnorix.modules.topic.domain.FirstField;

import java.util.ArrayList;

/**
 * 选择话题分类TAG模块载入第一分类字段数据的func
 * 载入数据并放入缓存
 */
class TopicChooseFieldFirstCacheFunc implements rx.functions.Func1<ArrayList<FirstField>, rx.Observable<FirstField>> {
    /**
     * 活动例
     */
    final TopicChooseFieldActivity activity;

    TopicChooseFieldFirstCacheFunc(TopicChooseFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public rx.Observable<FirstField> call(ArrayList<FirstField> fields) {
        return toFirstFieldObservable(fields);
    }

    /**
     * 将第一分类字段数组转换为可观察者类型，并放入缓存
     *
     * @param fields 第一分类字段
     *
     * @return 可观察者类型的第一分类字段
     */
    @SuppressWarnings("unchecked")
    public rx.Observable<FirstField> toFirstFieldObservable(ArrayList<FirstField> fields) {
        // A failed load (null) emits nothing and leaves the activity field and the cache as they
        // were. Otherwise both are set before any item is emitted.
        if (fields == null) {
            return rx.Observable.empty();
        }
        activity.firstFields = fields;
        activity.cache.putObject("talkingType/getFirstTalkingType", fields);
        // Each element is emitted as its own item, in list order.
        return rx.Observable.from(fields);
    }
}
