package com.dalnorix.modules.user.center.ui.orderFragment.domain;

/**
 * The order the server made; its id goes on to payment.
 */
public class UserCreateOrder {
    public String order_id;
}
