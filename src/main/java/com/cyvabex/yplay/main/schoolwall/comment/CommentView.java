/*
 * Callbacks the presenter uses to push comment, like, @-friend and input changes to the screen.
 * Each pos is an index into the matching list.
 */
package com.cyvabex.yplay.main.schoolwall.comment;

import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyCommentNew;

import java.util.List;

public interface CommentView {
  void onCommentsLoaded(List<EtyCommentNew> comments);

  void onCommentAdded(EtyCommentNew ecn);

  void onCommentDeleted(int pos);

  void onLikeChanged(int pos);

  void onAtFriendsChanged(List<EtyAtFriendInfo> friends);

  void onAtFriendRemoved(int pos);

  void onInputReset();
}
