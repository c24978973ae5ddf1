package com.dalnorix.modules.user.index.domain;

import java.util.ArrayList;

/**
 * 简历
 */
public class Resume {
    // 荣誉奖励
    public ArrayList<Prize> prize;
    // 校园经历
    public ArrayList<CampusExperience> campusExperience;
    // 工作经历
    public ArrayList<WorkExperience> workExperience;
    // 教育经历
    public ArrayList<Education> education;
}
