/*
 * Holder for a RecyclerView header row; keeps its view and the HeaderFooterAdapter that created
 * it.
 */
package com.dalnorix.component.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 头部的ViewHolder
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    final HeaderFooterAdapter adapter;

    public HeaderViewHolder(HeaderFooterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
