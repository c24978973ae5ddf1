/*
 * Removes a chosen category tag when it is tapped. It drops the field from the activity's
 * chosenFields, removes the tag's layout from chosenFieldLayout, and reloads the second-level
 * fields for the currently selected first-level category.
 */
package com.dalnorix.modules.topic.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.dalnorix.modules.topic.domain.ChooseField;

/**
 * 从已选择的分类TAG布局中删除分类TAG的监听器类
 */
class ChooseFieldTagRemover implements View.OnClickListener {

    /**
     * 活动例
     */
    final ChooseFieldActivity activity;

    /**
     * 对应于TAG的分类实例
     */
    final ChooseField field;

    /**
     * 绑定于TAG的按钮
     */
    final FrameLayout layout;

    ChooseFieldTagRemover(ChooseFieldActivity activity, ChooseField field, FrameLayout layout) {
        this.activity = activity;
        this.field = field;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        activity.chosenFields.remove(field);
        activity.chosenFieldLayout.removeView(layout);
        // Reloads using the activity's current first-level selection, not the category the removed
        // tag came from.
        activity.loadSecondFields(activity.selectedFirstField.talking_type_id);
    }
}
