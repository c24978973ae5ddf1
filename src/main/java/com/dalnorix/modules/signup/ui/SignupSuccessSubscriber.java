/*
 * Handles the final signup response from Signup2Activity. On code 1, it returns to
 * DalnoRixActivity and posts a RefreshEvent on the default EventBus so that subscribers reload the
 * profile. Any other code shows a toast, and stream errors go to RetrofitClient.handleError.
 */
package com.dalnorix.modules.signup.ui;

import android.content.Intent;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.main.ui.DalnoRixActivity;
import com.dalnorix.modules.user.center.ui.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

class SignupSuccessSubscriber implements Observer
{
	final Signup2Activity activity;

	SignupSuccessSubscriber(Signup2Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onNext(Object o)
	{
		Result<Object> result = (Result<Object>) o;
		navigateHome(result);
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

	public void navigateHome(Result<Object> result)
	{
		if (result.code == 1) { // 注册成功
			Intent intent = new Intent(activity, DalnoRixActivity.class);
			// Together with SINGLE_TOP, CLEAR_TOP reuses an existing DalnoRixActivity in the task
			// and finishes the activities above it, including the signup screens.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			EventBus.getDefault().post(new RefreshEvent()); // 刷新个人中心个人信息
		} else { // 注册失败
			activity.showToast("");
		}
	}
}
