/*
 * Callback contract for a user page: it delivers wall questions with their reply labels, and it
 * reports answer and question taps by list position.
 */
package com.cyvabex.yplay.main.user.a;

import com.cyvabex.yplay.model.EtyExpLabel;
import com.cyvabex.yplay.model.EtyWallQuestion;

import java.util.List;

public interface UserInfoCallback {
    void showWallAndLabels(List<EtyWallQuestion> questions, List<EtyExpLabel> labels);
    void onAnswerClick(int position);
    void onQuestionClick(int position);

}
