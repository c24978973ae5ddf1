package com.dalnorix.modules.talking.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A grid tap returns the tapped category's id as "id" with result 100, then closes the screen.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final TalkingCategoryActivity activity;

    CategoryItemClickListener(TalkingCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("id", activity.categories.get(position).talkingTypeId);
        activity.setResult(100, intent);
        activity.finish();
    }
}
