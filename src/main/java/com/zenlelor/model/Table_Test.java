package com.zenlelor.model;

/**
 * A row of the test table as getAllAppearedTest reads it. The fields and setters are static, so
 * every instance shows the values of the row set last.
 */
public class Table_Test {

    private static int id;
    private static int userid;
    private static String chapterids;
    private static float userscore;
    private static String testdate;
    private static String timerequired;
    private static String comments;
    private static float testtotalscore;
    private static int testtype;
    private static int paidtest;
    private static int pretestid;

    public static void setId(int id) {
        Table_Test.id = id;
    }

    public static void setUserid(int userid) {
        Table_Test.userid = userid;
    }

    public static void setChapterids(String chapterids) {
        Table_Test.chapterids = chapterids;
    }

    public static void setUserscore(float userscore) {
        Table_Test.userscore = userscore;
    }

    public static void setTestdate(String testdate) {
        Table_Test.testdate = testdate;
    }

    public static void setTimerequired(String timerequired) {
        Table_Test.timerequired = timerequired;
    }

    public static void setComments(String comments) {
        Table_Test.comments = comments;
    }

    public static void setTesttotalscore(float testtotalscore) {
        Table_Test.testtotalscore = testtotalscore;
    }

    public static void setTesttype(int testtype) {
        Table_Test.testtype = testtype;
    }

    public static void setPaidtest(int paidtest) {
        Table_Test.paidtest = paidtest;
    }

    public static void setPretestid(int pretestid) {
        Table_Test.pretestid = pretestid;
    }
}
