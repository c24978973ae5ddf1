/*
 * Moves the order pager to the page whose index matches the tapped tab, so tabs and pages must be
 * in the same order.
 */
package com.dalnorix.modules.user.center.ui;

import android.support.design.widget.TabLayout;

class OrderTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final UserOrderActivity activity;
    OrderTabSelectedListener(UserOrderActivity activity){
        this.activity=activity;
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Leaving or re-tapping a tab needs no action here.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
