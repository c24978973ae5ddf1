/*
 * Serializable answer with author, text, time, comment count and like flag; uid defaults to -1.
 */
package com.dalnorix.modules.topic.domain;

import java.io.Serializable;

//回答内容
public class TopicAnswer implements Serializable {
    public int uid = -1;
    public String user_name;
    //    用户头像地址
    public String user_photo;
    //    回答id
    public int id;
    //    回答内容
    public String context;
    //    回答时间
    public long time;
    //    评论个数
    public int commentNum;
    //  是否赞过
    public int islike;
}
