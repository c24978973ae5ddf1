/*
 * Removes a question tag when it is tapped. It takes the tag's layout out of categoryLayout and
 * drops the entry at the stored index from the activity's categories.
 */
package com.dalnorix.modules.topic.ui;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 从问题TAG载入布局中删除掉已添加部分的监听器类
 */
class TopicQuestionTagRemover implements View.OnClickListener {
    /**
     * 问题活动类实例
     */
    final TopicQuestionActivity activity;

    /**
     * TAG附加的按钮例
     */
    final FrameLayout layout;

    /**
     * 按钮在TAG列表中的索引
     */
    final int index;

    TopicQuestionTagRemover(TopicQuestionActivity activity, FrameLayout layout, int index) {
        this.activity = activity;
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.categoryLayout.removeView(layout);
        // Removes by the index fixed when this listener was created, not by value.
        activity.categories.remove(index);
    }
}
