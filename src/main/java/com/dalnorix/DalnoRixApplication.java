/*
 * Application class that runs the base class's setup first, then points the static storage paths
 * at the app's private files directory. It registers itself with ApplicationHolder, initialises
 * PreferenceStore and installs the crash handler.
 */
package com.dalnorix;

import com.dalnorix.base.BaseApplication;
import com.dalnorix.common.ApplicationHolder;
import com.dalnorix.component.core.CrashHandler;
import com.dalnorix.component.core.PreferenceStore;

import java.io.File;

public class DalnoRixApplication extends BaseApplication {

    /**
     * The app's storage root: logs in Log/, the disk cache in Data/.
     */
    public static String rootPath;
    public static String rootDir;
    public static File cacheDir;

    @Override
    public void onCreate() {
        super.onCreate();
        cacheDir = getFilesDir();
        // rootPath and rootDir get the same string, taken from cacheDir, so cacheDir must be set
        // on the line above first.
        rootPath = rootDir = cacheDir.getPath();
        ApplicationHolder.setApplication(this);
        PreferenceStore.init(this);
        CrashHandler.install(new CrashHandler(this));
    }
}
