/*
 * Set by OrderAdapter in the all-orders view (type 0) on rows whose order_state is 3; a click
 * confirms that row's order.
 */
package com.dalnorix.modules.user.center.ui.orderFragment.adapter;

import android.view.View;

class ConfirmOrderTextListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final int position;
    ConfirmOrderTextListener(OrderAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        adapter.confirmOrder(adapter.orders.get(position).order_id);
    }
}
