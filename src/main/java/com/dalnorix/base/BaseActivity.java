/*
 * Base screen for the app's activities. On creation it fetches the shared DiskCache into a public
 * field that subclasses read, and it gives them a short toast and status-bar tinting through
 * SystemBarTintManager.
 */
package com.dalnorix.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dalnorix.component.core.DiskCache;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class BaseActivity extends AppCompatActivity {

    /**
     * The app's one disk cache.
     */
    public DiskCache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cache stays null until this runs, so a subclass must call super.onCreate before it
        // touches cache.
        cache = DiskCache.getInstance(this);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tints the status bar with a colour resource.
     */
    public void setStatusBarColor(int colorRes) {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(colorRes);
    }
}
