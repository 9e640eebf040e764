/*
 * Mirrors a test row field for field. It holds ids, the chapter ids as one string, user and total
 * scores as floats, the date and time taken as strings, comments, and three int values. Every
 * field has a setter and none has a getter, so the object takes in a whole row but exposes
 * nothing.
 */
package com.zenlelor.model;

/**
 * A row of the test table as getAllAppearedTest reads it.
 */
public class Table_Test {

    private int id;
    private int userid;
    private String chapterids;
    private float userscore;
    /**
     * The date and the time required stay as the raw strings of the row. No parsing or format
     * check happens here.
     */
    private String testdate;
    private String timerequired;
    private String comments;
    private float testtotalscore;
    private int testtype;
    private int paidtest;
    private int pretestid;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setChapterids(String chapterids) {
        this.chapterids = chapterids;
    }

    public void setUserscore(float userscore) {
        this.userscore = userscore;
    }

    public void setTestdate(String testdate) {
        this.testdate = testdate;
    }

    public void setTimerequired(String timerequired) {
        this.timerequired = timerequired;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setTesttotalscore(float testtotalscore) {
        this.testtotalscore = testtotalscore;
    }

    public void setTesttype(int testtype) {
        this.testtype = testtype;
    }

    public void setPaidtest(int paidtest) {
        this.paidtest = paidtest;
    }

    public void setPretestid(int pretestid) {
        this.pretestid = pretestid;
    }
}
