/*
 * Fills the profile's first tab from the UserInfo passed in the arguments under "data". It shows
 * school and academy rows, skill tags, a student badge and follow-area tags, then requests the
 * résumé for user_id. ResumeSubscriber is given this fragment. The four fill methods each render
 * at most three items from educationList, prizeList, campusExperienceList and workExperienceList,
 * so those lists must be assigned before the methods are called. The "detail" links open
 * UserInfoDetailActivity with a whole list and a type code, so the full entries can be seen there.
 */
package com.dalnorix.modules.user.index.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.common.ApiService;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.widget.FlowLayout;
import com.dalnorix.modules.user.index.domain.CampusExperience;
import com.dalnorix.modules.user.index.domain.Education;
import com.dalnorix.modules.user.index.domain.FollowAreas;
import com.dalnorix.modules.user.index.domain.Prize;
import com.dalnorix.modules.user.index.domain.Skill;
import com.dalnorix.modules.user.index.domain.UserInfo;
import com.dalnorix.modules.user.index.domain.WorkExperience;

import java.util.ArrayList;

/**
 * 个人主页
 */
public class UserIndexFragment extends Fragment implements View.OnClickListener{

    // 绑定视图
    private View rootView;
    private TextView schoolText,academyText;
    private LinearLayout schoolWrapper,academyWrapper;
    private FlowLayout doWillTopicLayout;
    private LinearLayout doWillTopicWrapper;
    private FlowLayout careTopicLayout;
    private LinearLayout careTopicWrapper;
    private FlowLayout authenticationLayout;
    private LinearLayout authenticationWrapper;
    private LinearLayout educationWrapper;
    TextView educationDetail;
    private LinearLayout awardWrapper;
    TextView awardDetail;
    private LinearLayout massOrganizationWrapper;
    TextView massOrganizationDetail;
    private LinearLayout workingWrapper;
    TextView workingDetail;

    private ApiService apiService;
    private UserInfo userInfo;

    ArrayList<Education> educationList;
    ArrayList<Prize> prizeList;
    ArrayList<CampusExperience> campusExperienceList;
    ArrayList<WorkExperience> workExperienceList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across onCreateView calls, so the views, tags and résumé request are
        // built only once and the same view is returned afterwards.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_user_index,container,false);
            //绑定视图
            //学校视图
            schoolText = (TextView)rootView.findViewById(R.id.school_value);
            //包裹学校的canvas
            schoolWrapper = (LinearLayout)rootView.findViewById(R.id.school_wrapper);
            //专业视图
            academyText = (TextView)rootView.findViewById(R.id.academy_value);
            //专业包裹canvas
            academyWrapper = (LinearLayout)rootView.findViewById(R.id.academy_wrapper);
            //正在做/想做的采访课题
            doWillTopicLayout = (FlowLayout)rootView.findViewById(R.id.do_will_topic_layout);
            doWillTopicWrapper = (LinearLayout)rootView.findViewById(R.id.do_will_topic_wrapper);
            //关注的采访课题
            careTopicLayout = (FlowLayout)rootView.findViewById(R.id.care_topic_layout);
            careTopicWrapper = (LinearLayout)rootView.findViewById(R.id.care_topic_wrapper);
            //认证信息
            authenticationLayout = (FlowLayout)rootView.findViewById(R.id.authentication_layout);
            authenticationWrapper = (LinearLayout)rootView.findViewById(R.id.authentication_wrapper);
            //教育经历
            //查看更多
            educationDetail = (TextView) rootView.findViewById(R.id.education_detail);
            educationWrapper = (LinearLayout)rootView.findViewById(R.id.education_wrapper);
            //荣誉奖励
            awardDetail = (TextView) rootView.findViewById(R.id.award_detail);
            awardWrapper = (LinearLayout) rootView.findViewById(R.id.award_wrapper);
            //校园经历
            massOrganizationDetail = (TextView) rootView.findViewById(R.id.mass_organization_detail);
            massOrganizationWrapper = (LinearLayout)rootView.findViewById(R.id.mass_organization_wrapper);
            //工作经历
            workingDetail = (TextView) rootView.findViewById(R.id.working_detail);
            workingWrapper = (LinearLayout)rootView.findViewById(R.id.working_wrapper);

            apiService = RetrofitClient.getApiService(getActivity());
            //获取基本信息
            userInfo = (UserInfo)getArguments().getSerializable("data");
            //填充基本信息
            fillBasicInfo();
            //加载简历
            loadResume();
            //绑定点击事件
            bindDetailClicks();
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The type codes sent to the detail activity are 1 for prizes, 2 for education, 3 for work
        // and 4 for campus experience.
        switch (v.getId()){
            case R.id.education_detail:
                Intent schoolIt = new Intent(getActivity(),UserInfoDetailActivity.class);
                // An ArrayList goes through putExtra as a Serializable, which is why every element
                // class implements Serializable.
                schoolIt.putExtra("data",educationList);
                schoolIt.putExtra("type",2);
                startActivity(schoolIt);
                break;
            case R.id.award_detail:
                Intent awardIt = new Intent(getActivity(),UserInfoDetailActivity.class);
                awardIt.putExtra("type",1);
                awardIt.putExtra("data",prizeList);
                startActivity(awardIt);
                break;
            case R.id.mass_organization_detail:
                Intent massIt = new Intent(getActivity(),UserInfoDetailActivity.class);
                massIt.putExtra("data",campusExperienceList);
                massIt.putExtra("type",4);
                startActivity(massIt);
                break;
            case R.id.working_detail:
            Intent workingIt = new Intent(getActivity(),UserInfoDetailActivity.class);
            workingIt.putExtra("data",workExperienceList);
            workingIt.putExtra("type",3);
            startActivity(workingIt);
            break;
        }
    }

    /**
     * 加载简历
     */
    private void loadResume(){
        // The request runs on an io thread, and its results are delivered on the main thread,
        // where ResumeSubscriber can update the wrappers.
        apiService.getUserResume(userInfo.user_id)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ResumeSubscriber(UserIndexFragment.this));
    }

    /**
     * 绑定加载个人基本信息
     */
    private void fillBasicInfo(){
        if(userInfo != null) {
            /**
             * 学校
             */
            if(TextUtils.isEmpty(userInfo.user_campus_name)){
                schoolWrapper.setVisibility(View.GONE);
            }else{
                schoolWrapper.setVisibility(View.VISIBLE);
                schoolText.setText(userInfo.user_campus_name);
            }

            /**
             * 专业
             */
            if(TextUtils.isEmpty(userInfo.user_academe)){
                academyWrapper.setVisibility(View.GONE);
            }else{
                academyWrapper.setVisibility(View.VISIBLE);
                academyText.setText(userInfo.user_academe);
            }

            Resources resources = getResources();
            /**
             * topic
             */
            if(userInfo.skill != null && userInfo.skill.size()!=0){
                doWillTopicWrapper.setVisibility(View.VISIBLE);
                // Old tags are cleared first so that a repeated call does not duplicate them.
                doWillTopicLayout.removeAllViews();
                for(Skill skill:userInfo.skill){
                    TextView tipView = new TextView(getActivity());
                    tipView.setBackgroundResource(R.drawable.shape_item_talker_realm);
                    tipView.setText(skill.skill_name);
                    tipView.setTextSize(12.0f);
                    // setPadding takes pixels, while setTextSize(float) takes sp, so the tag
                    // padding does not scale with screen density.
                    tipView.setPadding(12, 12, 12, 12);
                    tipView.setTextColor(ContextCompat.getColor(getContext(), R.color.userIndexTagText));
                    ViewGroup.MarginLayoutParams vmlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Right and bottom margins of 15 pixels separate neighbouring tags
                    // horizontally and between rows.
                    vmlp.setMargins(0,0,15,15);
                    doWillTopicLayout.addView(tipView,vmlp);
                }
            }else{
                doWillTopicWrapper.setVisibility(View.GONE);
            }
            /**
             * 认证身份
             */
            authenticationLayout.removeAllViews();
            if(userInfo.user_student_check_result == 1){
                TextView tipView = new TextView(getActivity());
                tipView.setText(R.string.student_card);
                tipView.setTextSize(14.0f);
                tipView.setTextColor(ContextCompat.getColor(getContext(), R.color.userIndexTagText));
                // The student icon is drawn to the left of the text, with a 15-pixel gap.
                tipView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.authentication_student),null,null,null);
                tipView.setCompoundDrawablePadding(15);
                ViewGroup.MarginLayoutParams vmlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                vmlp.setMargins(0,0,45,15);
                authenticationLayout.addView(tipView,vmlp);
            }
            /**
             * 关注领域
             */
            careTopicLayout.removeAllViews();
            if(userInfo.followAreas != null && userInfo.followAreas.size()!=0){
                careTopicWrapper.setVisibility(View.VISIBLE);

                for(FollowAreas area: userInfo.followAreas){
                    TextView tipView = new TextView(getActivity());

                    tipView.setBackgroundResource(R.drawable.shape_item_talker_realm);
                    // A null type name becomes an empty tag instead of the text "null".
                    tipView.setText(area.talking_type_name==null?"":area.talking_type_name);
                    tipView.setTextSize(12.0f);
                    tipView.setPadding(12, 12, 12, 12);
                    tipView.setTextColor(ContextCompat.getColor(getContext(), R.color.userIndexTagText));

                    ViewGroup.MarginLayoutParams vmlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    vmlp.setMargins(0,0,15,15);

                    careTopicLayout.addView(tipView,vmlp);
                }
            }else{
                careTopicWrapper.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 填充教育信息
     */
    final void fillEducation(){
        educationWrapper.removeAllViews();
        // Math.min caps the preview at three entries; for example, five entries show indexes 0 to
        // 2, and an empty list shows nothing.
        for(int i=0;i<Math.min(3,educationList.size());i++){
            Education education = educationList.get(i);
            // Inflating against the wrapper with attachToRoot false applies the wrapper's layout
            // params; addView then attaches the row.
            View educationView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_info_three_line,educationWrapper,false);
            ((TextView)educationView.findViewById(R.id.line1)).setText(education.education_campus_name==null?"":education.education_campus_name + "(" + education.education_degree +")");
            ((TextView)educationView.findViewById(R.id.line2)).setText((education.education_academe==null?"":education.education_academe) + (education.education_major==null?"":"\u2014"+education.education_major) + (education.education_ranking==null?"":"\u2014"+education.education_ranking));
            ((TextView)educationView.findViewById(R.id.line3)).setText(education.education_time==null?"":education.education_time);
            educationWrapper.addView(educationView);
        }
    }

    /**
     * 填充荣誉
     */
    final void fillAwards(){
        awardWrapper.removeAllViews();
        for(int i=0;i<Math.min(3,prizeList.size());i++){
            Prize prize = prizeList.get(i);
            View prizeView = LayoutInflater.from(getActivity()).inflate(R.layout.item_award,awardWrapper,false);
            ((TextView)prizeView.findViewById(R.id.award_name)).setText(prize.prize_title==null?"":prize.prize_title);
            ((TextView)prizeView.findViewById(R.id.time)).setText(prize.prize_time==null?"":prize.prize_time);
            awardWrapper.addView(prizeView);
        }
    }

    /**
     * 填充校园经历
     */
    final void fillCampusExperience(){
        massOrganizationWrapper.removeAllViews();
        for(int i=0;i<Math.min(3,campusExperienceList.size());i++){
            CampusExperience campus = campusExperienceList.get(i);
            View campusView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_info_three_line,massOrganizationWrapper,false);
            ((TextView)campusView.findViewById(R.id.line1)).setText(campus.campus_experience_title==null?"":campus.campus_experience_title);
            ((TextView)campusView.findViewById(R.id.line2)).setText((campus.campus_experience_descript==null?"":campus.campus_experience_descript.replaceAll("\n","")));
            ((TextView)campusView.findViewById(R.id.line3)).setText(campus.campus_experience_time==null?"":campus.campus_experience_time);
            massOrganizationWrapper.addView(campusView);
        }
    }

    /**
     * 填充工作经历
     */
    final void fillWorkExperience(){
        workingWrapper.removeAllViews();
        for(int i=0;i<Math.min(3,workExperienceList.size());i++){
            WorkExperience work = workExperienceList.get(i);
            View workView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_info_three_line,workingWrapper,false);
            ((TextView)workView.findViewById(R.id.line1)).setText(work.work_experience_place==null?"":work.work_experience_place);
            ((TextView)workView.findViewById(R.id.line2)).setText(work.work_experience_role==null?"":work.work_experience_role);
            ((TextView)workView.findViewById(R.id.line3)).setText(work.work_experience_time==null?"":work.work_experience_time);
            workingWrapper.addView(workView);
        }
    }

    /**
     * Puts the profile in the arguments under "data", so it is restored with the fragment and read
     * in onCreateView.
     */
    public static Fragment newInstance(UserInfo userInfo){
        UserIndexFragment fragment = new UserIndexFragment();
        Bundle args = new Bundle();
        args.putSerializable("data",userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 绑定detail点击事件
     */
    private void bindDetailClicks(){
        // All four links share this fragment's onClick, which tells them apart by view id.
        awardDetail.setOnClickListener(this);
        educationDetail.setOnClickListener(this);
        workingDetail.setOnClickListener(this);
        massOrganizationDetail.setOnClickListener(this);
    }

}
