/*
 * Supplies ConvenientBanner with page holders: each createHolder call returns a new
 * BannerImageHolder tied to the same HomePageAdapter.
 */
package com.dalnorix.modules.homepage.adapter;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class BannerViewFactory implements CBViewHolderCreator {
    final HomePageAdapter adapter;

    BannerViewFactory(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object createHolder() {
        return createBannerView();
    }

    public BannerImageHolder createBannerView() {
        return new BannerImageHolder(this.adapter);
    }
}
