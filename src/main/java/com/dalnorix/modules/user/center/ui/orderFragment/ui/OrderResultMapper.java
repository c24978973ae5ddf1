/*
 * Map step placed after OrderResultFilter, so it only sees code-1 pages.
 */
package com.dalnorix.modules.user.center.ui.orderFragment.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.center.ui.orderFragment.domain.UserOrderContent;
import com.dalnorix.modules.user.center.ui.orderFragment.domain.UserOrderDetail;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Stores the server's count as totalCount and passes on the page's rows.
 */
class OrderResultMapper implements Func1<Result<UserOrderContent>, ArrayList<UserOrderDetail>> {
    final OrderFragment fragment;

    OrderResultMapper(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ArrayList<UserOrderDetail> call(Result<UserOrderContent> result) {
        // This runs after observeOn, so the write happens on the main thread before OrderObserver
        // reads totalCount. A null data throws, and the exception reaches OrderObserver.onError.
        fragment.totalCount = result.data.count;
        return result.data.rows;
    }
}
