/*
 * Runs after the pull-to-refresh delay and reloads TalkingFragment through its fetchData().
 */
package com.dalnorix.modules.talking.ui;

class TalkingRefreshRunnable implements Runnable {
    final TalkingRefreshListener listener;

    TalkingRefreshRunnable(TalkingRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.fetchData();
    }
}
