/*
 * Handles the response to the first signup request made from SignupActivity. Every result's
 * message is shown as a toast. On code 1, the phone number typed into the activity is stored as
 * the username, and then Signup2Activity is started.
 */
package com.dalnorix.modules.signup.ui;

import android.content.Intent;
import android.widget.Toast;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.main.domain.Result;

import rx.Observer;

class SignupResultSubscriber implements Observer
{
	final SignupActivity activity;

	SignupResultSubscriber(SignupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onNext(Object o)
	{
		Result<Object> result = (Result<Object>) o;
		showResult(result);
	}

	@Override
	public void onCompleted()
	{
		// Both terminal callbacks make the sign-up button clickable again, so it recovers however
		// the stream ends.
		activity.signUpButton.setClickable(true);
	}

	@Override
	public void onError(Throwable e)
	{
		activity.signUpButton.setClickable(true);
		// Errors also pass to RetrofitClient.handleError after the button is restored.
		RetrofitClient.handleError(e, activity);
	}

	public void showResult(Result<Object> result)
	{
		Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show();
		if (result.code == 1) {
			PreferenceStore.setUsername(activity.phoneInput.getText().toString());
			Intent intent = new Intent(activity, Signup2Activity.class);
			activity.startActivity(intent);
		}
	}
}
