/*
 * Creates the profile pager's pages on demand from the activity's userInfo.
 * FragmentStatePagerAdapter may destroy and recreate them, so userInfo must still be set each time
 * a page is requested.
 */
package com.dalnorix.modules.user.index.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The three pages of the profile, in the order of the tabs: profile, talkings, ratings.
 */
class UserIndexPagerAdapter extends FragmentStatePagerAdapter {
    final UserIndexActivity activity;

    UserIndexPagerAdapter(UserIndexActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return UserIndexFragment.newInstance(activity.userInfo);
            case 1:
                // This reads user_id, so activity.userInfo must be non-null before the pager asks
                // for page 1 or 2.
                return UserIndexTalkingFragment.newInstance(activity.userInfo.user_id);
            // Page 2 falls here. getCount returning 3 keeps the pager from asking for any higher
            // index.
            default:
                return UserIndexRatingFragment.newInstance(activity.userInfo.user_id);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
