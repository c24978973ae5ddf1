package com.dalnorix.modules.user.center.ui.orderFragment.domain;

import java.io.Serializable;

/**
 * One order row. Serializable, because the evaluate screen receives it whole as the "UserOrder"
 * extra.
 */
public class UserOrderDetail implements Serializable {
    public String order_id;//订单号
    public int order_state;//1未支付，2进行中，3待确认，4待评价，5已完成
    public double order_price;//订单价格
    public long order_creat_time;//下单时间
    public int talking_id;//约单id
    public String talking_title;//约单标题
    public String talking_address;//约单地址
    public String talking_main_picture;//主图
}
