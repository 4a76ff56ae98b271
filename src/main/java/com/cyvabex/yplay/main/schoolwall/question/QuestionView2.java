/*
 * Declares only void methods, so every call pushes model objects or row indexes into the screen
 * and gets nothing back. The implementer owns the actual views, and the calling side decides when
 * and in what order each method runs.
 */
package com.cyvabex.yplay.main.schoolwall.question;

import com.cyvabex.yplay.model.EtyAnswerCommentBase;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyWallQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen contract for the question detail page: loading state, the answer list with its
 * best answers, and row-indexed removals, scrolling and count updates.
 */
public interface QuestionView2 {
    void showLoading();

    void hideLoading();

    void showInsertedReply(int position);

    void showAtFriends(ArrayList<EtyAtFriendInfo> result);

    /**
     * Best answers arrive as a separate map keyed by a string, next to a combined list of answer
     * and comment base entries.
     */
    void showAnswers(List<EtyAnswerCommentBase> result,Map<String,EtyAnswerNew> bestAnswers);

    void showQuestion(EtyWallQuestion question);

    void showEmpty();

    void setSelectedPosition(int position);

    void removeAnswer(int position, int count);

    void removeReply(int position, int count);

    void showBestAnswer(EtyWallQuestion question);

    void refreshItem(int position);

    void refreshView();

    void updateQuestionInfo(EtyWallQuestion question);

    void finishPage();

    void updateAnswerCount(int position);

    void refreshItems(int position,int itemCount);
    void clearAtFriends();
}
