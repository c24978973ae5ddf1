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
        parent.fragment.fetchDataByNetWork(parent.observer, null);
    }
}
