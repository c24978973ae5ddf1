/*
 * Fills a RecyclerView with talking rows from a list of TalkingListEntity, using the fragment for
 * its Context. onCreateViewHolder inflates item_recyclerview_talking into a TalkingListViewHolder.
 * onBindViewHolder writes the title, user name, user title, address, price, time and main picture
 * of the entity at that position into the holder's views. It then attaches a
 * TalkingListItemClickListener, which reads this adapter's fragment and list fields to open the
 * detail screen. The list is kept by reference, not copied, so the item count follows whatever the
 * caller puts in it.
 */
package com.dalnorix.modules.talking.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnorix.R;
import com.dalnorix.common.util.CommonUtils;
import com.dalnorix.common.util.DateUtils;
import com.dalnorix.modules.talking.domain.TalkingListEntity;
import com.dalnorix.modules.talking.ui.TalkingListShowItemsFragment;

import java.util.ArrayList;

public class TalkingListAdapter2 extends RecyclerView.Adapter<TalkingListViewHolder> {
    /**
     * Backing rows, read by position when binding and again by TalkingListItemClickListener when a
     * row is clicked, so both see the same list.
     */
    ArrayList<TalkingListEntity> talkingList;
    /**
     * Supplies the Context for inflation and Glide, and the Activity that starts the detail
     * screen.
     */
    TalkingListShowItemsFragment fragment;

    public TalkingListAdapter2(TalkingListShowItemsFragment fragment, ArrayList<TalkingListEntity> talkingList) {
            this.fragment=fragment;
            this.talkingList=talkingList;
    }

    @Override
    public TalkingListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the XML layout params apply.
        return new TalkingListViewHolder(this,
                    LayoutInflater.from(fragment.getContext())
                    .inflate(R.layout.item_recyclerview_talking, parent, false));
    }

    @Override
    public void onBindViewHolder(TalkingListViewHolder holder, int position) {
        holder.titleView.setText(CommonUtils.nullToEmpty(talkingList.get(position).talkingTitle));
        holder.nameView.setText(CommonUtils.nullToEmpty(talkingList.get(position).userName));

        // Both branches set the text, so a recycled holder never keeps the previous row's
        // subtitle.
        if(talkingList.get(position).userTitle!=null) {
                holder.descriptionView.setText(CommonUtils.nullToEmpty(talkingList.get(position).userTitle)); }
        else {
                holder.descriptionView .setText("");
            }

        String addressString=CommonUtils.nullToEmpty(talkingList.get(position).talkingAddress);

        if(addressString.equals(""))
            addressString="";

        holder.addressView.setText(addressString);
        holder.priceView.setText(String.format("",talkingList.get(position).talkingPrice));
        holder.timeView.setText(DateUtils.formatDate("",talkingList.get(position).talkingStartTime)+DateUtils.formatDate("",talkingList.get(position).talkingStartTime)+""+DateUtils.formatDate("",talkingList.get(position).talkingEndTime));

        // Glide ties the load to the fragment's Context, keeps source and transformed images in
        // the disk cache, shows R.mipmap.placeholder until the image arrives, and cross-fades it
        // in; binding a new URL into a recycled pictureView replaces any pending load for that
        // view.
        Glide.with(fragment.getContext())
                .load(talkingList.get(position).talkingMainPicture)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .placeholder(R.mipmap.placeholder)
                .into(holder.pictureView);
        // A new listener is made on each bind; it looks up the row position when clicked rather
        // than capturing position now.
        holder.itemView.setOnClickListener(new TalkingListItemClickListener(this,holder));
    }

    @Override
    public int getItemCount() {
        return talkingList.size();
    }

}
