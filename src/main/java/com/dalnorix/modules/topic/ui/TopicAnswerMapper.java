/*
 * Unwraps a server result into a single TopicAnswer. Only code 1 yields the answer. Any other code
 * shows the server message as a toast and maps to null, and TopicAnswerObserver ignores that null.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.topic.domain.TopicAnswer;

/**
 * 资源取得发生错误时处理工具func
 */
class TopicAnswerMapper implements rx.functions.Func1<Result<TopicAnswer>, TopicAnswer> {
    /**
     * 活动实例
     */
    final TopicAnswerActivity activity;

    TopicAnswerMapper(TopicAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public TopicAnswer call(Result<TopicAnswer> result) {
        return extractAnswer(result);
    }

    /**
     * 如果有错误则显示错误信息
     *
     * @param result 获取到的回答和错误码
     *
     * @return 获取到的回答实例
     */
    public TopicAnswer extractAnswer(Result<TopicAnswer> result) {
        TopicAnswer answer = null;
        switch(result.code) {
            case 1:
                answer = result.data;
                break;
            default:
                activity.showToast(result.msg);
                break;
        }
        // Also null when the code is 1 but the server sent no data.
        return answer;
    }
}
