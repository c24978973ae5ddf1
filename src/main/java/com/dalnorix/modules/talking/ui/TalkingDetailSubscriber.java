/*
 * Shows a talk's detail on TalkingDetailActivity. The first content received fills the adapter,
 * the price and the join button, while every arrival hides the progress and error layouts and
 * shows the bottom bar. Completion and failure both hide the progress layout and dismiss the
 * dialog, and failure also shows the error layout and logs the error.
 */
package com.dalnorix.modules.talking.ui;

import android.view.View;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.modules.talking.domain.TalkingDetailContent;

import rx.Observer;

class TalkingDetailSubscriber implements Observer {
    final TalkingDetailActivity activity;
    /**
     * Set once the first content is applied, so later contents only refresh layout visibility and
     * leave the stored content and the buttons alone.
     */
    boolean loaded;

    TalkingDetailSubscriber(TalkingDetailActivity activity) {
        this.activity = activity;
        loaded = false;
    }

    @Override
    public void onNext(Object o) {
        showDetail((TalkingDetailContent)o);
    }

    @Override
    public void onCompleted() {
        activity.progressLayout.setVisibility(View.GONE);
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, activity);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.progressLayout.setVisibility(View.GONE);
        activity.progressDialog.dismiss();
        AppLog.logError(TalkingDetailActivity.tag, e.toString());
    }

    public void showDetail(TalkingDetailContent content) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.VISIBLE);
        activity.shareButton.setClickable(true);
        if (!loaded) {
            activity.content = content;
            activity.adapter.setContent(content);
            // The price is shown as a yuan sign followed by the server's value.
            activity.priceView.setText("￥" + content.talkingshow.talkingPrice);
            activity.recyclerView.setLoadState(101);
            loaded = true;
            // A talkingState of 100 gives the join button its fixed ended label and disables it.
            // Any other state sets the button from the order state.
            if (content.talkingshow.talkingState != 100) {
                updateOrderButton(content);
            } else {
                activity.joinButton.setText("已经结束");
                activity.joinButton.setClickable(false);
            }
        }
    }

    private void updateOrderButton(TalkingDetailContent content) {
        // The default branch covers every order state other than 1, 2 and 3 and enables the
        // button. State 1 changes only the label and leaves clickability unchanged, while states 2
        // and 3 disable the button.
        switch (content.payState.orderState) {
            default:
                activity.joinButton.setClickable(true);
                activity.joinButton.setText("立即参与");
                break;
            case 1:
                activity.joinButton.setText("立即付款");
                break;	//待付款
            case 2:
                activity.joinButton.setClickable(false);
                activity.joinButton.setText("已经付款");
                break;	//已经付款
            case 3:
                activity.joinButton.setClickable(false);
                activity.joinButton.setText("已确认");
                break;	//已确认
        }
    }
}
