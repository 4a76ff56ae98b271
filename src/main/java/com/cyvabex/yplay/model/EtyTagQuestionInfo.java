/*
 * Holds a list of EtyWallQuestion entries under questions, exposed through a plain getter and
 * setter with no copying.
 */
package com.cyvabex.yplay.model;

import java.util.List;

public class EtyTagQuestionInfo {
    List<EtyWallQuestion> questions;

    public List<EtyWallQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<EtyWallQuestion> questions) {
        this.questions = questions;
    }
}
