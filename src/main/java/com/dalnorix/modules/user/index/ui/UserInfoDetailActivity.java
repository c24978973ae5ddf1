/*
 * Builds a scrolling detail list for one resume section from two intent extras. onCreate chooses
 * the title and the fill method from "type". Each fill method adds one inflated row per entry
 * through addRow, and the three-line sections put their text through setLines.
 */
package com.dalnorix.modules.user.index.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.modules.user.index.domain.CampusExperience;
import com.dalnorix.modules.user.index.domain.Education;
import com.dalnorix.modules.user.index.domain.Prize;
import com.dalnorix.modules.user.index.domain.WorkExperience;

import java.util.ArrayList;

/**
 * Lists every entry of one resume section. Extra "type": 1 prizes, 2 education, 3 work, 4 campus
 * experience; extra "data": the list itself (null when the resume has not come yet).
 */
public class UserInfoDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout listLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_detail);
        setStatusBarColor(R.color.main_toolbar);
        ImageView backButton = (ImageView) findViewById(R.id.detail_back);
        TextView titleText = (TextView) findViewById(R.id.detail_title);
        listLayout = (LinearLayout) findViewById(R.id.detail_list);
        backButton.setOnClickListener(this);

        // getSerializableExtra returns null when "data" is absent. The cast then yields null, and
        // the null checks below skip filling.
        ArrayList<?> data = (ArrayList<?>) getIntent().getSerializableExtra("data");
        // A missing or unknown type defaults to 0 and matches no case. The title is left as the
        // layout has it, and the list stays empty.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                titleText.setText("荣誉奖励");
                // The element type is not checked here. A list of another type fails with
                // ClassCastException only when the loop reads its first element.
                if (data != null) fillAwards((ArrayList<Prize>) data);
                break;
            case 2:
                titleText.setText("教育经历");
                if (data != null) fillEducation((ArrayList<Education>) data);
                break;
            case 3:
                titleText.setText("工作经历");
                if (data != null) fillWorkExperience((ArrayList<WorkExperience>) data);
                break;
            case 4:
                titleText.setText("校园经历");
                if (data != null) fillCampusExperience((ArrayList<CampusExperience>) data);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view registered with this listener, so any click closes the
        // screen.
        finish();
    }

    private View addRow(int layout) {
        // The row is inflated with listLayout as parent so it gets that parent's layout params.
        // Passing true would attach it and return listLayout instead of the row, so it is added by
        // hand.
        View row = LayoutInflater.from(this).inflate(layout, listLayout, false);
        listLayout.addView(row);
        return row;
    }

    /**
     * Each null line becomes an empty string, so a row reused from the layout never shows
     * placeholder text.
     */
    private void setLines(View row, String line1, String line2, String line3) {
        ((TextView) row.findViewById(R.id.line1)).setText(line1 == null ? "" : line1);
        ((TextView) row.findViewById(R.id.line2)).setText(line2 == null ? "" : line2);
        ((TextView) row.findViewById(R.id.line3)).setText(line3 == null ? "" : line3);
    }

    /**
     * Prizes use their own award layout with two fields, not the three-line row.
     */
    private void fillAwards(ArrayList<Prize> prizes) {
        for (Prize prize : prizes) {
            View row = addRow(R.layout.item_award);
            ((TextView) row.findViewById(R.id.award_name)).setText(prize.prize_title == null ? "" : prize.prize_title);
            ((TextView) row.findViewById(R.id.time)).setText(prize.prize_time == null ? "" : prize.prize_time);
        }
    }

    /**
     * The first line is the campus name plus the degree in brackets, for example "X(Y)". A null
     * campus gives an empty line even when a degree exists. The second line joins academe, major
     * and ranking with em dashes, so a null academe with major "M" and ranking "R" gives "—M—R".
     */
    private void fillEducation(ArrayList<Education> educations) {
        for (Education education : educations) {
            setLines(addRow(R.layout.item_user_info_three_line),
                    education.education_campus_name == null ? "" : education.education_campus_name + (education.education_degree == null ? "" : "(" + education.education_degree + ")"),
                    (education.education_academe == null ? "" : education.education_academe) + (education.education_major == null ? "" : "\u2014" + education.education_major) + (education.education_ranking == null ? "" : "\u2014" + education.education_ranking),
                    education.education_time);
        }
    }

    private void fillWorkExperience(ArrayList<WorkExperience> works) {
        for (WorkExperience work : works) {
            setLines(addRow(R.layout.item_user_info_three_line),
                    work.work_experience_place, work.work_experience_role, work.work_experience_time);
        }
    }

    private void fillCampusExperience(ArrayList<CampusExperience> campuses) {
        for (CampusExperience campus : campuses) {
            setLines(addRow(R.layout.item_user_info_three_line),
                    campus.campus_experience_title, campus.campus_experience_descript, campus.campus_experience_time);
        }
    }
}
