package com.dalnorix.modules.user.center.ui;

import com.dalnorix.common.LoginGate;

/**
 * After login, fetches the user data again into the observer that LoginCheckFunc holds.
 */
class FetchDataCallback extends LoginGate {
    final LoginCheckFunc parent;
    FetchDataCallback(LoginCheckFunc parent){
        this.parent=parent;
    }

    @Override
    public void onLoggedIn() {
        // Logged in again, so the name opens the profile again rather than the login screen.
        parent.fragment.nameText.setOnClickListener(new UserFragmentClickListener(parent.fragment));
        parent.fragment.fetchDataByNetWork(parent.observer, null);
    }
}
