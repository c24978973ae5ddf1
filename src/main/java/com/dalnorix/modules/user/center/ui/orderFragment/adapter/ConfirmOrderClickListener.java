/*
 * Set by OrderAdapter on every row when its type is 3; a click confirms the order at the position
 * captured at bind time.
 */
package com.dalnorix.modules.user.center.ui.orderFragment.adapter;

import android.view.View;

class ConfirmOrderClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final int position;
    ConfirmOrderClickListener(OrderAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        adapter.confirmOrder(adapter.orders.get(position).order_id);
    }
}
