/*
 * Serializable topic summary with title, text, cover, update time, answer count and like flag;
 * answerId defaults to -1.
 */
package com.dalnorix.modules.topic.domain;

import java.io.Serializable;

//   话题内容
public class TopicContentDetail implements Serializable {
    public int id;
    public String tile;
    public String context;
    //    话题图片地址
    public String cover_img;
    public long update_time;
    //    话题下面总回答数目
    public int answerNum;
    public int islike;
    //    用于标记用户回答的内容
    public int answerId = -1;
}
