/*
 * Passes each newly selected page index to the post activity's updateTabs, so swiping keeps the
 * tabs in step; scroll progress and scroll state are ignored.
 */
package com.dalnorix.modules.user.center.ui;

import android.support.v4.view.ViewPager;

class PostPageChangeListener implements ViewPager.OnPageChangeListener {
    final UserPostActivity activity;
    PostPageChangeListener(UserPostActivity activity){
        this.activity=activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        activity.updateTabs(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
