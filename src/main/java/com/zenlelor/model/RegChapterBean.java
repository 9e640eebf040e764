/*
 * Holds one registered chapter's row id, course, subject, chapter id and status. Every field has a
 * setter and none has a getter, so stored values cannot be read back through this class.
 */
package com.zenlelor.model;

/**
 * A chapter registered for practice, as read by getPracticeRegChapters.
 */
public class RegChapterBean {

    private int id;
    private int courseid;
    private int subjectid;
    private int chapterid;
    private String status;

    public void setId(int id) {
        this.id = id;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
