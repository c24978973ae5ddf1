/*
 * Used on every row when the adapter type is 4; a click opens EvaluateIndexActivity with the whole
 * order under the extra UserOrder.
 */
package com.dalnorix.modules.user.center.ui.orderFragment.adapter;

import android.content.Intent;
import android.view.View;

import com.dalnorix.modules.user.center.ui.orderFragment.ui.EvaluateIndexActivity;

class EvaluateClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final int position;
    EvaluateClickListener(OrderAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.fragment.getActivity(), EvaluateIndexActivity.class);
        // putExtra accepts the order only if UserOrderDetail is Serializable or Parcelable.
        intent.putExtra("UserOrder", adapter.orders.get(position));
        adapter.fragment.startActivity(intent);
    }
}
