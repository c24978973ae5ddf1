/*
 * Holder used by HomePageAdapter for banner and hot-topic rows. Only bannerView is looked up here;
 * descView stays null until the header branch of onCreateViewHolder assigns it.
 */
package com.dalnorix.modules.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dalnorix.R;

class BannerViewHolder extends RecyclerView.ViewHolder {
    final HomePageAdapter adapter;
    ConvenientBanner<String> bannerView;
    TextView descView;

    public BannerViewHolder(HomePageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        bannerView = (ConvenientBanner<String>) itemView.findViewById(R.id.image_switch_view);
    }
}
