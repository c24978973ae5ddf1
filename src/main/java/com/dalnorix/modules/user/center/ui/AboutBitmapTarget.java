package com.dalnorix.modules.user.center.ui;

import android.graphics.Bitmap;

/**
 * Passes the loaded bitmap to UserAboutActivity.saveShareImage.
 */
class AboutBitmapTarget extends com.bumptech.glide.request.b.g<Bitmap> {
    final UserAboutActivity activity;

    AboutBitmapTarget(UserAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap bitmap, com.bumptech.glide.request.a.d<? super Bitmap> glideAnimation) {
        activity.saveShareImage(bitmap);
    }


}
