/*
 * Serializable basic profile of one user, passed to the profile fragment as an argument. The
 * profile screens read it as follows: user_sex "0" shows the girl icon, user_student_check_result
 * 1 shows the student badge, and the skill and followAreas lists become tag rows.
 */
package com.dalnorix.modules.user.index.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 用户基本信息
 */
public class UserInfo implements Serializable{
    public int user_id;
    public String user_name;
    public String user_photo;
    public String user_sex;
    public String user_title;
    public String user_description;
    public String user_campus_name;
    public String user_major;
    public String user_academe;
    public int user_student_check_result;
    public Long user_birthday;
    public Long user_register_time;
    public boolean user_is_star;
    // 关注的领域
    public List<FollowAreas> followAreas;
    // 技能标签
    public List<Skill> skill;
    // 关注数
    public int attention;
}
