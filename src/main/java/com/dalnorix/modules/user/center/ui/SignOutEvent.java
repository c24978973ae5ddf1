package com.dalnorix.modules.user.center.ui;

/**
 * 退出登录后重置用户信息.
 */
public class SignOutEvent {
}
