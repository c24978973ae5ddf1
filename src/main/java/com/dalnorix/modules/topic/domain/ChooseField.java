package com.dalnorix.modules.topic.domain;

import java.io.Serializable;

//选定的分类实体类
public class ChooseField implements Serializable {
    /**
     * The second-level talking_type_id, so SecondField.equals matches it through hashCode.
     */
    public int id;
    public String name;

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ChooseField && ((ChooseField) obj).id == id;
    }
}
