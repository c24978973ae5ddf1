/*
 * Delayed refresh step that empties the activity's answers list, then asks for page 1 through the
 * activity's fetchData.
 */
package com.dalnorix.modules.user.center.ui;

class AnswerRefreshRunnable implements Runnable {
    final AnswerRefreshListener listener;

    AnswerRefreshRunnable(AnswerRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.activity.answers.clear();
        listener.activity.fetchData(1);
    }

}
