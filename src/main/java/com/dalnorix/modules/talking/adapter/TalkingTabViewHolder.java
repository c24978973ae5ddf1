/*
 * Holds the name label and selection indicator of one tab row, looked up once from
 * item_talking_tabs.
 */
package com.dalnorix.modules.talking.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorix.R;

class TalkingTabViewHolder extends RecyclerView.ViewHolder {
    final TalkingTabsAdapter adapter;
    ImageView indicatorView;
    TextView tabNameView;

    public TalkingTabViewHolder(TalkingTabsAdapter adapter, View view) {
        super(view);
        this.adapter=adapter;
        tabNameView = (TextView) view.findViewById(R.id.talking_tvTabs);
        // TalkingTabsAdapter sets this to VISIBLE only for the selected tab and to GONE for the
        // others on every bind.
        indicatorView = (ImageView) view.findViewById(R.id.talking_tvTabs_line);
    }
}
