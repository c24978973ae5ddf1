/*
 * Handles the response to a verification-code request from SignupActivity. On code 1, it starts an
 * SmsCountdown bound to the activity's auth-code button and log tag. Otherwise it toasts the
 * server message, and stream errors go to RetrofitClient.handleError.
 */
package com.dalnorix.modules.signup.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.signup.countdown.SmsCountdown;

import rx.Observer;

class VerifyCodeSubscriber implements Observer
{
	final SignupActivity activity;

	VerifyCodeSubscriber(SignupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onNext(Object o)
	{
		Result<Object> result = (Result<Object>) o;
		onVerifyCodeResult(result);
	}

	@Override
	public void onCompleted()
	{
	}

	@Override
	public void onError(Throwable e)
	{
		RetrofitClient.handleError(e, activity);
	}

	public void onVerifyCodeResult(Result<Object> result)
	{
		if (result.code == 1) { // 访问成功
			new SmsCountdown(activity.authCodeButton, activity.logTag).startCountdown(); // 开启倒计时
		} else {
			activity.showToast(result.msg);
		}
	}
}
