/*
 * Handles a campus pick in the spinner: it stores the new campus id, moves the highlight and
 * reloads the content for that campus.
 */
package com.dalnorix.modules.homepage.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalnorix.component.core.PreferenceStore;

class SchoolSelectListener implements AdapterView.OnItemSelectedListener {
    final HomeFragment fragment;

    SchoolSelectListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // setupSpinner selects selectedIndex itself, so that callback matches and is ignored, and
        // picking the current campus again does nothing.
        if (position != fragment.selectedIndex) {
            fragment.campusId = fragment.campuses.get(position).campus_id;
            PreferenceStore.setSchoolId(fragment.campusId);
            fragment.selectedIndex = position;
            fragment.spinnerAdapter.notifyDataSetChanged();
            //点击完加载说说
            //请求广告数据
            fragment.fetchTalkings();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
