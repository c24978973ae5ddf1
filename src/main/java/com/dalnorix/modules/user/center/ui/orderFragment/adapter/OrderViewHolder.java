/*
 * Holds one order card's views, looked up once from the inflated layout so OrderAdapter's binding
 * can set them without repeated findViewById.
 */
package com.dalnorix.modules.user.center.ui.orderFragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorix.R;

class OrderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept so the row click can reach the adapter's fragment and order list.
     */
    final OrderAdapter adapter;

    TextView timeView;
    TextView stateView;
    ImageView imageView;
    TextView titleView;
    TextView addressView;
    TextView priceView;

    /**
     * The whole-row click handler is attached once here, not on each bind; this works because it
     * looks up the position when clicked.
     */
    public OrderViewHolder(OrderAdapter adapter, View itemView) {
        super(itemView);
        this.adapter=adapter;
        timeView = (TextView) itemView.findViewById(R.id.order_time);
        stateView = (TextView) itemView.findViewById(R.id.order_state);
        imageView = (ImageView) itemView.findViewById(R.id.order_imge);
        titleView = (TextView) itemView.findViewById(R.id.order_title);
        addressView = (TextView) itemView.findViewById(R.id.order_address);
        priceView = (TextView) itemView.findViewById(R.id.order_price);
        //如果点击进入详情
        itemView.setOnClickListener(new OrderItemClickListener(this,adapter));
    }
}
