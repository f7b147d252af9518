package com.sohu.yundian.model;

/**
 * kind and note have setters only; quiz stays null until setQuiz is called.
 */
public final class QuestionItem {

    private String content;

    private String note;

    private int  kind;

    private QuizItem quiz;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setQuiz(QuizItem quiz) {
        this.quiz = quiz;
    }

    public QuizItem getQuiz() {
        return quiz;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
