/*
 * Maps a server result to the list of topic categories for the category screen. On code 1 it
 * stores result.data in the activity's cache under the first-level key and returns it. Any other
 * code returns null with no toast and no cache write.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.topic.domain.FirstField;

import java.util.ArrayList;

/**
 * 话题分类列表载入的处理及缓存工具
 */
class TopicCategoryFunc implements rx.functions.Func1<Result<ArrayList<FirstField>>, ArrayList<FirstField>> {
    /**
     * 活动例
     */
    final TopicCategoryActivity activity;

    TopicCategoryFunc(TopicCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList<FirstField> call(Result<ArrayList<FirstField>> result) {
        return extractFirstFields(result);
    }

    /**
     * 获取话题分类列表数据，并放入缓存中
     *
     * @param result 网络返回数据
     *
     * @return 话题分类列表
     */
    public ArrayList<FirstField> extractFirstFields(Result<ArrayList<FirstField>> result) {
        ArrayList<FirstField> fields = null;
        switch(result.code) {
            case 1:
                activity.cache.putObject("talkingType/getFirstTalkingType", result.data);
                fields = result.data;
                // Also caches and returns null when the code is 1 but data is null.
                break;
        }
        return fields;
    }
}
