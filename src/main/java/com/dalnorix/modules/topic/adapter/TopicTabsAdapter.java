/*
 * Fills the topic tab strip: position 0 is a header built as IconViewHolder, position 1 is a tab
 * with a fixed label, and each later position p shows tabs[p - 2], so the count is tabs.size() +
 * 2. selectedTab holds the adapter position of the underlined tab and is public so other code can
 * change it.
 */
package com.dalnorix.modules.topic.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnorix.R;
import com.dalnorix.modules.topic.domain.SecondField;
import com.dalnorix.modules.topic.ui.TopicFragment;

import java.util.ArrayList;

public class TopicTabsAdapter extends RecyclerView.Adapter<ViewHolder> {

    private ArrayList<SecondField> tabs;
    final private int headerType=0;
    final private int tabType=1;
    /**
     * Starts at 1, the fixed tab; it is a strip position, so selecting tab list item k means
     * setting k + 2.
     */
    public int selectedTab = 1;
    TopicFragment fragment;

    public TopicTabsAdapter(TopicFragment fragment, ArrayList<SecondField> tabs) {
        this.fragment = fragment;
        this.tabs = tabs;
    }

    /**
     * Only stores the list; the strip shows it after the next refresh.
     */
    public void setTabs(ArrayList<SecondField> tabs) {
        this.tabs = tabs;
    }

    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return headerType;
        }else{
            return tabType;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==headerType) {
            return new IconViewHolder(this,LayoutInflater.from(fragment.getContext())
                    .inflate(R.layout.item_recyclerview_topic_tabs_header, parent, false));
        }else {
            return new TabViewHolder(this,LayoutInflater.from(fragment.getContext())
                    .inflate(R.layout.item_recyclerview_topic_tabs, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The header at position 0 is never bound here, so it keeps the content it was inflated
        // with.
        if(position>0) {
            TabViewHolder h=(TabViewHolder)holder;
            if(position==1){
                h.tabText.setText("我的关注");
            }else {
                // Position 4 shows tabs[2], since the header and the fixed tab come first.
                h.tabText.setText(tabs.get(position - 2).talking_type_name);
            }
            // Only the selected row shows its underline; the rest are INVISIBLE, so each tab keeps
            // the underline's space.
            if(position==selectedTab){
                h.tabLine.setVisibility(View.VISIBLE);
            }else{
                h.tabLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return tabs.size()+2;
    }

}
