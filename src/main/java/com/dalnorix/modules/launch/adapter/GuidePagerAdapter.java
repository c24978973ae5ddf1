/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page's key object is the view
 * itself, so identity marks a match. Pages are added to the container on instantiate and removed
 * on destroy. The caller's list is held by reference.
 */
package com.dalnorix.modules.launch.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class GuidePagerAdapter extends PagerAdapter {

    private ArrayList<View> views;

    public GuidePagerAdapter(ArrayList<View> list) {
        views = list;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so a plain identity check
        // is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }
}
