/*
 * Stores the signup credentials once an rx Observable emits a value. Each emitted value saves the
 * true name and password captured at construction into PreferenceStore and then calls the
 * activity's autoLogin. Errors go to RetrofitClient.handleError together with the activity.
 */
package com.dalnorix.modules.signup.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.main.domain.Result;

import rx.Observer;

class CredentialSaveSubscriber implements Observer
{
	final Signup2Activity activity;
	final String trueName, password;

	CredentialSaveSubscriber(Signup2Activity activity, String trueName, String password)
	{
		this.activity = activity;
		this.trueName = trueName;
		this.password = password;
	}

	@Override
	public void onNext(Object o)
	{
		Result<Object> result = (Result<Object>) o;
		saveCredentialsAndFinish(result);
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

	/**
	 * The result is never inspected here, so any value that reaches onNext saves the credentials
	 * and triggers the login.
	 */
	public void saveCredentialsAndFinish(Result<Object> result)
	{
		PreferenceStore.setTruename(trueName); // 保存用户名
		PreferenceStore.setPassword(password); // 保存密码
		activity.autoLogin();
	}
}
