/*
 * Turns the school list reply into spinner names on the main thread, storing the list on the
 * fragment and in the cache and finding the index of the stored campus. It returns null when the
 * reply has no data, which CampusNameSubscriber takes as a cue to fall back to the cache.
 */
package com.dalnorix.modules.homepage.ui;

import com.dalnorix.modules.homepage.domain.SchoolInfo;
import com.dalnorix.modules.main.domain.Result;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class CampusNameFunc implements Func1<Result<ArrayList<SchoolInfo>>, List<String>> {
    final HomeFragment fragment;

    CampusNameFunc(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public List<String> call(Result<ArrayList<SchoolInfo>> arrayListResult) {
        return extractCampusNames(arrayListResult);
    }

    public List<String> extractCampusNames(Result<ArrayList<SchoolInfo>> schoolInfoResponse) {
        // The reply itself is taken as non-null here, since CampusResultCheck has already read its
        // code.
        fragment.campuses = schoolInfoResponse.data;
        if (fragment.campuses != null) {
            List<String> campusNames = new ArrayList<>();
            fragment.cache.putObject("campus/getALLcampusname", (ArrayList<SchoolInfo>) fragment.campuses);
            int i = 0;
            // Only the first matching campus sets selectedIndex; if none matches, selectedIndex
            // keeps its earlier value, and setupSpinner then selects that.
            while (i < fragment.campuses.size()) {
                if (fragment.campuses.get(i).campus_id == fragment.campusId) {
                    fragment.selectedIndex = i;
                    break;
                }
                i++;
            }
            for (SchoolInfo campus : schoolInfoResponse.data) {
                campusNames.add(campus.campus_name);
            }
            return campusNames;
        }
        return null;
    }
}
