/*
 * Runs after the refresh delay and reloads page 1, which comes from the network because items was
 * already emptied.
 */
package com.dalnorix.modules.talking.ui;

class ShowItemsRefreshRunnable implements Runnable {
    final ShowItemsRefreshListener listener;

    ShowItemsRefreshRunnable(ShowItemsRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.fetchData(1);
    }
}
