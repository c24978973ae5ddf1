/*
 * Pairs an integer count with a list of Comment rows.
 */
package com.dalnorix.modules.user.index.domain;

import java.util.List;

/**
 * 评论列表
 */
public class CommentList {
    public int count;
    public List<Comment> rows;
}
