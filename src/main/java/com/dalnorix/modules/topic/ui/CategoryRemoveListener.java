/*
 * When a chosen field's tag is tapped, removes that field from the chosen list and its view from
 * the layout, then reloads the second-level fields.
 */
package com.dalnorix.modules.topic.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.dalnorix.modules.topic.domain.ChooseField;

class CategoryRemoveListener implements View.OnClickListener {
    final TopicChooseFieldActivity activity;
    final ChooseField field;
    final FrameLayout layout;

    CategoryRemoveListener(TopicChooseFieldActivity activity, ChooseField field, FrameLayout layout) {
        this.activity = activity;
        this.field = field;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        activity.chosenFields.remove(field);
        activity.chosenFieldLayout.removeView(layout);

        // Reloads for the currently selected first field, so selectedFirstField must already be
        // set when a tag can be tapped.
        activity.loadSecondFields(activity.selectedFirstField.talking_type_id);
    }
}
