/*
 * Serves the post pager from the activity's fragments list: page i is fragments.get(i), and the
 * count is the list's size, read afresh on every call.
 */
package com.dalnorix.modules.user.center.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class PostPagerAdapter extends FragmentStatePagerAdapter {
    final UserPostActivity activity;
    public PostPagerAdapter(UserPostActivity activity,FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity=activity;
    }

    @Override
    public Fragment getItem(int i) {
        return activity.fragments.get(i);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
