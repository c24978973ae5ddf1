/*
 * Plain bean for one show page: a root node id and the talkings under it, each a TalkingsEntity
 * whose private fields are reached only through getters and setters. No @SerializedName is used
 * and neither class is Serializable. If Gson fills them, it matches keys by field name, and those
 * names already use forms such as talking_id and talking_price. Unlike TalkingListEntity and the
 * detail parts, the price here is an int, and the entity also keeps root type, type, campus, user
 * and state values.
 */
package com.dalnorix.modules.talking.domain;

import java.util.List;

public class TalkingShowPageTalking {

    /**
     * Set and read only through the accessors below, which store and return it unchanged.
     */
    private int talking_RootNodeid;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * changes made through either side are shared.
     */
    private List<TalkingsEntity> talkings;

    public void setTalking_RootNodeid(int talking_RootNodeid) {
        this.talking_RootNodeid = talking_RootNodeid;
    }

    public void setTalkings(List<TalkingsEntity> talkings) {
        this.talkings = talkings;
    }

    public int getTalking_RootNodeid() {
        return talking_RootNodeid;
    }

    public List<TalkingsEntity> getTalkings() {
        return talkings;
    }

    /**
     * Static nested, so it can be created without a TalkingShowPageTalking instance.
     */
    public static class TalkingsEntity {
        private String talking_info;
        private int talking_user;
        private int talking_root_type;
        private int talking_now_persion;
        /**
         * The three times are longs, as in the Gson-mapped entities.
         */
        private long talking_start_time;
        private long talking_publish_time;
        private String talking_main_picture;
        private String talking_title;
        private int talking_max_persion;
        private int talking_campus;
        private int talking_type;
        /**
         * An int, while the Gson-mapped entities hold price as a double, so a fractional price
         * cannot be stored here.
         */
        private int talking_price;
        private int talking_id;
        private String talking_target;
        private int talking_state;
        private long talking_end_time;
        private String talking_address;

        /**
         * Each setter assigns its field as given with no checks, so negative counts or a now count
         * above the max are kept.
         */
        public void setTalking_info(String talking_info) {
            this.talking_info = talking_info;
        }

        public void setTalking_user(int talking_user) {
            this.talking_user = talking_user;
        }

        public void setTalking_root_type(int talking_root_type) {
            this.talking_root_type = talking_root_type;
        }

        public void setTalking_now_persion(int talking_now_persion) {
            this.talking_now_persion = talking_now_persion;
        }

        public void setTalking_start_time(long talking_start_time) {
            this.talking_start_time = talking_start_time;
        }

        public void setTalking_publish_time(long talking_publish_time) {
            this.talking_publish_time = talking_publish_time;
        }

        public void setTalking_main_picture(String talking_main_picture) {
            this.talking_main_picture = talking_main_picture;
        }

        public void setTalking_title(String talking_title) {
            this.talking_title = talking_title;
        }

        public void setTalking_max_persion(int talking_max_persion) {
            this.talking_max_persion = talking_max_persion;
        }

        public void setTalking_campus(int talking_campus) {
            this.talking_campus = talking_campus;
        }

        public void setTalking_type(int talking_type) {
            this.talking_type = talking_type;
        }

        public void setTalking_price(int talking_price) {
            this.talking_price = talking_price;
        }

        public void setTalking_id(int talking_id) {
            this.talking_id = talking_id;
        }

        public void setTalking_target(String talking_target) {
            this.talking_target = talking_target;
        }

        public void setTalking_state(int talking_state) {
            this.talking_state = talking_state;
        }

        public void setTalking_end_time(long talking_end_time) {
            this.talking_end_time = talking_end_time;
        }

        public void setTalking_address(String talking_address) {
            this.talking_address = talking_address;
        }

        /**
         * Each getter returns its field directly; String fields return null until set, and numeric
         * fields return 0.
         */
        public String getTalking_info() {
            return talking_info;
        }

        public int getTalking_user() {
            return talking_user;
        }

        public int getTalking_root_type() {
            return talking_root_type;
        }

        public int getTalking_now_persion() {
            return talking_now_persion;
        }

        public long getTalking_start_time() {
            return talking_start_time;
        }

        public long getTalking_publish_time() {
            return talking_publish_time;
        }

        public String getTalking_main_picture() {
            return talking_main_picture;
        }

        public String getTalking_title() {
            return talking_title;
        }

        public int getTalking_max_persion() {
            return talking_max_persion;
        }

        public int getTalking_campus() {
            return talking_campus;
        }

        public int getTalking_type() {
            return talking_type;
        }

        public int getTalking_price() {
            return talking_price;
        }

        public int getTalking_id() {
            return talking_id;
        }

        public String getTalking_target() {
            return talking_target;
        }

        public int getTalking_state() {
            return talking_state;
        }

        public long getTalking_end_time() {
            return talking_end_time;
        }

        public String getTalking_address() {
            return talking_address;
        }
    }
}
