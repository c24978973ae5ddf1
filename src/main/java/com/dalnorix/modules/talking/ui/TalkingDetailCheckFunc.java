/*
 * Checks a detail response before it is used and acts on the screen when the check fails. A
 * not-logged-in reply opens the login screen, and any code other than 1 shows the error layout.
 * Both cases show a toast and return false.
 */
package com.dalnorix.modules.talking.ui;

import android.view.View;

import com.dalnorix.common.LoginGate;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.talking.domain.TalkingDetailContent;

import rx.functions.Func1;

class TalkingDetailCheckFunc implements Func1 {
    final TalkingDetailActivity activity;

    TalkingDetailCheckFunc(TalkingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object o) {
        return checkResult((Result<TalkingDetailContent>)o);
    }

    public Boolean checkResult(Result<TalkingDetailContent> result) {
        Boolean success = true;
        // The login check comes first, so a NotLogin message takes precedence even when the code
        // is also not 1.
        if (result.msg != null && result.msg.equals("NotLogin")) {
            LoginGate.openLoginScreen(activity);
            activity.showToast("您还未登录。");
            success = false;
        } else if (result.code != 1) {
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.showToast("服务器忙，请稍后再试");
            success = false;
        }
        return success;
    }
}
