/*
 * Binds a list of UserPostTalkingDetail entries to RecyclerView rows, showing each post's title,
 * its start time as a yyyy-MM-dd date and its main picture loaded through Glide. The showPrice
 * flag given at construction picks one of two row styles: the price with a tap handler that opens
 * the detail screen, or a fixed label with no tap handler. The adapter holds the caller's own
 * list, so whatever the caller adds to that list is what later bindings read.
 */
package com.dalnorix.modules.user.center.ui.postFragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dalnorix.R;
import com.dalnorix.common.util.DateUtils;
import com.dalnorix.modules.user.center.ui.postFragment.domain.UserPostTalkingDetail;

import java.util.ArrayList;

public class UserPostAdapter extends RecyclerView.Adapter<UserPostViewHolder> {

    /**
     * Package-visible so ItemClickListener can look up the tapped item by position.
     */
    ArrayList<UserPostTalkingDetail> items;
    Context context;
    private boolean showPrice;//显示我发过的与否

    public UserPostAdapter( Context context,
                                          ArrayList<UserPostTalkingDetail> items,boolean show)
    {
        this.context = context;
        this.items = items;
        this.showPrice = show;
    }

    @Override
    public UserPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_user_post, parent, false);
        return new UserPostViewHolder(this,view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(UserPostViewHolder holder, final int position) {
        holder.title.setText(items.get(position).talking_title);
        holder.time.setText(DateUtils.formatDate("yyyy-MM-dd", items.get(position).talking_start_time));
        Glide.with(context).load(items.get(position).talking_main_picture)
                .crossFade().centerCrop().into(holder.coverImage);
        // The flag is fixed for the adapter's lifetime, so every row takes the same branch; in the
        // else branch no click listener is set and rows cannot open the detail screen.
        if (showPrice) {
            // For example, a talking_price of 12.5 is shown as "￥12.5".
            holder.price.setText("￥" + String.valueOf(items.get(position).talking_price));
            holder.itemView.setOnClickListener(new ItemClickListener(this,position));
        } else {
            holder.price.setText("系统删除");
        }
    }



}
