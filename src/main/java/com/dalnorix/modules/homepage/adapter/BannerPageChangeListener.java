/*
 * Page listener for the home banner. All three callbacks are empty, so registering it leaves
 * paging behaviour unchanged.
 */
package com.dalnorix.modules.homepage.adapter;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final HomePageAdapter adapter;

    BannerPageChangeListener(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
