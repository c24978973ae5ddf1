package com.dalnorix.modules.user.center.ui;

import com.dalnorix.common.LoginGate;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.center.domain.UserCenterInfo;

import rx.Observer;
import rx.functions.Func1;

/**
 * Lets a Result through only when its code is 1.
 */
class LoginCheckFunc implements Func1 {
    final UserFragment fragment;
    final Observer observer;
    LoginCheckFunc(UserFragment fragment,Observer observer){
        this.fragment=fragment;
        this.observer=observer;
    }

    @Override
    public Object call(Object o) {
        return checkLoginResult((Result<UserCenterInfo>)o);
    }

    public Boolean checkLoginResult(Result<UserCenterInfo> result) {
        // Code -1 needs a login. The name becomes a login button, and after login the data is
        // fetched again into the same observer.
        if (result.code == -1) {
            //设置监听以显示登陆界面
            fragment.nameText.setOnClickListener(new LoginClickListener(this));
            // 确保重新登录并获得数据
            LoginGate.ensureLogin(fragment.getContext(), false, new FetchDataCallback(this));

            return false;
        }
        // Any other failure leaves the shown and cached detail as they are, and shows the server's message.
        if (result.code != 1) {
            fragment.activity.showToast(result.msg);
            return false;
        }

        return true;
    }
}
