package com.dalnorix.modules.user.center.domain;

import java.util.List;

/**
 * Bean form with accessors. Its entries are UserTopicList$ListEntity, not UserTopicDetail.
 */
public class UserTopicList {

    private int rows;

    private List<UserTopicList$ListEntity> list;

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setList(List<UserTopicList$ListEntity> list) {
        this.list = list;
    }

    public int getRows() {
        return rows;
    }

    public List<UserTopicList$ListEntity> getList() {
        return list;
    }

}
