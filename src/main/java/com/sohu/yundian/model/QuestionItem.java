package com.sohu.yundian.model;

/**
 * id and userChoice have setters only; quiz stays null until setQuiz is called.
 */
public final class QuestionItem {

    private String answer;

    private String userChoice;

    private int  id;

    private QuizItem quiz;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuiz(QuizItem quiz) {
        this.quiz = quiz;
    }

    public QuizItem getQuiz() {
        return quiz;
    }

    public void setUserChoice(String userChoice) {
        this.userChoice = userChoice;
    }
}
