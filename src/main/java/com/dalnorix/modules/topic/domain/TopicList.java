/*
 * Generic page of results: a row count and the items of type T.
 */
package com.dalnorix.modules.topic.domain;

import java.util.ArrayList;

//分页列表
public class TopicList<T> {

    public int rows;
    public ArrayList<T> list;
}
