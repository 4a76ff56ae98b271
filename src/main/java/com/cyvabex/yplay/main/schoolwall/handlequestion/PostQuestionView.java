package com.cyvabex.yplay.main.schoolwall.handlequestion;

import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyWallQuestion;

import java.util.List;

/**
 * Screen contract for posting a question: loading state, progress, content, mentioned friends,
 * images and the submit button.
 */
public interface PostQuestionView {

    void showLoading();
    void hideLoading();

    void setParams(Object... params);
    void updateProgress(int current, int total);

    void showQuestion(EtyWallQuestion question);
    void showContent(String content);
    void showAtFriends(List<EtyAtFriendInfo> atFriendlist);
    void showImages(List<String> cacheImages);
    void showImageCount(int index);
    void showImagesAt(List<String> cacheImages, int current);

    void removeImage(int index);

    void setSubmitEnabled(boolean animate, boolean isFromRemoveImage);
}
