package com.dalnorix.modules.topic.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped category's id under "id" with the activity's result code, then closes.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final TopicCategoryActivity activity;

    CategoryItemClickListener(TopicCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("id", activity.categories.get(position).talking_type_id);
        activity.setResult(activity.resultCode, intent);
        activity.finish();
    }
}
