package com.dalnorix.common;

import android.content.Context;

import com.dalnorix.base.AppContextProvider;
import com.dalnorix.base.BaseApplication;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the {@code Application} instance.
 * <p>
 * It is a *non-DI* holder for the application context. Beware.
 */
public final class ApplicationHolder {

    private static final AtomicReference<BaseApplication> application = new AtomicReference<>();

    public static Context getContext() {
        return AppContextProvider.getContext();
    }

    /**
     * Sets the {@link BaseApplication} instance; it can be set only once.
     *
     * @param applicaiton  the {@code Application} instance.
     */
    public static void setApplication(BaseApplication applicaiton) {
        if (applicaiton == null) throw new NullPointerException("applicaiton can not be null");

        if (application.getAndSet(applicaiton) != null) {
            throw new IllegalStateException("application can only be set once");
        }
    }
}
