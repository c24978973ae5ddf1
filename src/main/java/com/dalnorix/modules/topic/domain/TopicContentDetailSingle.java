/*
 * Serializable detail of one topic: author id, intro, creation time, parent name, category name
 * and title.
 */
package com.dalnorix.modules.topic.domain;

import java.io.Serializable;

//单个话题数据
public class TopicContentDetailSingle implements Serializable {
    public int user_id;
    public String intro;
    public long create_time;
    public String parentName;
    public String talking_type_name;
    public String tile;
}
