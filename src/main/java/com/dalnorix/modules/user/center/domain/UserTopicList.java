/*
 * Same rows-plus-list shape as UserTopicContent, but with private fields behind getters and
 * setters. Nothing is computed: each getter returns the last value set, or 0 or null if none was.
 * The nested entry type carries the five fields of UserTopicDetail under the same names and types.
 */
package com.dalnorix.modules.user.center.domain;

import java.util.List;

/**
 * Bean form with accessors. Its entries are ListEntity, not UserTopicDetail.
 */
public class UserTopicList {

    private int rows;

    private List<ListEntity> list;

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getRows() {
        return rows;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Static, so entries can be created without an enclosing UserTopicList instance; like the
     * outer class, it only stores and returns what its setters receive.
     */
    public static class ListEntity {
        private long create_time;
        private String answerContent;
        private String tile;
        private int answerNum;
        private int id;

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public void setTile(String tile) {
            this.tile = tile;
        }

        public void setAnswerNum(int answerNum) {
            this.answerNum = answerNum;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public String getTile() {
            return tile;
        }

        public int getAnswerNum() {
            return answerNum;
        }

        public int getId() {
            return id;
        }
    }
}
