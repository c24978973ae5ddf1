/*
 * Click handler that LoginCheckFunc puts on the name text when a result has code -1; a tap opens
 * the login screen.
 */
package com.dalnorix.modules.user.center.ui;

import android.view.View;

import com.dalnorix.common.LoginGate;

class LoginClickListener implements View.OnClickListener {
    final LoginCheckFunc parent;
    LoginClickListener(LoginCheckFunc parent){
        this.parent=parent;
    }

    @Override
    public void onClick(View v) {
        LoginGate.openLoginScreen(parent.fragment.activity);
    }
}
