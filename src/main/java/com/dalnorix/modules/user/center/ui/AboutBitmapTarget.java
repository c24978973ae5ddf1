/*
 * Glide target for a bitmap load on UserAboutActivity. Once the bitmap is ready it goes to the
 * activity's saveShareImage, and no other callback is overridden.
 */
package com.dalnorix.modules.user.center.ui;

import android.graphics.Bitmap;

class AboutBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final UserAboutActivity activity;

    AboutBitmapTarget(UserAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        activity.saveShareImage(bitmap);
    }


}
