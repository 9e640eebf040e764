/*
 * Holds the same row fields as Table_Test and adds two values filled in afterwards: sum, the marks
 * obtained, and chapter_names. Only id, chapter ids, date, time taken, total score, sum and
 * chapter names can be read back. The remaining row fields are set but not exposed.
 */
package com.zenlelor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the test table, plus the marks obtained in it and the names of its chapters that
 * YourPerformance fills in.
 */
public class Test {

    private int id;
    private int userid;
    /**
     * chapterids stays the raw string from the row. chapter_names is filled separately, and
     * nothing here keeps the two consistent.
     */
    private String chapterids;
    private float userscore;
    private String testdate;
    private String timerequired;
    private String comments;
    private float testtotalscore;
    private int testtype;
    private int paidtest;
    private int pretestid;
    private double sum;
    /**
     * Created with the object and has no setter. Names are added through getChapter_names, which
     * returns this same list, so filling one Test twice appends every name again.
     */
    private List<String> chapter_names = new ArrayList<String>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getChapterids() {
        return chapterids;
    }

    public void setChapterids(String chapterids) {
        this.chapterids = chapterids;
    }

    public void setUserscore(float userscore) {
        this.userscore = userscore;
    }

    public String getTestdate() {
        return testdate;
    }

    public void setTestdate(String testdate) {
        this.testdate = testdate;
    }

    public String getTimerequired() {
        return timerequired;
    }

    public void setTimerequired(String timerequired) {
        this.timerequired = timerequired;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public float getTesttotalscore() {
        return testtotalscore;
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

    public double getSum() {
        return sum;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    public List<String> getChapter_names() {
        return chapter_names;
    }
}
