/*
 * Opens TalkingDetailActivity for the talking_id of the order in the clicked row, passed as the
 * extra id.
 */
package com.dalnorix.modules.user.center.ui.orderFragment.adapter;

import android.content.Intent;
import android.view.View;

import com.dalnorix.modules.talking.ui.TalkingDetailActivity;

class OrderItemClickListener implements View.OnClickListener {

    final OrderViewHolder holder;
    final OrderAdapter adapter;
    OrderItemClickListener(OrderViewHolder holder,OrderAdapter adapter){
        this.holder=holder;
        this.adapter=adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent();
        intent.setClass(holder.adapter.fragment.getActivity(), TalkingDetailActivity.class);
        // The row index is read at click time with getAdapterPosition, so it follows the row even
        // after items shift.
        intent.putExtra("id", holder.adapter.orders.get(holder.getAdapterPosition()).talking_id);
        holder.adapter.fragment.startActivity(intent);
    }
}
