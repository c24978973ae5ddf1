/*
 * An rx Func1 that lets a Result through only when its code is 1; any other code toasts the server
 * message on the activity and returns false.
 */
package com.dalnorix.modules.signup.ui;

import com.dalnorix.modules.main.domain.Result;

class ResultCheckFunc implements rx.functions.Func1
{
	final Signup2Activity activity;

	ResultCheckFunc(Signup2Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public Object call(Object result)
	{
		return checkResult((Result<Object>) result);
	}

	public Boolean checkResult(Result<Object> result)
	{
		if (result.code != 1) {
			activity.showToast(result.msg);
			return false;
		}
		return true;
	}
}
