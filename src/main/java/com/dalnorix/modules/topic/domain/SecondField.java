/*
 * Second-level field whose hashCode is its id and whose equals compares hash codes only, so equal
 * ids mean equal objects.
 */
package com.dalnorix.modules.topic.domain;

import java.io.Serializable;

//二级分类实体类
public class SecondField implements Serializable {
    public int talking_type_id;
    public String talking_type_name;

    @Override
    public int hashCode() {
        return talking_type_id;
    }

    @Override
    public boolean equals(Object obj) {

        return obj.hashCode() == hashCode();
    }
}
