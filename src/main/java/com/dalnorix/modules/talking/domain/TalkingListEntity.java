/*
 * Gson-mapped row of the talking list. TalkingListAdapter2 shows its title, user name and title,
 * address, price, times and main picture. The click listener passes talkingId to the detail
 * screen.
 */
package com.dalnorix.modules.talking.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TalkingListEntity implements Serializable{
    @SerializedName("talking_id")
    public int talkingId;
    /**
     * String fields stay null when their keys are absent; the adapter passes the displayed ones
     * through CommonUtils.nullToEmpty before setting text.
     */
    @SerializedName("talking_title")
    public String talkingTitle;
    @SerializedName("talking_start_time")
    public long talkingStartTime;
    @SerializedName("talking_end_time")
    public long talkingEndTime;
    @SerializedName("talking_address")
    public String talkingAddress;
    @SerializedName("talking_tool")
    public String talkingTool;
    @SerializedName("talking_price")
    public double talkingPrice;
    @SerializedName("talking_main_picture")
    public String talkingMainPicture;
    @SerializedName("talking_now_persion")
    public int talkingNowPersion;
    @SerializedName("talking_max_persion")
    public int talkingMaxPersion;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_title")
    public String userTitle;
    @SerializedName("user_campus_name")
    public String userCampusName;
    @SerializedName("user_sex")
    public int userSex;
}
