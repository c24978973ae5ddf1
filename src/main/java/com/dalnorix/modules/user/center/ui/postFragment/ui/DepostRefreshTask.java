/*
 * Clears the fragment's list and then fetches page 1; because the list is now empty, fetchData
 * takes the network path.
 */
package com.dalnorix.modules.user.center.ui.postFragment.ui;

class DepostRefreshTask implements Runnable {
    final DepostRefreshListener listener;

    DepostRefreshTask(DepostRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.talkingList.clear();
        listener.fragment.fetchData(1);
    }
}
