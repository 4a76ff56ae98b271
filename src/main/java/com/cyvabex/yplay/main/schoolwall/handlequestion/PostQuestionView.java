/*
 * Declares the display operations a question-posting screen offers. These cover per-position
 * upload progress, showing or removing @-friends, image lists (optionally opened at a given
 * index), a video cover, clearing media, toggling the photo and video actions, and resetting or
 * marking the view as posted.
 */
package com.cyvabex.yplay.main.schoolwall.handlequestion;

import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyWallQuestion;

import java.util.List;

public interface PostQuestionView {

    void updateProgress(int position, int progress);
    void showUploadProgress(int position);

    void showQuestion(EtyWallQuestion question);
    void showAtFriends(List<EtyAtFriendInfo> atFriendlist);
    void removeAtFriend(int position);
    void showImages(List<String> cacheImages);
    void showImagesAt(List<String> cacheImages, int current);
    void refreshImages();
    void showVideoCover(String coverPath);
    void clearMedia();

    void updateActions(boolean canPhoto, boolean canVideo);
    void showPosted(Object... objs);
    void resetView();
}
