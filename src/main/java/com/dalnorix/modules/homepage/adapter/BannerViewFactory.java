package com.dalnorix.modules.homepage.adapter;

/**
 * Supplies a fresh image holder for each banner page.
 */
class BannerViewFactory implements com.bigkoo.convenientbanner.b.a {
    final HomePageAdapter adapter;

    BannerViewFactory(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object a() {
        return createBannerView();
    }

    /**
     * Each call gives a new holder with its own ImageView, so pages never share a view.
     */
    public BannerImageHolder createBannerView() {
        return new BannerImageHolder(this.adapter);
    }
}
