/*
 * Runs after the refresh delay, clears the talkers, tells the adapter so the empty list is drawn,
 * and then loads page 1.
 */
package com.dalnorix.modules.talking.ui;

class TalkerRefreshRunnable implements Runnable {
    final TalkerListRefreshListener listener;

    TalkerRefreshRunnable(TalkerListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.talkers.clear();
        // Notifying before the fetch stops the adapter from showing rows that are no longer in the
        // list.
        listener.fragment.recyclerView.getAdapter().notifyDataSetChanged();
        listener.fragment.fetchData(1);
    }
}
