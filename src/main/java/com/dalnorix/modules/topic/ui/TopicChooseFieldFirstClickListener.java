/*
 * Handles a tap on a first-level category button in the choose-field screen. It restores the
 * previously selected button, highlights this one, asks the activity to load the second-level
 * fields for the bound category id, and records this button and field as the activity's selection.
 */
package com.dalnorix.modules.topic.ui;

import android.graphics.Color;
import android.view.View;

import com.dalnorix.R;
import com.dalnorix.modules.topic.domain.FirstField;

/**
 * 加载出的第一分类字段列表的监听器类
 */
class TopicChooseFieldFirstClickListener implements View.OnClickListener {
    /**
     * 活动例
     */
    final TopicChooseFieldActivity activity;

    /**
     * 被点击的按钮
     */
    final android.widget.Button button;

    /**
     * 按钮绑定的第一分类字段
     */
    final FirstField field;

    TopicChooseFieldFirstClickListener(TopicChooseFieldActivity activity, android.widget.Button button, FirstField field) {
        this.activity = activity;
        this.button = button;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        // Runs before the highlight, so tapping the already selected button resets it and then
        // highlights it again.
        activity.resetSelectedButton();
        button.setBackgroundResource(R.drawable.shape_topic_choose_2);
        button.setTextColor(Color.WHITE);
        activity.loadSecondFields(field.talking_type_id);
        // Stored after the load call, so the next tap's resetSelectedButton can act on this
        // button.
        activity.selectedButton = button;
        activity.selectedFirstField = field;
    }
}
