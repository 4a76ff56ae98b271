/*
 * Wraps a single EtyWallQuestion in a holder with a plain getter and setter and no copying.
 */
package com.cyvabex.yplay.model;

public class EtyOneQuestion {
    EtyWallQuestion question;

    public EtyWallQuestion getQuestion() {
        return question;
    }

    public void setQuestion(EtyWallQuestion question) {
        this.question = question;
    }
}
