package com.dalnorix.modules.user.center.ui;

//刷新我的界面数据
public class RefreshEvent {
}
