/*
 * Carries the same post fields as UserPostTalkingDetail, but as private fields behind getters and
 * setters, plus a count and a nested row type. None of the setters check their values, and each
 * getter returns the stored value or reference as it is.
 */
package com.dalnorix.modules.user.center.ui.postFragment.domain;

import java.util.List;

/**
 * Holds a count and rows in getter and setter form, with rows of
 * UserTalkingRowsEntity.
 */
public class UserPostTalkingList {

    /**
     * Stays 0 until setCount is called.
     */
    private int count;

    /**
     * Null until setRows is called; getRows then returns that same list, so changes made through
     * it show up in this object.
     */
    private List<UserTalkingRowsEntity> rows;

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<UserTalkingRowsEntity> rows) {
        this.rows = rows;
    }

    public int getCount() {
        return count;
    }

    public List<UserTalkingRowsEntity> getRows() {
        return rows;
    }

    /**
     * Has the same field names as UserPostTalkingDetail, each with a getter and a setter that
     * store and return it unchanged.
     */
    public static class UserTalkingRowsEntity {
        private String talking_target;

        private String talking_address;

        /**
         * Current and maximum person counts are plain ints, and no setter checks that the current
         * count stays within the maximum.
         */
        private int talking_now_persion;

        private long talking_end_time;

        private String talking_main_picture;

        private int talking_max_persion;

        /**
         * Held as an int, unlike the float in UserPostTalkingDetail, so a fractional price cannot
         * be stored here.
         */
        private int talking_price;

        private long talking_start_time;

        /**
         * The same key that UserPostTalkingDetail carries and that ItemClickListener uses to open
         * the detail screen.
         */
        private int talking_id;

        private String talking_title;

        public void setTalking_target(String talking_target) {
            this.talking_target = talking_target;
        }

        public void setTalking_address(String talking_address) {
            this.talking_address = talking_address;
        }

        public void setTalking_now_persion(int talking_now_persion) {
            this.talking_now_persion = talking_now_persion;
        }

        public void setTalking_end_time(long talking_end_time) {
            this.talking_end_time = talking_end_time;
        }

        public void setTalking_main_picture(String talking_main_picture) {
            this.talking_main_picture = talking_main_picture;
        }

        public void setTalking_max_persion(int talking_max_persion) {
            this.talking_max_persion = talking_max_persion;
        }

        /**
         * Takes an int, matching the field's type.
         */
        public void setTalking_price(int talking_price) {
            this.talking_price = talking_price;
        }

        public void setTalking_start_time(long talking_start_time) {
            this.talking_start_time = talking_start_time;
        }

        public void setTalking_id(int talking_id) {
            this.talking_id = talking_id;
        }

        public void setTalking_title(String talking_title) {
            this.talking_title = talking_title;
        }

        public String getTalking_target() {
            return talking_target;
        }

        public String getTalking_address() {
            return talking_address;
        }

        public int getTalking_now_persion() {
            return talking_now_persion;
        }

        public long getTalking_end_time() {
            return talking_end_time;
        }

        public String getTalking_main_picture() {
            return talking_main_picture;
        }

        public int getTalking_max_persion() {
            return talking_max_persion;
        }

        public int getTalking_price() {
            return talking_price;
        }

        public long getTalking_start_time() {
            return talking_start_time;
        }

        public int getTalking_id() {
            return talking_id;
        }

        public String getTalking_title() {
            return talking_title;
        }
    }
}
