/*
 * Holder for a RecyclerView footer row; keeps its view and the HeaderFooterAdapter that created
 * it.
 */
package com.dalnorix.component.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 底部的ViewHolder
 */
public class FootViewHolder extends RecyclerView.ViewHolder {

    final HeaderFooterAdapter adapter;

    public FootViewHolder(HeaderFooterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
