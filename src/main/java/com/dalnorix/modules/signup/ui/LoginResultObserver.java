/*
 * Applies the login reply to LoginActivity on the main thread. On status 1 it may open the main
 * screen, stores the typed phone and password, posts a RefreshEvent on the default EventBus and
 * finishes the login screen. On any other status it toasts the server message. Completion and
 * errors both make the login button clickable again.
 */
package com.dalnorix.modules.signup.ui;

import android.content.Intent;

import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.main.ui.DalnoRixActivity;
import com.dalnorix.modules.user.center.ui.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

class LoginResultObserver implements Observer {

    final LoginActivity activity;

    LoginResultObserver(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        handleResult((Result)result);
    }

    @Override
    public void onCompleted() {
        // onCompleted follows onNext, so after a success this runs on a screen that is already
        // finishing.
        activity.loginButton.setClickable(true);
    }

    @Override
    public void onError(Throwable e) {
        activity.loginButton.setClickable(true);
        activity.showToast("");
    }

    public void handleResult(Result<Object> result){
        if(result.code == 1) {
            //启动主界面
            if(activity.skipToDalnoRix) {
                Intent intent = new Intent(activity,DalnoRixActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
            activity.showToast("");
            // The fields are read when the reply arrives, not when the request was sent, so edits
            // made during the request are what get stored.
            PreferenceStore.setUsername(activity.phoneInput.getText().toString());
            PreferenceStore.setPassword(activity.passwordInput.getText().toString());
            EventBus.getDefault().post(new RefreshEvent());
            activity.finish();
        }
        else {
            activity.showToast(result.msg);
        }
    }
}
