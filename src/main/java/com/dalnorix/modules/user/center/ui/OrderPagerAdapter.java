/*
 * Feeds the order pager straight from the activity's fragments list, so page i is fragments.get(i)
 * and the page count is the list's size.
 */
package com.dalnorix.modules.user.center.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class OrderPagerAdapter extends FragmentStatePagerAdapter {
    final UserOrderActivity activity;
    /**
     * The list is read on every call, so it must be filled before the pager asks for pages.
     */
    public OrderPagerAdapter(UserOrderActivity activity,FragmentManager fm) {
        super(fm);
        this.activity=activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
