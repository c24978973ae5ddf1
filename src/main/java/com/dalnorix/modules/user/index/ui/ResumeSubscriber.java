/*
 * Receives a user's resume and fills the profile fragment's four sections. Each list is stored on
 * the fragment before any fill method runs, so the fill methods, and any detail screen opened
 * later, always see a non-null list.
 */
package com.dalnorix.modules.user.index.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.index.domain.CampusExperience;
import com.dalnorix.modules.user.index.domain.Education;
import com.dalnorix.modules.user.index.domain.Prize;
import com.dalnorix.modules.user.index.domain.Resume;
import com.dalnorix.modules.user.index.domain.WorkExperience;

import java.util.ArrayList;

import rx.Observer;

/**
 * Hands the four resume lists to the fragment (a missing list as an empty one) and fills the
 * sections.
 */
class ResumeSubscriber implements Observer<Result<Resume>> {
    final UserIndexFragment fragment;

    ResumeSubscriber(UserIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Result<Resume> result) {
        // A failed code or null data returns before anything is touched. The fragment keeps its
        // earlier lists, and the sections are not redrawn.
        if (result.code != 1 || result.data == null) {
            return;
        }
        Resume resume = result.data;
        // For example, a resume with education null and prize holding two entries leaves an empty
        // education list and the same two-entry prize list.
        fragment.educationList = resume.education == null ? new ArrayList<Education>() : resume.education;
        fragment.prizeList = resume.prize == null ? new ArrayList<Prize>() : resume.prize;
        fragment.campusExperienceList = resume.campusExperience == null ? new ArrayList<CampusExperience>() : resume.campusExperience;
        fragment.workExperienceList = resume.workExperience == null ? new ArrayList<WorkExperience>() : resume.workExperience;
        // The fill calls come after all four assignments, so a section that reads another list
        // sees the new data.
        fragment.fillEducation();
        fragment.fillAwards();
        fragment.fillCampusExperience();
        fragment.fillWorkExperience();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, fragment.getActivity());
    }
}
