/*
 * Handles a tap on a second-level category button. It highlights the button with the selected
 * background and white text, then passes the bound field to the activity's selectSecondField.
 * Unlike the first-level listener, it neither resets another button nor stores this one.
 */
package com.dalnorix.modules.topic.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.dalnorix.R;
import com.dalnorix.modules.topic.domain.SecondField;

/**
 * 加载出的第二分类字段按钮列表监听器类
 */
class ChooseFieldSecondClickListener implements View.OnClickListener {
    /**
     * 活动例
     */
    final ChooseFieldActivity activity;

    /**
     * 被点击的按钮
     */
    final Button button;

    /**
     * 按钮绑定的第二分类字段
     */
    final SecondField field;

    ChooseFieldSecondClickListener(ChooseFieldActivity activity, Button button, SecondField field) {
        this.activity = activity;
        this.button = button;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        button.setBackgroundResource(R.drawable.shape_topic_choose_2);
        button.setTextColor(Color.WHITE);
        activity.selectSecondField(field);
    }
}
