/*
 * Handles a tap on the like button of the answer row on the answer screen. If PreferenceStore has
 * no like for this answer yet, it stores one, raises adapter.answer.islike by one, asks the
 * activity to send the like, disables the button, plays a 1.5x scale animation around the centre
 * for 500 ms and shows the count plus one.
 */
package com.dalnorix.modules.topic.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.component.core.PreferenceStore;

class LikeClickListener implements View.OnClickListener {

    final TopicAnswerAdapter adapter;
    final int answerId;
    final ImageButton likeButton;
    final TextView likeCount;

    LikeClickListener(TopicAnswerAdapter adapter, int answerId, ImageButton likeButton, TextView likeCount) {
        this.adapter = adapter;
        this.answerId = answerId;
        this.likeButton = likeButton;
        this.likeCount =likeCount;
    }

    @Override
    public void onClick(View v) {
        if(!PreferenceStore.isTopicLike(answerId)) {
            likeButton.setImageResource(R.mipmap.topic_like);
            likeButton.setClickable(false);
            PreferenceStore.setTopicLike(answerId,true);
            adapter.answer.islike=adapter.answer.islike+1;
            adapter.activity.likeAnswer(answerId);
            Animation animation = new ScaleAnimation(1,1.5f,1,1.5f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
            animation.setDuration(500);
            likeButton.startAnimation(animation);
            // The new count comes from the label's own text, so "7" becomes "8".
            likeCount.setText(Integer.parseInt(likeCount.getText().toString())+1+"");
        }
    }
}
