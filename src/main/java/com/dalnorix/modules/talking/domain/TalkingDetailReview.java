/*
 * Gson-mapped review page: all holds a count from the response, and list holds the review entries,
 * each with comment text, grade, time and the commenting user's name and photo.
 */
package com.dalnorix.modules.talking.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TalkingDetailReview implements Serializable {
    @SerializedName("all")
    public int all;
    @SerializedName("list")
    public List<ListEntity> list;

    /**
     * Static nested, so Gson can build entries on their own; talkingCommentUser is an int that
     * comes alongside userName and userPhoto.
     */
    public static class ListEntity implements Serializable {
        @SerializedName("talking_title")
        public String talkingTitle;
        @SerializedName("talking_comment_user")
        public int talkingCommentUser;
        @SerializedName("talking_comment_content")
        public String talkingCommentContent;
        @SerializedName("talking_comment_time")
        public long talkingCommentTime;
        @SerializedName("talking_comment_grade")
        public int talkingCommentGrade;
        @SerializedName("user_name")
        public String userName;
        @SerializedName("user_photo")
        public String userPhoto;
    }
}
