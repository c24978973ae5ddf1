/*
 * Shows a header row followed by one row per TalkingLeafNodes tab. Position 0 maps to a
 * TalkingTabsHeaderHolder. Every later position maps to a TalkingTabViewHolder whose tab index is
 * position minus one. Binding sets the tab name, shows the indicator only on the tab equal to
 * selectedIndex, and wires a click that moves the fragment's ViewPager to that tab index.
 */
package com.dalnorix.modules.talking.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnorix.R;
import com.dalnorix.common.util.CommonUtils;
import com.dalnorix.modules.talking.domain.TalkingLeafNodes;
import com.dalnorix.modules.talking.ui.TalkingListFragment;

import java.util.ArrayList;

public class TalkingTabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    TalkingListFragment fragment;
    /**
     * Tab index, not adapter position, of the tab whose indicator shows; it is compared only
     * during binding, so rows must be rebound before a change appears.
     */
    public int selectedIndex = 0;
    private ArrayList<TalkingLeafNodes> tabs;
    private final int initialIndex = 0;

    public TalkingTabsAdapter(TalkingListFragment fragment, ArrayList<TalkingLeafNodes> tabs) {
        this.fragment=fragment;
        this.tabs = tabs;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position itself, so 0 is the header type and every tab row gets its own
        // type; RecyclerView then reuses a tab holder only at that same position.
        return position == 0 ?position: position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any non-zero type inflates a tab row.
        return viewType==0
                ?new TalkingTabsHeaderHolder(this, LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_talking_tabs_header, parent, false))
                :new TalkingTabViewHolder(this,LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_talking_tabs, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders need no binding, because their click handler is set when they are
        // created.
        if (holder instanceof TalkingTabViewHolder) {
            // position 0 is the header, so the tabs start at position 1
            int tabIndex = position - 1;

            ((TalkingTabViewHolder) holder).tabNameView.setText
                    (CommonUtils.nullToEmpty(tabs.get(tabIndex).talkingTypeName));

            // Example: with selectedIndex 0, position 1 (tab 0) shows the indicator and position 2
            // (tab 1) hides it; both branches run so a recycled row drops a stale indicator.
            if (selectedIndex == tabIndex)
                ((TalkingTabViewHolder) holder).indicatorView.setVisibility(View.VISIBLE);
            else
                ((TalkingTabViewHolder) holder).indicatorView.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new TalkingTabClickListener(this, tabIndex));
        }
    }


    @Override
    public int getItemCount() {
        // One extra slot for the header, so three tabs give four items; a null list gives zero,
        // and then even the header is not shown.
        return tabs!=null?tabs.size() + 1:0;
    }

}
