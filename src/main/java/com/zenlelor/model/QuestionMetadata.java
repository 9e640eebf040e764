/*
 * Holds the decoded parts of a question code as plain ints: a question type, a description type
 * for the body, and one kind value for each option. The option kinds sit in seven separate fields
 * rather than an array. Nothing here parses a code or checks a value; every field is 0 until its
 * setter is called.
 */
package com.zenlelor.model;

/**
 * The digits of a question code: question type, how the body is shown, and the kind of each of
 * the seven options (0 absent, 1 text, 2 image, 3 equation).
 */
public class QuestionMetadata {

    private int questionType;
    private int questionDescType;
    /**
     * There is no indexed accessor. Reading the kind of option n means calling getOptionN, so a
     * loop over the options has to switch on n.
     */
    private int option1;
    private int option2;
    private int option3;
    private int option4;
    private int option5;
    private int option6;
    private int option7;

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getQuestionDescType() {
        return questionDescType;
    }

    public void setQuestionDescType(int questionDescType) {
        this.questionDescType = questionDescType;
    }

    public int getOption1() {
        return option1;
    }

    public void setOption1(int option1) {
        this.option1 = option1;
    }

    public int getOption2() {
        return option2;
    }

    public void setOption2(int option2) {
        this.option2 = option2;
    }

    public int getOption3() {
        return option3;
    }

    public void setOption3(int option3) {
        this.option3 = option3;
    }

    public int getOption4() {
        return option4;
    }

    public void setOption4(int option4) {
        this.option4 = option4;
    }

    public int getOption5() {
        return option5;
    }

    public void setOption5(int option5) {
        this.option5 = option5;
    }

    public int getOption6() {
        return option6;
    }

    public void setOption6(int option6) {
        this.option6 = option6;
    }

    public int getOption7() {
        return option7;
    }

    public void setOption7(int option7) {
        this.option7 = option7;
    }
}
