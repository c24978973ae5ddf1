/*
 * Applies setupFold to the AnswerDetailViewHolder carried in a message's obj, on the looper of the
 * thread that created the handler.
 */
package com.dalnorix.modules.topic.adapter;

import android.os.Handler;
import android.os.Message;

class ExpandHandler extends Handler{

    final TopicContentDetailsAdapter adapter;

    ExpandHandler(TopicContentDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        adapter.setupFold((AnswerDetailViewHolder)msg.obj);
    }
}
