/*
 * Keeps LaunchNewActivity's three dot indicators in step with the selected guide page and reveals
 * the enter view when the last page is selected. It writes the activity's package-private dot and
 * enterText fields, which initViews fills before it registers this listener. Scroll and state
 * callbacks are left empty.
 */
package com.dalnorix.modules.launch.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalnorix.R;

class LaunchNewPageChangeListener implements ViewPager.OnPageChangeListener{

    final LaunchNewActivity activity;

    LaunchNewPageChangeListener(LaunchNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
        // 切换小圆点
        switch (position) {
            // Pages 0 and 1 leave enterText as it is, so once shown on page 2 it stays visible
            // after swiping back.
            case 0:
                activity.dot0.setImageResource(R.mipmap.circle_selected);
                activity.dot1.setImageResource(R.mipmap.circle_unselected);
                activity.dot2.setImageResource(R.mipmap.circle_unselected);
                break;
            case 1:
                activity.dot0.setImageResource(R.mipmap.circle_unselected);
                activity.dot1.setImageResource(R.mipmap.circle_selected);
                activity.dot2.setImageResource(R.mipmap.circle_unselected);
                break;

            case 2:
                activity.enterText.setVisibility(View.VISIBLE);
                activity.dot0.setImageResource(R.mipmap.circle_unselected);
                activity.dot1.setImageResource(R.mipmap.circle_unselected);
                activity.dot2.setImageResource(R.mipmap.circle_selected);
                activity.enterText.setVisibility(View.VISIBLE);
                break;

            // Positions above 2 change nothing, since the adapter serves three pages.
            default:
                break;
        }
    }
}
