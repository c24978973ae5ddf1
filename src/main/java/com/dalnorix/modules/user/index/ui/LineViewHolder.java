/*
 * Holds one three-line list row: the constructor looks up the TextViews with ids line1, line2 and
 * line3 in the row view once, so binding code can fill them later without repeating the lookups.
 */
package com.dalnorix.modules.user.index.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalnorix.R;

class LineViewHolder extends RecyclerView.ViewHolder {
    public TextView       line1View;
    public TextView       line2View;
    public TextView       line3View;
    final  TalkingAdapter adapter;

    public LineViewHolder(final TalkingAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        line1View = (TextView) view.findViewById(R.id.line1);
        line2View = (TextView) view.findViewById(R.id.line2);
        line3View = (TextView) view.findViewById(R.id.line3);
    }
}
