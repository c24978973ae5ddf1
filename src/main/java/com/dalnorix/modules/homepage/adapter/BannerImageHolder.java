/*
 * Builds and fills one banner page for ConvenientBanner. createView makes a bare ImageView and
 * keeps it in a field, then UpdateUI loads the page's string into it as an image URL with Glide.
 */
package com.dalnorix.modules.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * One banner page. The view from createView is reused by the bind call that follows.
 */
public class BannerImageHolder implements Holder<String> {

    private ImageView imageView;
    final HomePageAdapter adapter;

    public BannerImageHolder(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // ALL keeps the image in the disk cache, centerCrop fills the view and crossFade fades it
        // in. The position argument is not used.
        Glide.with(context).load(data).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().into(imageView);
    }
}
