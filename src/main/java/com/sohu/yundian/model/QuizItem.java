/*
 * Holds one multiple-choice question as XmlParser.parseQuiz reads it: a title, four answer texts A
 * to D and an answer description. Each field is set from the element of the same name and stays
 * null if that element is absent. The correct choice is kept by QuestionItem, not here.
 */
package com.sohu.yundian.model;

public final class QuizItem {

    private String title;

    private String answerA;

    private String answerB;

    private String answerC;

    private String answerD;
    
    private String answerDesc;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswerA() {
        return answerA;
    }

    public void setAnswerA(String answerA) {
        this.answerA = answerA;
    }

    public String getAnswerB() {
        return answerB;
    }

    public void setAnswerB(String answerB) {
        this.answerB = answerB;
    }

    public String getAnswerC() {
        return answerC;
    }

    public void setAnswerC(String answerC) {
        this.answerC = answerC;
    }

    public String getAnswerD() {
        return answerD;
    }

    public void setAnswerD(String answerD) {
        this.answerD = answerD;
    }

    public String getAnswerDesc() {
        return answerDesc;
    }

    public void setAnswerDesc(String answerDesc) {
        this.answerDesc = answerDesc;
    }

}
