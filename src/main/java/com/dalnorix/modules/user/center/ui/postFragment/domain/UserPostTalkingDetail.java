package com.dalnorix.modules.user.center.ui.postFragment.domain;

import java.io.Serializable;

/**
 * The same objects fill the adapter rows and the page 1 list cached by the observers.
 */
public class UserPostTalkingDetail implements Serializable{//发布约单活动的实体类
    public int talking_id;//实体类id
    public String talking_title;//约单标题
    public String talking_main_picture;//主图
    public String talking_address;//约单地址
    public String talking_target;//约单目的地
    public long talking_start_time;//开始的时间
    public long talking_end_time;//结束的时间
    public float talking_price;//约单的价格
    public int talking_max_persion;//活动最多人数

    public int talking_now_persion;//活动现在人数
}
