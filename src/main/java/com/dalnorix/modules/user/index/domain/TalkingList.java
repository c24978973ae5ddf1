/*
 * Pairs an integer count with a list of TalkingInfo rows.
 */
package com.dalnorix.modules.user.index.domain;

import java.util.List;

/**
 * 活动列表
 */
public class TalkingList {
    public int count;
    public List<TalkingInfo> rows;
}
