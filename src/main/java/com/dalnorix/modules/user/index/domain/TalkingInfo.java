/*
 * Serializable summary of one talking a user published: title, main picture, price, address, start
 * and end times as Long, maximum and current participant counts, id and target.
 */
package com.dalnorix.modules.user.index.domain;

import java.io.Serializable;

/**
 * TA发布的活动
 */
public class TalkingInfo implements Serializable {
    public String talking_title;
    public String talking_main_picture;
    public float talking_price;
    public String talking_address;
    public Long talking_start_time;
    public Long talking_end_time;
    public int talking_max_persion;
    public int talking_now_persion;
    public int talking_id;
    public String talking_target;
}
