/*
 * Empties the topic list, then asks the activity to fetch page 1 again.
 */
package com.dalnorix.modules.user.center.ui;

class TopicReloadTask implements Runnable {
    final TopicRefreshListener listener;
    TopicReloadTask(TopicRefreshListener listener){
        this.listener=listener;
    }

    public void run() {
        listener.activity.topics.clear();
        listener.activity.fetchData(1);
    }
}
