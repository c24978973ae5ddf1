/*
 * A list of topic details together with a row count.
 */
package com.dalnorix.modules.topic.domain;

import java.util.ArrayList;

//领域相关话题列表
public class TopicContent {
    public ArrayList<TopicContentDetail> list;
    public int row;
}
