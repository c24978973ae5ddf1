/*
 * Handles a tap on an answer's like button in the details list. If PreferenceStore has no like for
 * the answer yet, it stores one, raises that answer's islike in the adapter's list, asks the
 * activity to send the like, disables the button and plays a 1.5x scale animation.
 */
package com.dalnorix.modules.topic.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.component.core.PreferenceStore;

class DetailLikeClickListener implements View.OnClickListener {

    final TopicContentDetailsAdapter adapter;
    final int answerId;
    final ImageButton likeButton;
    final TextView likeCount;
    /**
     * Index into adapter.answers, already shifted past any header row, captured when the row was
     * bound.
     */
    final int position;

    DetailLikeClickListener(TopicContentDetailsAdapter adapter, int answerId, ImageButton likeButton, int position, TextView likeCount) {
        this.adapter = adapter;
        this.answerId = answerId;
        this.likeButton = likeButton;
        this.position=position;
        this.likeCount =likeCount;
    }

    @Override
    public void onClick(View v) {
        // A stored like makes the tap do nothing, so repeated taps on a liked answer change
        // nothing.
        if(!PreferenceStore.isTopicLike(answerId)) {
            likeButton.setImageResource(R.mipmap.topic_like);
            likeButton.setClickable(false);
            PreferenceStore.setTopicLike(answerId,true);
            adapter.answers.get(position).islike++;
            adapter.activity.likeAnswer(answerId);
            Animation animation = new ScaleAnimation(1,1.5f,1,1.5f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
            animation.setDuration(500);
            likeButton.startAnimation(animation);
            // The new count is read back from the label, so "12" becomes "13"; the label must hold
            // a plain integer.
            likeCount.setText(Integer.parseInt(likeCount.getText().toString())+1+"");
        }
    }
}
