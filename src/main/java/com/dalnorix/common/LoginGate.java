/*
 * Silently logs in again with the stored credentials and calls the caller's onLoggedIn when the
 * server accepts them; otherwise it can open the login screen. LoginSubscriber carries the outcome
 * back.
 */
package com.dalnorix.common;

import android.content.Context;
import android.content.Intent;

import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.signup.ui.LoginActivity;

import rx.android.schedulers.AndroidSchedulers;

public abstract class LoginGate {
    static final String logTag = LoginGate.class.getSimpleName();

    public static void requireLogin(Context context, LoginGate callback) {
        ensureLogin(context, true, callback);
    }

    public abstract void onLoggedIn();
    
    public static void ensureLogin(Context context, boolean openLoginIfNotLoggedIn, LoginGate callback) {
    	// With no stored username nothing is sent, and when the flag is false the callback never
    	// runs.
    	if (!PreferenceStore.getUsername().equals("")) {
    		// ResultMapper is applied after observeOn, so its failure toast runs on the main
    		// thread.
    		RetrofitClient.getApiService(context)
                    .login(1, PreferenceStore.getUsername(), PreferenceStore.getPassword())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultMapper(context))
                    .subscribe(new LoginSubscriber(callback, openLoginIfNotLoggedIn, context));       
    	} else if (openLoginIfNotLoggedIn){
    		openLoginScreen(context);
    	}
    }

    public static void openLoginScreen(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Needed because context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isSkip", false);
        context.startActivity(intent);
    }

}
