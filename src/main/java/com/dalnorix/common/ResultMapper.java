/*
 * Filters server Result objects in an Rx map step. Code 1 passes the Result through; any other
 * code shows its msg as a toast and yields null.
 */
package com.dalnorix.common;

import android.content.Context;
import android.widget.Toast;

import com.dalnorix.modules.main.domain.Result;

import rx.functions.Func1;

final class ResultMapper implements Func1 {
	
	final Context context;
	
	ResultMapper(Context context) {
		this.context = context;
	}
	
	@Override
	public Object call(Object result) {
		return checkResult((Result<Object>) result);
	}
	
    public Object checkResult(Result<Object> result) {
    	
    	Object ret = null;
        switch (result.code) {
            case 1:
            	ret = result;
                break;
            default:
                // A Toast needs a Looper thread, so this map must run after observeOn(mainThread),
                // as it does in LoginGate.
                Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
            	break;
        }
        
        return ret;

    }

}
