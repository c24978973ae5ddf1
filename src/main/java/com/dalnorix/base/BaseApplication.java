/*
 * Application base that stores itself in AppContextProvider's package field on creation.
 */
package com.dalnorix.base;

import android.app.Application;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextProvider.context = this;
    }
}
