/*
 * Toggles an answer's text between a three-line ellipsized view and its full length, choosing by
 * the current line count.
 */
package com.dalnorix.modules.topic.adapter;

import android.text.TextUtils;
import android.view.View;

class FoldClickListener implements View.OnClickListener {

    final TopicContentDetailsAdapter adapter;
    final AnswerDetailViewHolder holder;

    FoldClickListener(TopicContentDetailsAdapter adapter, AnswerDetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Each branch sets the label to the opposite action: collapsing shows the expand label,
        // and expanding shows the collapse label.
        if(holder.content.getLineCount()>3){
            holder.contentFold.setText("展开全部");
            holder.content.setMaxLines(3);
            holder.content.setEllipsize(TextUtils.TruncateAt.END);
        }else{
            holder.contentFold.setText("收起");
            holder.content.setSingleLine(false);
            holder.content.setEllipsize(null);
        }
    }
}
