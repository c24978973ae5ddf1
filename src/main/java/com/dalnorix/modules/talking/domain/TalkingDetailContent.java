/*
 * Gson-mapped detail response with three parts under the keys talkingshow, paystate and
 * UserDetails: the talking itself, an order id and state, and a user's profile. The three parts
 * are inner classes, not static. Each part instance therefore holds a hidden reference to an outer
 * TalkingDetailContent. Java serialization of a part on its own also writes that outer object.
 */
package com.dalnorix.modules.talking.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TalkingDetailContent implements Serializable {
    @SerializedName("talkingshow")
    public TalkingshowEntity talkingshow;
    @SerializedName("paystate")
    public PayStateEntity payState;

    /**
     * The field name is capitalized as it stands, and the UserDetails key is matched
     * case-sensitively.
     */
    @SerializedName("UserDetails")
    public UserDetailsEntity UserDetails;

    public class TalkingshowEntity implements Serializable {

        @SerializedName("talking_id")
        public int talkingId;
        @SerializedName("talking_title")
        public String talkingTitle;
        @SerializedName("talking_tool")
        public String talkingTool;
        @SerializedName("talking_campus")
        public int talkingCampus;
        @SerializedName("talking_start_time")
        public long talkingStartTime;
        @SerializedName("talking_address")
        public String talkingAddress;
        @SerializedName("talking_user")
        public int talkingUser;
        /**
         * Price is a double here, as in TalkingListEntity, so fractional values are kept.
         */
        @SerializedName("talking_price")
        public double talkingPrice;
        @SerializedName("talking_main_picture")
        public String talkingMainPicture;
        @SerializedName("talking_info")
        public String talkingInfo;
        @SerializedName("talking_now_persion")
        public int talkingNowPersion;
        @SerializedName("talking_max_persion")
        public int talkingMaxPersion;
        @SerializedName("talking_target")
        public String talkingTarget;
        @SerializedName("talking_end_time")
        public long talkingEndTime;
        @SerializedName("talking_state")
        public int talkingState;
    }

    public class UserDetailsEntity implements Serializable {
        @SerializedName("user_id")
        public int userId;
        @SerializedName("user_name")
        public String userName;
        @SerializedName("user_title")
        public String userTitle;
        @SerializedName("user_photo")
        public String userPhoto;
        @SerializedName("user_register_time")
        public long userRegisterTime;
        @SerializedName("user_description")
        public String userDescription;
        @SerializedName("avg")
        public float avg;
    }

    public class PayStateEntity implements Serializable {
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("order_state")
        public int orderState;
    }

}
