/*
 * Serializable first-level field; lists of it are read from the object cache.
 */
package com.dalnorix.modules.topic.domain;

import java.io.Serializable;

//一级分类实体类
public class FirstField implements Serializable {
    public int talking_type_id;
    public String talking_type_name;
    public String talking_type_picture;
}
