/*
 * Moves the fragment's ViewPager to the page whose index equals the tab index given at
 * construction.
 */
package com.dalnorix.modules.talking.adapter;

import android.view.View;

class TalkingTabClickListener implements View.OnClickListener{
       final int position;
       final TalkingTabsAdapter adapter;

    TalkingTabClickListener(TalkingTabsAdapter adapter, int tabIndex) {
        this.adapter=adapter;
        // position holds the zero-based tab index, one less than the adapter position because of
        // the header.
        this.position=tabIndex;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.viewPager.setCurrentItem(position);
    }
}
