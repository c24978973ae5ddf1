/*
 * Drives the answer screen's list: an optional answer row followed by one row per comment.
 * getItemViewType picks the answer layout only for position 0 while answer is set,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it, moving comment
 * indexes down by one while the answer is present. The answer row's like button gets a
 * LikeClickListener, which writes back into this adapter's answer field. setAnswer only stores the
 * value and calls no notify method, so rows change only when the caller refreshes the list.
 */
package com.dalnorix.modules.topic.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalnorix.R;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.component.core.TimeFormatter;
import com.dalnorix.modules.topic.domain.TopicAnswer;
import com.dalnorix.modules.topic.domain.TopicComment;
import com.dalnorix.modules.topic.ui.TopicAnswerActivity;

import java.util.ArrayList;

/**
 * Shows one answer as the first row followed by its comments; comment i sits at adapter position i
 * + 1, or at i while there is no answer.
 */
public class TopicAnswerAdapter extends RecyclerView.Adapter<ViewHolder>{

    private final int commentViewType = 200;
    private final int answerViewType = 201;
    private ArrayList<TopicComment> comments;
    TopicAnswerActivity activity;
    /**
     * Shared with LikeClickListener, which raises islike on it; while null, no answer row exists.
     */
    TopicAnswer answer;

    public TopicAnswerAdapter(TopicAnswerActivity activity, TopicAnswer answer, ArrayList<TopicComment> comments){
        this.answer =answer;
        this.activity=activity;
        this.comments = comments;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the answer row while there is an answer; without one every row is a comment.
        if(position==0&&answer!=null){
            return answerViewType;
        }else{
            return commentViewType;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==answerViewType){
            return new AnswerViewHolder(this,
                    LayoutInflater.from(activity)
                            .inflate(R.layout.item_recyclerview_topic_comment_answer, parent, false));
        }else {
            return new CommentViewHolder(this,
                    LayoutInflater.from(activity).inflate(R.layout.item_recyclerview_topic_comment, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(answerViewType==getItemViewType(position)) {
            AnswerViewHolder h=(AnswerViewHolder) holder;
            h.time.setText(TimeFormatter.formatRelativeTime(answer.time));
            h.username.setText(answer.user_name+"");
            h.likeCount.setText(answer.islike+"");
            // Loaded as HTML with a UTF-8 charset so non-ASCII text renders correctly.
            h.content.loadData(answer.context,"text/html;charset=utf-8", "utf-8");
            Glide.with(activity).load(answer.user_photo).asBitmap().placeholder(R.mipmap.userimg).centerCrop().into(h.userImage);
            bindLikeButton(answer.id,h.likeButton,h.likeCount);
        }else {
            CommentViewHolder h=(CommentViewHolder)holder;
            // With an answer, comments start one row down, so position 3 reads comments[2].
            int i=answer!=null?position-1:position;
            String s=comments.get(i).user_name+"  "+comments.get(i).context;
            // The string starts with the name, so startIndex is 0; for name "abc" and text "hi", s
            // is "abc  hi" and the span covers 0 to 3.
            int startIndex=s.indexOf(comments.get(i).user_name);
            int endIndex=comments.get(i).user_name.length()+startIndex;
            SpannableStringBuilder ssb=new SpannableStringBuilder(s);
            // SPAN_EXCLUSIVE_INCLUSIVE also colours any text later inserted right after the name.
            ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.topicChooseFont1)),startIndex,endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            h.comment.setText(ssb);
        }
    }

    @Override
    public int getItemCount() {
        // A null comments list gives zero rows even when an answer is set, so the answer row stays
        // hidden until a comment list exists.
        if(comments!=null) {
            if(answer!=null){
                return comments.size() + 1;
            }else{
                return comments.size();
            }
        }else{
            return 0;
        }
    }

    private void bindLikeButton(int id,ImageButton likeButton, TextView likeCount) {
        // The icon shows the stored like state; the listener is attached either way, and it does
        // nothing once the answer is liked.
        if(PreferenceStore.isTopicLike(id)) {
            likeButton.setImageResource(R.mipmap.topic_like);
        }else{
            likeButton.setImageResource(R.mipmap.topic_like_no);
        }
        likeButton.setOnClickListener(new LikeClickListener(this,id,likeButton, likeCount));
    }

    public void setAnswer(TopicAnswer answer) {
        this.answer = answer;
    }
}
