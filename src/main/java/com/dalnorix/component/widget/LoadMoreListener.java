/*
 * Callback that is run to request the next page of rows.
 */
package com.dalnorix.component.widget;

public interface LoadMoreListener {
    public abstract void onLoadMore();
}
