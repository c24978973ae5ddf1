/*
 * Handles taps on the name label once UserFragment.onResume installs it. A label of 登录 opens the
 * login screen through LoginGate with the fragment's host activity, and any other text opens
 * UserIndexActivity from the fragment.
 */
package com.dalnorix.modules.user.center.ui;

import android.content.Intent;
import android.view.View;

import com.dalnorix.common.LoginGate;
import com.dalnorix.modules.user.index.ui.UserIndexActivity;

class UserFragmentClickListener implements View.OnClickListener{
    final UserFragment fragment;

    UserFragmentClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
            if(fragment.nameText.getText().toString().equals("登录")) {
                LoginGate.openLoginScreen(fragment.activity);
            }
            else {
                fragment.startActivity(new Intent(fragment.activity, UserIndexActivity.class));
            }

    }
}
