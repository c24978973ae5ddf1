/*
 * Binds the question list shown by TopicContentFragment, one TopicItemViewHolder per
 * TopicContentDetail: title, summary with image tags replaced, like and answer counts, relative
 * update time and a cover image. Taps on a row or on its summary are handled inside
 * TopicItemViewHolder, which reads details by adapter position.
 */
package com.dalnorix.modules.topic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dalnorix.R;
import com.dalnorix.common.util.CommonUtils;
import com.dalnorix.component.core.TimeFormatter;
import com.dalnorix.modules.topic.domain.TopicContentDetail;
import com.dalnorix.modules.topic.ui.TopicContentFragment;

import java.util.ArrayList;

/**
 * 问题列表的adapter
 */
public class TopicContentAdapter extends RecyclerView.Adapter<TopicItemViewHolder> {

    /**
     * Public and read by the holder and its listener at click time, so it has to match what the
     * list shows.
     */
    public ArrayList<TopicContentDetail> details;
    final String tag=TopicContentAdapter.class.getSimpleName();
    TopicContentFragment fragment;

    public TopicContentAdapter(TopicContentFragment fragment, ArrayList<TopicContentDetail> details) {
        this.fragment = fragment;
        this.details = details;
    }

    @Override
    public TopicItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicItemViewHolder(this,LayoutInflater.from(fragment.getContext())
                .inflate(R.layout.item_recyclerview_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(TopicItemViewHolder holder, int position) {
        holder.title.setText(details.get(position).tile+"");
        // A null body skips setText, and the visibility check below then hides the summary view.
        if (details.get(position).context!=null) {
            holder.content.setText(CommonUtils.replaceImgTags(details.get(position).context));
        }
        holder.likeNum.setText(details.get(position).islike+"");
        holder.reviewNum.setText(details.get(position).answerNum + "");
        holder.time.setText(""+ TimeFormatter.formatRelativeTime(details.get(position).update_time));
        // Glide is bound to the fragment, so the load follows the fragment's lifecycle.
        Glide.with(fragment).load(details.get(position).cover_img)
                .asBitmap().placeholder(R.mipmap.placeholder_topic).centerCrop().into(holder.cover);
        // INVISIBLE rather than GONE keeps the summary's space, so rows keep their layout with or
        // without a summary.
        if(details.get(position).context==null
                ||details.get(position).context.equals("")){
            holder.content.setVisibility(View.INVISIBLE);
        }else{
            holder.content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }
}
