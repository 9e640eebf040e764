/*
 * Keeps a question's content, its decoded metadata, answer key and marks next to the student's
 * live state: the chosen option, match-the-column answers, a review flag, a selection flag, a
 * retest count and a saved-row id. Content and state live in one object, so changing either
 * changes what every holder of the same instance sees. Only plain getters and setters are
 * provided; nothing is validated or derived.
 */
package com.zenlelor.model;

import java.util.HashMap;
import java.util.List;

/**
 * One question of the content database with the student's state while a test or practice runs.
 * answerSelected is the 0-based chosen option, -1 while unanswered. A child of a comprehension
 * passage carries the passage as the single entry of comprehensionQuestions; for every other
 * question that list stays null.
 */
public class QuestionBean {

    private long id;
    private long parentQid;
    private String questionCode;
    private String questionText;
    private String questionImage;
    private String questionEqn;
    /**
     * Always seven slots, matching in count the seven option fields of QuestionMetadata. Every
     * slot starts null until setOption fills it.
     */
    private String[] options = new String[7];
    private int correctOption;
    private float marks;
    private int difficultyLevel;
    private String explanationText;
    private String explanationImage;
    private String explanationEqn;
    private String status;
    private int chapter_id;
    private QuestionMetadata metadata;
    private boolean mtcQues;
    private List<QuestionBean> comprehensionQuestions;
    /**
     * Code that tests for an unanswered question depends on this start value. A start of 0 would
     * read as the first option being chosen.
     */
    private int answerSelected = -1;
    private String mtc_answered;
    /**
     * Both maps are created with the bean and have no setters. Callers fill and clear them through
     * the getters, which hand out the bean's own maps and not copies.
     */
    private HashMap<Integer, String> hm_mtc_answered = new HashMap<Integer, String>();
    private HashMap<Integer, Boolean> hm_mtc_solution = new HashMap<Integer, Boolean>();
    private int retest_count;
    private long rowTestSavedId;
    private boolean markedForReview;
    private boolean isSelected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentQid() {
        return parentQid;
    }

    public void setParentQid(long parentQid) {
        this.parentQid = parentQid;
    }

    public String getQuestionCode() {
        return questionCode;
    }

    public void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    public String getQuestionEqn() {
        return questionEqn;
    }

    public void setQuestionEqn(String questionEqn) {
        this.questionEqn = questionEqn;
    }

    /**
     * Any index outside 0 to 6 throws ArrayIndexOutOfBoundsException. A slot that was never set
     * returns null.
     */
    public String getOption(int index) {
        return options[index];
    }

    /**
     * Same 0 to 6 range, and it overwrites any earlier value. For example, setOption(2, text)
     * fills the third option.
     */
    public void setOption(int index, String option) {
        options[index] = option;
    }

    public int getCorrectOption() {
        return correctOption;
    }

    public void setCorrectOption(int correctOption) {
        this.correctOption = correctOption;
    }

    public float getMarks() {
        return marks;
    }

    public void setMarks(float marks) {
        this.marks = marks;
    }

    public void setDifficultyLevel(int difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public String getExplanationText() {
        return explanationText;
    }

    public void setExplanationText(String explanationText) {
        this.explanationText = explanationText;
    }

    public String getExplanationImage() {
        return explanationImage;
    }

    public void setExplanationImage(String explanationImage) {
        this.explanationImage = explanationImage;
    }

    public String getExplanationEqn() {
        return explanationEqn;
    }

    public void setExplanationEqn(String explanationEqn) {
        this.explanationEqn = explanationEqn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public QuestionMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(QuestionMetadata metadata) {
        this.metadata = metadata;
    }

    public boolean isMTCQues() {
        return mtcQues;
    }

    public void setMTCQues(boolean mtcQues) {
        this.mtcQues = mtcQues;
    }

    public List<QuestionBean> getComprehensionQuestions() {
        return comprehensionQuestions;
    }

    public void setComprehensionQuestions(List<QuestionBean> comprehensionQuestions) {
        this.comprehensionQuestions = comprehensionQuestions;
    }

    public int getAnswerSelected() {
        return answerSelected;
    }

    /**
     * No range check is made, so any int is stored. Setting -1 returns the question to the
     * unanswered state.
     */
    public void setAnswerSelected(int answerSelected) {
        this.answerSelected = answerSelected;
    }

    /**
     * A single string kept separately from the per-row map hm_mtc_answered. Nothing in this class
     * keeps the two in step.
     */
    public String getmtc_answered() {
        return mtc_answered;
    }

    public void setmtc_answered(String mtc_answered) {
        this.mtc_answered = mtc_answered;
    }

    public HashMap<Integer, String> getHm_mtc_answered() {
        return hm_mtc_answered;
    }

    public HashMap<Integer, Boolean> getHm_mtc_solution() {
        return hm_mtc_solution;
    }

    public int getRetest_count() {
        return retest_count;
    }

    public void setRetest_count(int retest_count) {
        this.retest_count = retest_count;
    }

    public long getRowTestSavedId() {
        return rowTestSavedId;
    }

    public void setRowTestSavedId(long rowTestSavedId) {
        this.rowTestSavedId = rowTestSavedId;
    }

    public boolean getMarkedForReview() {
        return markedForReview;
    }

    public void setMarkedForReview(boolean markedForReview) {
        this.markedForReview = markedForReview;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
