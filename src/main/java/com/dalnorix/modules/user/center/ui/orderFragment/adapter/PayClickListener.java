/*
 * Set on every row of the unpaid view; a click opens PayDemoActivity with the order's title, id
 * and price bundled under the extra order.
 */
package com.dalnorix.modules.user.center.ui.orderFragment.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalnorix.pay.alipay.PayDemoActivity;

class PayClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final int position;
    PayClickListener(OrderAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        Intent params=new Intent(adapter.fragment.getActivity(), PayDemoActivity.class);
        // The receiving screen reads the Bundle from the extra order, then the keys title, id and
        // price, with price as a double.
        Bundle bundle=new Bundle();
        bundle.putString("title",adapter.orders.get(position).talking_title);
        bundle.putString("id",adapter.orders.get(position).order_id);
        bundle.putDouble("price",adapter.orders.get(position).order_price);
        params.putExtra("order",bundle);
        adapter.fragment.startActivity(params);
    }
}
