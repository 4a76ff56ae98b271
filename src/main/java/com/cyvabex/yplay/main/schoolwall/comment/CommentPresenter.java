/*
 * Keeps the comment list for one answer and drives the comment screen through CommentView. init
 * clears the state and fetches page 1, and loadNextPage appends later pages. postComment and
 * replyToComment send text plus the picked @-friends, and on success they append a locally built
 * entry. deleteComment and toggleLike change an entry only after the server confirms. Every
 * request runs on the io scheduler, delivers on the main thread and is bound to the lifecycle of
 * view cast to CommentActivity, so view must be a CommentActivity. init must have set answer and
 * question before any post, reply, delete or like.
 */
package com.cyvabex.yplay.main.schoolwall.comment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.action.LikeHelper;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.api.RetrofitClient;
import com.cyvabex.yplay.api.WallApi;
import com.cyvabex.yplay.base.BasePresenter;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyCommentNew;
import com.cyvabex.yplay.model.EtyExtraInfo;
import com.cyvabex.yplay.model.EtyWallCommentInfo;
import com.cyvabex.yplay.model.EtyWallCommentResult;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentPresenter extends BasePresenter {
  /**
   * The screen that receives every change. It is also cast to CommentActivity to scope each
   * request to its lifecycle.
   */
  private CommentView view;

  /**
   * answer and question are set only by init. comments is the list handed to the view. pageNum is
   * 1-based. atFriends is the @-friend selection sent as "ext" with the next post or reply.
   */
  EtyAnswerNew answer;
  EtyWallQuestion question;
  List<EtyCommentNew> comments;
  int pageNum = 1;
  ArrayList<EtyAtFriendInfo> atFriends;

  public CommentPresenter(CommentView view) {
    this.view = view;
  }



  // 初始数据
  public void init(Object... args) {
    // Clearing in place keeps the list object that onCommentsLoaded already gave the view.
    if(comments != null) {
      comments.clear();
    } else {
      comments = new ArrayList<>();
    }
    pageNum = 1;

    // Loading starts only when args is exactly (EtyAnswerNew, EtyWallQuestion). Any other
    // arguments leave comments empty and keep the previous answer and question.
    if(args != null && args.length == 2 && args[0] instanceof EtyAnswerNew && args[1] instanceof EtyWallQuestion) {
      answer = (EtyAnswerNew)args[0];
      question = (EtyWallQuestion)args[1];
      loadComments(answer.getAnswerId());
    }

  }



  // 加载
  public void loadNextPage() {
    // No paging happens until a first page has brought at least one comment, so an empty first
    // page stops paging for good.
    if(comments == null || comments.size() == 0 || answer == null) {
      return;
    }

    // pageNum advances before the request and steps back if the request fails, so the next call
    // asks for the same page again.
    pageNum++;
    loadComments(answer.getAnswerId());
  }

  private void loadComments(String answerId) {
    Map<String, Object> map = MediaHelper.getUserParams();
    map.put("answerId", answerId);
    map.put("pageNum", pageNum);
    // The page number is captured so a failure rolls back only if pageNum has not moved since. For
    // example, if page 3 fails while pageNum is still 3, it drops to 2; if another call already
    // made it 4, it stays 4.
    final int requestedPage = pageNum;
    // Pages hold 10 comments each.
    map.put("pageSize", 10);

    RetrofitClient.getRetrofit()
      .create(WallApi.class)
      .getAnswerComments(map)
      .compose(RxUtils.ioToMainTransformer())
      .as(bindLifecycle((CommentActivity)view))
      .subscribe(new ErrorHandlingObserver() {
        @Override
        public void onNext(Object data) {
          handleResponse((BaseResponse<EtyWallCommentInfo>) data);
        }

        public void handleResponse(BaseResponse<EtyWallCommentInfo> response) {
          LogUtils.debug(className, "[getCommentsInfo] result:" + response);
          if(response == null || response.getPayload() == null) {
            LogUtils.error(className, "[getCommentsInfo] comments is null ");
            return;
          }

          // Code 0 means success. Comments from the payload are appended in arrival order, and
          // when the list is null the payload's own list becomes comments.
          if(response.getCode() == 0) {
            if(comments == null) {
              comments = new ArrayList<>();
              comments = response.getPayload().getComments();
            } else {
              comments.addAll(response.getPayload().getComments());
            }

            // The whole accumulated list is passed each time, not only the newly loaded page.
            view.onCommentsLoaded(comments);
          } else {
            LogUtils.debug(className, "[getCommentsInfo] error, msg:" + response.getMsg());
          }
        }

        @Override
        public void handleError(ErrorHandler.ApiException e) {
          LogUtils.error(className, "[getCommentsInfo] failed,", e);
          // The pageNum > 1 check keeps a failed first page at 1 instead of 0.
          if(pageNum == requestedPage && pageNum > 1) {
            pageNum--;
          }
        }
      });
  }






  // 发送新评论
  public void postComment(final String text, final boolean anonymous) {
    // The text is trimmed before the empty check, so blank text is rejected unless at least one
    // friend is @-mentioned, in which case it is sent as is.
    if(TextUtils.isEmpty(text.trim()) && (atFriends == null || atFriends.size() == 0)) {
      ToastUtils.showToast(YplayApplication.getContext(), "评论不能为空");
      return;
    }

    Map<String, Object> map = MediaHelper.getUserParams();
    map.put("qid", question.getQid());
    map.put("answerId", answer.getAnswerId());
    map.put("commentText", text);
    // The current @-friend selection goes along as JSON under "ext".
    map.put("ext", GsonUtils.toJson(atFriends));
    map.put("isAnonymous", anonymous);

    RetrofitClient.getRetrofit()
      .create(WallApi.class)
      .postComment(map)
      .compose(RxUtils.ioToMainTransformer())
      .as(bindLifecycle((CommentActivity)view))
      .subscribe(new ErrorHandlingObserver() {
        @Override
        public void onNext(Object data) {
          handleResponse((BaseResponse<EtyWallCommentResult>) data);
        }

        public void handleResponse(BaseResponse<EtyWallCommentResult> response) {
          LogUtils.debug(className, "[postCommentForAnswer] result:" + response);
          if(response == null || response.getPayload() == null) {
            LogUtils.error(className,"[postCommentForAnswer] error.");
            return;
          }

          if(response.getCode() == 0) {
            // Builds the entry from what was sent plus the server's commentId and alias, so it
            // appears without reloading. The timestamp is in whole seconds as a string: 1234567 ms
            // becomes "1234".
            EtyCommentNew ecn = new EtyCommentNew();
            ecn.setCommentId(response.getPayload().getCommentId());
            ecn.setCommentContent(text);
            ecn.setOwnerInfo(UserManager.getInstance().getWallUserInfo());
            ecn.setAnswerId(answer.getAnswerId());
            ecn.setExt(GsonUtils.toJson(atFriends));
            ecn.setAnonymous(anonymous);
            ecn.setCommentTs(System.currentTimeMillis() / 1000 + "");

            EtyExtraInfo info = new EtyExtraInfo();
            info.setAlias(response.getPayload().getAlias());
            ecn.setExtraInfo(info);

            // The new comment goes at the end of the list, and the view is told about this single
            // entry.
            comments.add(ecn);
            view.onCommentAdded(ecn);
            // The selection is cleared only after success, so a failed post keeps the @-friends
            // for another try.
            atFriends = null;
            view.onInputReset();
          } else {
            LogUtils.warn(className, "[postCommentForAnswer] failed msg:" + response.getMsg());
            ToastUtils.showToast(YplayApplication.getContext(), response.getMsg());
          }
        }

        @Override
        public void handleError(ErrorHandler.ApiException e) {
          LogUtils.error(className,"[postCommentForAnswer] failed,", e);
        }
      });
  }

  /**
   * position indexes comments at the time of the call; it picks the comment being replied to.
   */
  public void replyToComment(final int position, final String text, final boolean anonymous) {
    LogUtils.debug(className, "click position:" + position);

    if(TextUtils.isEmpty(text.trim()) && (atFriends == null || atFriends.size() == 0)) {
      ToastUtils.showToast(YplayApplication.getContext(), "评论不能为空");
      return;
    }

    final EtyCommentNew replyTo = comments.get(position);
    Map<String, Object> map = MediaHelper.getUserParams();
    map.put("qid", question.getQid());
    map.put("answerId", answer.getAnswerId());
    map.put("commentId", replyTo.getCommentId());
    map.put("commentText", text);
    // The replied-to owner's uin is sent as its absolute value, so -42 is sent as 42.
    map.put("toUin", Math.abs(replyTo.getOwnerInfo().getUin()));
    map.put("toIsAnonymous", replyTo.isAnonymous());
    map.put("toAlias", replyTo.getExtraInfo().getAlias());
    map.put("isAnonymous", anonymous);
    map.put("ext", GsonUtils.toJson(atFriends));
    ErrorHandlingObserver observer = new ErrorHandlingObserver() {
      @Override
      public void onNext(Object data) {
        handleResponse((BaseResponse<EtyWallCommentResult>) data);
      }

      public void handleResponse(BaseResponse<EtyWallCommentResult> response) {
        LogUtils.debug(className, "[postComment] result:" + response);
        if(response == null || response.getPayload() == null) {
          LogUtils.error(className,"[postComment] error.");
          return;
        }

        if(response.getCode() == 0) {
          //向数据中添加一条新评论
          EtyCommentNew ecn = new EtyCommentNew();
          ecn.setCommentId(response.getPayload().getCommentId());
          ecn.setCommentTs(System.currentTimeMillis() / 1000 + "");
          ecn.setCommentContent(text);

          ecn.setExt(GsonUtils.toJson(atFriends));
          ecn.setToOwnerInfo(replyTo.getOwnerInfo());
          ecn.setAnonymous(anonymous);
          ecn.setOwnerInfo(UserManager.getInstance().getWallUserInfo());
          EtyExtraInfo info = new EtyExtraInfo();
          info.setAlias(response.getPayload().getAlias());
          info.setToAlias(replyTo.getExtraInfo().getAlias());
          info.setToIsAnonymous(replyTo.isAnonymous());
          ecn.setExtraInfo(info);

          comments.add(ecn);
          view.onCommentAdded(ecn);
          // As with a new comment, the @-friends are dropped only once the reply has been
          // accepted.
          atFriends = null;
          view.onInputReset();
        } else {
          LogUtils.debug(className, "postCommentOrReply failed, msg:" + response.getMsg());
          ToastUtils.showToast(YplayApplication.getContext(), response.getMsg());
        }

      }

      @Override
      public void handleError(ErrorHandler.ApiException e) {
        LogUtils.error(className,"[postComment] failed,", e);
      }
    };


    RetrofitClient.getRetrofit()
      .create(WallApi.class)
      .postCommentSecond(map)
      .compose(RxUtils.ioToMainTransformer())
      .as(bindLifecycle((CommentActivity)view))
      .subscribe(observer);
  }

  // 删除评论 or 回复
  public void deleteComment(final int position) {
    // The comment is read now, and the callback removes it from wherever it sits when the reply
    // arrives.
    final EtyCommentNew ecn = comments.get(position);

    Map<String, Object> map = MediaHelper.getUserParams();
    map.put("answerId", answer.getAnswerId());
    map.put("commentId", ecn.getCommentId());

    // Deletion does not read the payload, so a null payload still counts when the code is 0.
    ErrorHandlingObserver observer = new ErrorHandlingObserver() {
      @Override
      public void onNext(Object data) {
        handleResponse((BaseResponse<Object>) data);
      }

      public void handleResponse(BaseResponse<Object> response) {
        LogUtils.debug(className, "[delCommentOrReply] result:" + response);
        if (response == null) {
          LogUtils.error(className,"[delCommentOrReply] error.");
          return;
        }

        if(response.getCode() == 0) {
          // index is the entry's current position, which may differ from the position passed in,
          // and that current position is what the view is told to remove.
          int index = comments.indexOf(ecn);
          LogUtils.debug(className, "delete position:" + index);
          if(index < 0) {
            return;
          }
          comments.remove(index);

          view.onCommentDeleted(index);
        } else {
          LogUtils.debug(className, "delete failed code:" + response.getCode() + "   msg:" + response.getMsg());
          ToastUtils.showToast(YplayApplication.getContext(), response.getMsg());
        }
      }

      @Override
      public void handleError(ErrorHandler.ApiException e) {
        LogUtils.error(className,"[delCommentOrReply] failed,", e);
      }
    };

    RetrofitClient.getRetrofit()
      .create(WallApi.class)
      .deleteComment(map)
      .compose(RxUtils.ioToMainTransformer())
      .as(bindLifecycle((CommentActivity)view))
      .subscribe(observer);
  }

  public void toggleLike(final int position) {
    // The entry is captured now and looked up again in the callback, because the list can change
    // before the like request answers.
    final EtyCommentNew target = comments.get(position);
    MessageCallback callback = message -> {
      switch (message.what) {
        // Message 0 is success: the flag is flipped first and the count follows the new flag. For
        // example, liked with 5 becomes unliked with 4.
        case 0:
          int index = comments.indexOf(target);
          if (index < 0) {
            break;
          }
          EtyCommentNew ecn = comments.get(index);
          ecn.setILike(!ecn.isILike());
          ecn.setLikeCnt(ecn.isILike() ? (ecn.getLikeCnt() + 1) : ecn.getLikeCnt() - 1);
          view.onLikeChanged(index);
          break;
        // Message 1 carries an optional error text, shown only when it is a String.
        case 1:
          if (message.obj instanceof String) {
            ToastUtils.showToast(YplayApplication.getContext(), (String) message.obj);
          }
          break;
        default:
          break;
      }
    };

    // The current like state decides between the like and unlike requests, both keyed by the
    // answer's qid and the commentId.
    EtyCommentNew ecn = comments.get(position);
    if(ecn.isILike()) {
      LikeHelper.unlikeComment(answer.getQid(), ecn.getCommentId(), callback);
    } else {
      LikeHelper.likeComment(answer.getQid(),ecn.getCommentId(), callback);
    }
  }

  /**
   * The "friends" extra replaces the whole selection. Null data leaves the selection unchanged.
   */
  public void onFriendsResult(Intent data) {
    if(data != null) {
      atFriends = data.getParcelableArrayListExtra("friends");
      view.onAtFriendsChanged(atFriends);
    }
  }

  /**
   * Opens the friend list in action type 1 and passes the current selection. The result returns to
   * the activity under request code 2564.
   */
  public void openFriendPicker(Activity activity) {
    ARouter.getInstance()
      .build("/yplay/friend_list")
      .withInt("friend_action_type", 1)
      .withSerializable("friend_uin_list", atFriends)
      .navigation(activity, 2564);
  }

  public void removeAtFriend(int position) {
    // A position at or past the end of the selection is ignored and nothing is reported to the
    // view.
    if(atFriends != null && atFriends.size() > position) {
      atFriends.remove(position);
      view.onAtFriendRemoved(position);
    }
  }

  /**
   * True only when a selection exists and holds at least one friend.
   */
  public boolean hasAtFriends() {
    if(atFriends == null || atFriends.size() == 0) {
      return false;
    } else {
      return true;
    }
  }
}
