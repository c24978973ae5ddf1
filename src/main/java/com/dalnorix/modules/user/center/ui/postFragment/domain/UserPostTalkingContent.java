/*
 * Page response: the mappers store count as totalCount and pass rows on.
 */
package com.dalnorix.modules.user.center.ui.postFragment.domain;

import java.util.ArrayList;

public class UserPostTalkingContent {//发布约单服务器端返回的实体类
    public int count;
    public ArrayList<UserPostTalkingDetail> rows;
}
