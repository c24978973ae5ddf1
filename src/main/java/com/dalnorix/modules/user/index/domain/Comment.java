/*
 * One comment a user left on a talking, with its grade, text and a Long time value.
 */
package com.dalnorix.modules.user.index.domain;

/**
 * 评论
 */
public class Comment {
    public int user_id;
    public String user_name;
    public String user_photo;
    public int talking_id;
    public String talking_title;
    public int talking_comment_grade;
    public String talking_comment_content;
    public Long talking_comment_time;
}
