package com.dalnorix.modules.user.center.ui.postFragment.domain;

import java.util.List;

/**
 * Holds a count and rows in getter and setter form, with rows of
 * UserPostTalkingList$UserTalkingRowsEntity.
 */
public class UserPostTalkingList {

    private int count;

    private List<UserPostTalkingList$UserTalkingRowsEntity> rows;

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<UserPostTalkingList$UserTalkingRowsEntity> rows) {
        this.rows = rows;
    }

    public int getCount() {
        return count;
    }

    public List<UserPostTalkingList$UserTalkingRowsEntity> getRows() {
        return rows;
    }


}
