/*
 * Carries a note's id, title and body together with the chapter title and subject it is filed
 * under. Every field has a plain getter and setter, and no field is derived from another. Each
 * value stays at its default (null or 0) until a caller sets it.
 */
package com.zenlelor.model;

/**
 * One note of the notes1 table with the chapter and subject names it is listed under.
 */
public class NotesBean {

    private int notesId;
    private String notesTitle;
    private String notes;
    private String chapterTitle;
    private String subject;

    public int getNotesId() {
        return notesId;
    }

    public void setNotesId(int notesId) {
        this.notesId = notesId;
    }

    public String getNotesTitle() {
        return notesTitle;
    }

    public void setNotesTitle(String notesTitle) {
        this.notesTitle = notesTitle;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
