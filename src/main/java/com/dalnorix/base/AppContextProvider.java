package com.dalnorix.base;

import android.content.Context;

/**
 * Gives code outside the UI the application's context.
 */
public final class AppContextProvider {

    static Context context;

    public static Context getContext() {
        return context;
    }
}
