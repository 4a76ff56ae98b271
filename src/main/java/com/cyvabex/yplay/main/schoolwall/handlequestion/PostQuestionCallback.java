/*
 * Declares the callbacks a question-posting flow uses to pass back the question, its text, the
 * @-friend list, cached image paths, a video path and the anonymity flag. It also carries signals
 * for enabling submit, hiding loading, a finished post and the outcome of an upload.
 */
package com.cyvabex.yplay.main.schoolwall.handlequestion;

import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyWallQuestion;

import java.util.List;

public interface PostQuestionCallback {
    void showQuestion(EtyWallQuestion question);
    void showContent(String content);
    void showAtFriends(List<EtyAtFriendInfo> atFriendlist);
    void showImages(List<String> cacheImages);
    void onPostSuccess(EtyWallQuestion question);

    void setSubmitEnabled(boolean enabled);
    void hideLoading();

    void setAnonymity(boolean anonymous);
    void showVideo(String videoPath);
    void onUploadComplete();
    void onUploadFailed();
}
