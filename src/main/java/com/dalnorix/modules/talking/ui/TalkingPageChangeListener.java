/*
 * Keeps the tab strip of TalkingListFragment following the pager by passing each selected page
 * index to scrollToTab. The scroll callbacks do nothing.
 */
package com.dalnorix.modules.talking.ui;

import android.support.v4.view.ViewPager;

class TalkingPageChangeListener  implements ViewPager.OnPageChangeListener {
    final TalkingListFragment fragment;

    TalkingPageChangeListener(TalkingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        fragment.scrollToTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
