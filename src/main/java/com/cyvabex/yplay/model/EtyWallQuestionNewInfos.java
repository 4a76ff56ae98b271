package com.cyvabex.yplay.model;

import java.util.List;

/**
 * One page of answers to a question.
 */
public class EtyWallQuestionNewInfos {
    private List<EtyAnswerNew> answers;

    public List<EtyAnswerNew> getAnswers() {
        return answers;
    }
}
