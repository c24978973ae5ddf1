/*
 * Drop-down adapter that highlights the chosen campus: each row's text comes from the fragment's
 * campuses list at that position, not from the names passed in, and the row at selectedIndex gets
 * the selected background and a visible indicator.
 */
package com.dalnorix.modules.homepage.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnorix.R;

import java.util.List;

//定制下拉时弹出的Spinner item
class CampusSpinnerAdapter extends ArrayAdapter<String> {
    final HomeFragment fragment;

    CampusSpinnerAdapter(HomeFragment homeFragment, Context context, int layoutResource, List<String> spinnerArray) {
        super(context, layoutResource, spinnerArray);
        fragment = homeFragment;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Recycled rows come back with their old look, so both branches below must set the
        // background and the indicator, or a reused row could keep a stale highlight.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_homepage_spinner_dropdown, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textView)).setText(fragment.campuses.get(position).campus_name);
        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.border);
        View indicator = convertView.findViewById(R.id.indicator);
        // SchoolSelectListener updates selectedIndex and then calls notifyDataSetChanged, so the
        // rows are redrawn with the new highlight.
        if (fragment.selectedIndex == position) {
            layout.setBackgroundResource(R.color.spinner_dropdown_selected_bc);
            indicator.setVisibility(View.VISIBLE);
        } else {
            layout.setBackgroundResource(R.color.spinner_dropdown_default_bc);
            indicator.setVisibility(View.GONE);
        }
        return convertView;
    }
}
