/*
 * Receives the version reply: onNext stores its data in UpdateManager.version, then onCompleted
 * runs handleVersionResult with the stored action type. Exceptions from that step are logged
 * rather than thrown. A failed request reaches onError and, under the Rx contract, never
 * completes, so no dialog appears.
 */
package com.dalnorix.modules.user.setting.update;

import android.content.Context;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.modules.main.domain.Result;

import rx.Subscriber;

class VersionCheckSubscriber extends Subscriber {
    final UpdateManager manager;
    final Context context;
    final int actionType;

    VersionCheckSubscriber(UpdateManager manager, Context context, int actionType) {
        this.manager = manager;
        this.context = context;
        this.actionType = actionType;
    }

    @Override
    public void onNext(Object result) {
        // This is a raw Subscriber, so the item is cast to Result without a type check.
        onVersionLoaded((Result<Version>) result);
    }

    @Override
    public void onCompleted() {
        try {
            manager.handleVersionResult(context, actionType);
        } catch (Exception e) {
            AppLog.logError(e.toString());
        }
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, context);
    }

    public void onVersionLoaded(Result<Version> versionResult) {
        manager.version = versionResult.data;
    }
}
