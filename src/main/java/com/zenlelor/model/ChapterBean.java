/*
 * Holds one chapter's id, name, subject id and status, with two question counts. Fields are filled
 * one by one through setters. Only the id, the name and ques_count can be read back.
 */
package com.zenlelor.model;

/**
 * One row of the content database's chapter table, plus the question counts the chapter lists
 * show.
 */
public class ChapterBean {

    private int chid;
    private String chname;
    private int subid;
    private String status;
    /**
     * ques_count has a getter, but test_que_count is only ever set, so this class cannot read it
     * back.
     */
    private int ques_count;
    private int test_que_count;

    public int getChid() {
        return chid;
    }

    public void setChid(int chid) {
        this.chid = chid;
    }

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public void setSubid(int subid) {
        this.subid = subid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getQues_count() {
        return ques_count;
    }

    public void setQues_count(int ques_count) {
        this.ques_count = ques_count;
    }

    public void setTest_que_count(int test_que_count) {
        this.test_que_count = test_que_count;
    }
}
