/*
 * Handles the reply to a confirm-order request started by OrderAdapter.confirmOrder, and closes
 * that request's progress dialog.
 */
package com.dalnorix.modules.user.center.ui.orderFragment.adapter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.main.domain.Result;

import rx.Observer;

class ConfirmOrderCallback implements Observer {
    final OrderAdapter adapter;
    final ProgressDialog dialog;
    ConfirmOrderCallback(OrderAdapter adapter,ProgressDialog dialog){
        this.adapter=adapter;
        this.dialog=dialog;
    }

    @Override
    public void onCompleted() {
        // The dialog closes here on normal completion and in onError, the two ways the stream
        // ends.
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, adapter.fragment.getContext());
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

    @Override
    public void onNext(Object o) {
        handleConfirmResult((Result<Object>) o);
    }

    public void handleConfirmResult(Result<Object> result) {
        // A null result is ignored. Code 1 reloads the order fragment before the success toast;
        // any other code shows the failure toast with the server's msg appended.
        if (result != null) {
            if (result.code == 1) {
                adapter.fragment.reload();
                Toast.makeText(adapter.fragment.getActivity(), "确认成功!", Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(adapter.fragment.getActivity(), "确认失败!"+result.msg, Toast.LENGTH_LONG).show();

            }
        }
    }
}
