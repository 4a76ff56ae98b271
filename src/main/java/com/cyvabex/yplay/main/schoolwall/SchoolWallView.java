/*
 * Screen callbacks used by the presenter. onQuestionAdded and onQuestionUpdated receive adapter
 * positions, where row 0 is a header row; showNextQuestion serves single-question mode.
 */
package com.cyvabex.yplay.main.schoolwall;

import com.cyvabex.yplay.model.EtyBoardExtInfos;
import com.cyvabex.yplay.model.EtyWallQuestion;

import java.util.List;

public interface SchoolWallView {

    void showLoading();
    void showError();
    void showQuestions(List<EtyWallQuestion> questions);
    void showNextQuestion(EtyWallQuestion question);

    void onQuestionsInserted(int startIndex, int length);
    void onQuestionAdded(int positionStart);
    void onQuestionUpdated(int position);

    void showNoOwner();
    void showOwnerView();

    void showInvalidSchool();
    void showBoardInfo(EtyBoardExtInfos boardInfo);

    void onTokenExpired();
}
