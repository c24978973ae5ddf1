/*
 * Gson-mapped profile of one talker, with each field bound to its JSON key by @SerializedName and
 * a nested list of skill areas.
 */
package com.dalnorix.modules.talking.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TalkerListEntity implements Serializable {
    @SerializedName("user_id")
    public int userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_photo")
    public String userPhoto;
    @SerializedName("user_title")
    public String userTitle;
    @SerializedName("user_sex")
    public int userSex;
    @SerializedName("user_major")
    public String userMajor;
    @SerializedName("user_talking_count")
    public int userTalkingCount;
    @SerializedName("user_student_check_result")
    public int userStudentCheckResult;
    @SerializedName("user_campus_name")
    public String userCampusName;
    /**
     * The key is user_SkillArea in mixed case; Gson matches keys exactly, so this spelling must
     * follow the response.
     */
    @SerializedName("user_SkillArea")
    public List<UserSkillAreaEntity> userSkillArea;

    /**
     * Static nested, so Gson can create each skill area without an outer instance; it pairs a
     * talking type id with its name.
     */
    public static class UserSkillAreaEntity implements Serializable {
        @SerializedName("talking_type_id")
        public int talkingTypeId;
        @SerializedName("talking_type_name")
        public String talkingTypeName;
    }
}
