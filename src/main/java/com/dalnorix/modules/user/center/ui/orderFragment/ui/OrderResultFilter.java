package com.dalnorix.modules.user.center.ui.orderFragment.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.center.ui.orderFragment.domain.UserOrderContent;

import rx.functions.Func1;

/**
 * Lets a page through only when its code is 1.
 */
class OrderResultFilter implements Func1<Result<UserOrderContent>, Boolean> {

    @Override
    public Boolean call(Result<UserOrderContent> result) {
        return result.code == 1;
    }
}
