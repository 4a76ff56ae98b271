package com.cyvabex.yplay.main.schoolwall.question;

import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyWallQuestion;

import java.util.List;

/**
 * Display contract for one question, its answers, its video and empty results.
 */
public interface QuestionView {

    void showQuestion(EtyWallQuestion question);

    void playVideo(String filePath);

    void showAnswers(List<EtyAnswerNew> answers);

    void updateQuestion(EtyWallQuestion question);
    void updateLikeCount(EtyWallQuestion question);

    void showEmptyState();
}
