/*
 * Declares two callbacks: one receiving label info with a list of answers, one receiving an index.
 */
package com.cyvabex.yplay.main.schoolwall.label;

import com.cyvabex.yplay.model.EtyExpLabelAnswerInfo;

import java.util.List;

public interface ExpLabelCallback {

    void onLabelsLoaded(EtyExpLabelAnswerInfo allLabel, List<EtyExpLabelAnswerInfo.ExpInfo> answerList);

    void onIndexChanged(int index);


}
