/*
 * Receives the signOut reply. A result with code 1 erases the saved username and password,
 * broadcasts SignOutEvent, shows the server message, opens LoginActivity and closes the settings
 * screen. Any other code does nothing further, and request errors go to
 * RetrofitClient.handleError.
 */
package com.dalnorix.modules.user.setting;

import android.content.Intent;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.signup.ui.LoginActivity;
import com.dalnorix.modules.user.center.ui.SignOutEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

class LogoutSubscriber implements Observer {
    final LogoutConfirmListener logoutListener;

    LogoutSubscriber(LogoutConfirmListener listener) {
        this.logoutListener = listener;
    }

    @Override
    public void onNext(Object result) {
        handleLogoutResult((Result<Object>) result);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, logoutListener.activity);
    }

    public void handleLogoutResult(Result<Object> objectResult) {
        if (objectResult.code == 1) {
            // An empty stored username is what SettingActivity treats as logged out.
            PreferenceStore.setUsername("");
            PreferenceStore.setPassword("");
            EventBus.getDefault()
            .post(new SignOutEvent());
            logoutListener.activity.showToast(objectResult.msg);
            Intent intent = new Intent(logoutListener.activity, LoginActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above a LoginActivity already in the
            // task instead of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            logoutListener.activity.startActivity(intent);
            logoutListener.activity.finish();
        }
    }
}
