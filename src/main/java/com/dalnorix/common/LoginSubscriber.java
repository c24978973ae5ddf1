/*
 * Receives the silent-login result. A non-null item runs the callback, while a null item or an
 * error opens the login screen only when the flag allows it.
 */
package com.dalnorix.common;

import android.content.Context;
import android.util.Log;

import com.dalnorix.component.core.AppLog;

import rx.Observer;

final class LoginSubscriber implements Observer<Object> {

	final Context context;
	final boolean openLoginIfNotLoggedIn;
	final LoginGate callback;

	LoginSubscriber(LoginGate callback, boolean openLoginIfNotLoggedIn, Context context) {
		this.callback = callback;
		this.openLoginIfNotLoggedIn = openLoginIfNotLoggedIn;
		this.context = context;
	}

	@Override
	public void onCompleted() {
		Log.i(LoginGate.logTag, "userLogin Completed!");
	}

	@Override
	public void onError(Throwable e) {
		AppLog.logError(LoginGate.logTag, e.toString());
		if (openLoginIfNotLoggedIn) {
			LoginGate.openLoginScreen(context);
		}
	}

	@Override
	public void onNext(Object object) {
		// ResultMapper turns any reply whose code is not 1 into null, so null here means the
		// server rejected the login.
		if (object != null) {
			callback.onLoggedIn();
		} else if (openLoginIfNotLoggedIn) {
			LoginGate.openLoginScreen(context);
		}
	}

}
