package com.dalnorix.modules.user.index.ui;

import android.app.Activity;

/**
 * Kept by UserIndexActivity; holds the activity it was made for.
 */
class ActivityHelper {
    final Activity activity;

    ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
