/*
 * Binds a list of UserOrderDetail into order cards and decides what each card's state label says
 * and does. The int type picks the view: 0 shows every order and takes the label from its
 * order_state, while 1 to 4 are single-state views with a fixed label and action. Each click
 * listener gets the row position at bind time and reads orders from this adapter's list.
 * confirmOrder is the shared request they call, and ConfirmOrderCallback handles its reply.
 */
package com.dalnorix.modules.user.center.ui.orderFragment.adapter;

import android.app.ProgressDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dalnorix.R;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.common.util.DateUtils;
import com.dalnorix.modules.user.center.ui.orderFragment.domain.UserOrderDetail;
import com.dalnorix.modules.user.center.ui.orderFragment.ui.OrderFragment;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;

public class OrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {
    /**
     * These fields are package-visible so the listeners and the view holder in this package can
     * reach the fragment and the list.
     */
    OrderFragment fragment;
    /**
     * The given list itself is kept, so rows show whatever its owner puts in it once the adapter
     * is notified.
     */
    ArrayList<UserOrderDetail> orders;
    /**
     * 0 means all orders; 1 to 4 each select one state as labelled in the switch below; any other
     * value sets no label or action.
     */
    private int type;
    public OrderAdapter(OrderFragment fragment, ArrayList<UserOrderDetail> orders, int type)
    {
        this.fragment=fragment;
        this.orders=orders;
        this.type=type;
    }
    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        // Each row inflates item_recyclerview_user_order without attaching it, because
        // RecyclerView adds the view itself.
        return new OrderViewHolder(this, LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_recyclerview_user_order, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder,int position){
        holder.titleView.setText(orders.get(position).talking_title);
        holder.timeView.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", orders.get(position).order_creat_time));
        // %s takes order_price's string form, so a price of 12.5 shows as ￥12.5.
        holder.priceView.setText(String.format("￥%s", orders.get(position).order_price));
        holder.addressView.setText(orders.get(position).talking_address);
        Glide.with(fragment).load(orders.get(position).talking_main_picture).into(holder.imageView);
        // A recycled row must not keep the previous row's colour or action.
        holder.stateView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.topicChooseFont));
        holder.stateView.setOnClickListener(null);
        // setOnClickListener(null) leaves the view clickable, so clickable is turned off here; a
        // later setOnClickListener turns it back on.
        holder.stateView.setClickable(false);
        // Example: type 0 with order_state 4 gives the highlighted evaluate label with
        // EvaluateDetailClickListener, while type 4 gives the same label with
        // EvaluateClickListener whatever the order_state.
        switch (type){
            //全部
            case 0:
                //现在的订单状态：1为未支付，2为进行中，3为确认订单
                switch (orders.get(position).order_state){
                    case 1:
                        holder.stateView.setText("未支付");
                        break;
                    case 2:
                        holder.stateView.setText("进行中");
                        break;
                    case 3:
                        holder.stateView.setText("立即确定");
                        //如果点击旧确定订单
                        holder.stateView.setOnClickListener(new ConfirmOrderTextListener(this, position));
                        break;
                    // In the all-orders view, state 4 is the only state drawn in the highlight
                    // colour.
                    case 4:
                        holder.stateView.setText("立即评价");
                        holder.stateView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.loginActivityMainColor));
                        holder.stateView.setOnClickListener(new EvaluateDetailClickListener(this, position));
                        break;
                    // States 1, 2 and 5 set text only, keeping the reset colour and no click
                    // action.
                    case 5:
                        holder.stateView.setText("已完成");
                        break;
                }
                break;
            //未支付
            case 1:
                //如果点击旧确定去付款
                holder.stateView.setText("立即支付");
                holder.stateView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.loginActivityMainColor));
                // Every row in the unpaid view gets the pay action, without checking order_state.
                holder.stateView.setOnClickListener(new PayClickListener(this, position));
                break;
            //进行中
            case 2:
                holder.stateView.setText("进行中");
                break;
            //待确认
            case 3:
                holder.stateView.setText("立即确定");
                //如果点击旧确定订单
                holder.stateView.setOnClickListener(new ConfirmOrderClickListener(this, position));
                break;
            //待评价
            case 4:
                holder.stateView.setText("立即评价");
                holder.stateView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.loginActivityMainColor));
                // This view uses EvaluateClickListener rather than EvaluateDetailClickListener;
                // both open the same screen with the same extra.
                holder.stateView.setOnClickListener(new EvaluateClickListener(this, position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    //确定订单时的请求
    public void confirmOrder(String order_id)
    {
        //创建进度条
        ProgressDialog dialog = ProgressDialog.show(fragment.getActivity(), null, "请稍后..", true);
        //发出请求进行确认
        RetrofitClient.getApiService(fragment.getContext()).confirmOrderFinish(order_id).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new ConfirmOrderCallback(this, dialog));
    }
}
