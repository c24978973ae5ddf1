/*
 * Passes each page the pager selects to the fragment's selectTab. Scroll progress and scroll-state
 * changes are ignored.
 */
package com.dalnorix.modules.topic.ui;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final TopicFragment fragment;

    PageChangeListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
