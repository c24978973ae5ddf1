/*
 * Serializable comment holding author name, id and text.
 */
package com.dalnorix.modules.topic.domain;

import java.io.Serializable;

//    评论内容
public class TopicComment implements Serializable {
    public String user_name;
    public int id;
    public String context;
}
