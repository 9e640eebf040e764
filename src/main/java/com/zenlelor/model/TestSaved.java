/*
 * Holds one saved answer: its own id, its test and question, the question's number in the test,
 * the student's answer as text, the marks obtained, the retest count and a match-the-column answer
 * string. Only the question id, the student's answer and the match-the-column string have getters.
 */
package com.zenlelor.model;

/**
 * One answer row of the test_saved table.
 */
public class TestSaved {

    private long id;
    private long testid;
    private long questionNo;
    private long questionId;
    /**
     * A String, whereas QuestionBean keeps the chosen option as an int index. Converting between
     * the two is left to the caller.
     */
    private String student_ans;
    private float marks_obtained;
    private int retest_count;
    private String mtc_answered;

    public void setId(long id) {
        this.id = id;
    }

    public void setTestid(long testid) {
        this.testid = testid;
    }

    public void setQuestionNo(long questionNo) {
        this.questionNo = questionNo;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public String getStudent_ans() {
        return student_ans;
    }

    public void setStudent_ans(String student_ans) {
        this.student_ans = student_ans;
    }

    public void setMarks_obtained(float marks_obtained) {
        this.marks_obtained = marks_obtained;
    }

    public void setRetest_count(int retest_count) {
        this.retest_count = retest_count;
    }

    public String getmtc_answered() {
        return mtc_answered;
    }

    public void setmtc_answered(String mtc_answered) {
        this.mtc_answered = mtc_answered;
    }
}
