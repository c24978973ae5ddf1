package com.dalnorix.modules.user.center.ui.orderFragment.domain;

import java.util.ArrayList;

/**
 * One page of orders: count becomes the fragment's totalCount; rows is appended to its orders.
 */
public class UserOrderContent {
    public int count;
    public ArrayList<UserOrderDetail> rows;
}
