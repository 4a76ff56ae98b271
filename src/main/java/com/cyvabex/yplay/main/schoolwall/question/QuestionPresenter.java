/*
 * Drives a question detail screen whose rows live in one flat list, answerList, where each answer
 * is followed by the replies currently expanded for it. Screen positions map to list indexes by
 * subtracting one (see getItem), so an answer at position p has its n shown replies at indexes p
 * to p+n-1, and every insert or remove index below is derived from that layout. Each answer keeps
 * two lists: reply holds all known replies and showReply holds those placed in answerList, while
 * answerMap finds a comment's parent answer by answerId. Network calls go through Retrofit with
 * RxJava or through ApiClient callbacks, and each success changes the model first, then tells the
 * view which rows changed. bindArguments must run first, since it sets question and creates both
 * collections.
 */
package com.cyvabex.yplay.main.schoolwall.question;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.LikeHelper;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.api.RetrofitClient;
import com.cyvabex.yplay.api.WallApi;
import com.cyvabex.yplay.base.BasePresenter;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyAnswerCommentBase;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyCommentNew;
import com.cyvabex.yplay.model.EtyExpLabel;
import com.cyvabex.yplay.model.EtyExtraInfo;
import com.cyvabex.yplay.model.EtyWallCommentResult;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.model.EtyWallQuestionInfos;
import com.cyvabex.yplay.network.ApiClient;
import com.cyvabex.yplay.network.ApiUrls;
import com.cyvabex.yplay.network.RequestCallback;
import com.cyvabex.yplay.network.TypedCallback;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.CodeConstants;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.ErrorMessages;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionPresenter extends BasePresenter {

    /**
     * Row model shared with the view through showAnswers: answers in load order, each directly
     * followed by its expanded replies. On rebinding, the same instance is cleared rather than
     * replaced, so a reference the view already holds still sees later changes.
     */
    List<EtyAnswerCommentBase> answerList;
    private QuestionView2 view;
    private EtyWallQuestion question;
    /**
     * Maps answerId to its answer. Comment rows carry only an answerId, so the reply, delete and
     * expand handlers use this map to reach the parent answer and its showReply list; it is filled
     * by indexAnswers and addAnswer.
     */
    Map<String, EtyAnswerNew> answerMap;

    /**
     * Page number sent with the answer request; bindArguments resets it to 1.
     */
    int pageNum = 1;
    /**
     * Serialized to JSON as the "ext" field of every posted reply and copied into the local
     * comment; set to null after each successful post so the next reply starts with no tags.
     */
    ArrayList<EtyAtFriendInfo> friendUins; // 回复时@的好友

    /**
     * The view must also be a QuestionDetailActivity, because the network calls cast it to that
     * type to bind lifecycles and to pass it as the request context.
     */
    public QuestionPresenter(QuestionView2 view) {
        this.view = view;
    }

    /**
     * Acts only when exactly one argument is given and it is an EtyWallQuestion; any other input
     * leaves all state untouched. The view is handed the emptied list before the first page
     * arrives, and loadAnswers then appends into that same list.
     */
    public void bindArguments(Object... arguments) {
        if (arguments != null && arguments.length == 1 && arguments[0] instanceof EtyWallQuestion) {
            question = (EtyWallQuestion) arguments[0];
            if (answerList != null) {
                answerList.clear();
            } else {
                answerList = new ArrayList<>();
            }
            if (answerMap != null) {
                answerMap.clear();
            } else {
                answerMap = new HashMap<>();
            }
            view.showQuestion(question);
            view.showAnswers(answerList, answerMap);
            pageNum = 1;
            loadAnswers();
        }
    }

    /**
     * Opens the friend list route with action type 1 and passes the current selection under
     * "friend_uin_list"; request code 2564 tags the result, and onFriendsPicked reads that
     * result's "friends" extra.
     */
    public void openFriendPicker(Activity activity) {
        ARouter.getInstance().build("/yplay/friend_list")
                .withInt("friend_action_type", 1)
                .withParcelableArrayList("friend_uin_list", friendUins)
                .navigation(activity, 2564);
    }

    /**
     * A null intent keeps the previous selection; otherwise the whole selection is replaced by the
     * returned list, which is null when the extra is absent.
     */
    public void onFriendsPicked(Intent intent) {
        if (intent !=null) {
            friendUins = intent.getParcelableArrayListExtra("friends");
            view.showAtFriends(friendUins);
        }
    }

    /**
     * Chooses unlike or like from the local flag. Only message 0 (success) changes local state,
     * and message 1 may carry an error text that is shown as a toast.
     */
    public void onQuestionLikeClicked() {
        MessageCallback callback = new MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        question.setILike(!question.isILike());
                        // The count follows the already-flipped flag: an unliked question with 4
                        // likes becomes liked with 5, and a liked one with 5 becomes unliked with
                        // 4.
                        question.setLikeCnt(question.isILike() ? question.getLikeCnt() + 1 : question.getLikeCnt() - 1);
                        view.showBestAnswer(question);
                        break;
                    case 1:
                        if (msg.obj instanceof String) {
                            ToastUtils.showToast(YplayApplication.getContext(), (String) msg.obj);
                        }
                       break;
                    default:
                        break;
                }
            }
        };
        if (question.isILike()) {
            LikeHelper.unlikeQuestion(question, callback);
        } else {
            LikeHelper.likeQuestion(question, callback);
        }
    }

    /**
     * Entry point for the reply box. position is the row being replied to, and that row's type
     * decides whether the reply goes under an answer or under another comment. The throttle drops
     * rapid repeat taps, and empty text is rejected before any row lookup.
     */
    public void postReply(final int position, final String text, final boolean isAnonymous) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(YplayApplication.getContext(), "回复不能为空");
            return;
        }
        // getItem returns null when position is past the end of answerList, so this must be called
        // with a row that exists.
        EtyAnswerCommentBase item = getItem(position);
        if (item.getType() == EtyAnswerCommentBase.TYPE_ANSWER) {
            postCommentForAnswer(position, text, isAnonymous);

        } else {
            postCommentForComment(position, text, isAnonymous);
        }
    }

    /**
     * Posts a top-level comment on the answer at position and, on success, appends it after that
     * answer's expanded replies without reloading anything.
     */
    private void postCommentForAnswer(final int position, final String text, final boolean isAnonymous) {
        // Whitespace-only text passes postReply's empty check and is still accepted here when at
        // least one friend is tagged; without tags it is rejected with a toast.
        if (TextUtils.isEmpty(text.trim())
                && (friendUins == null || friendUins.size() == 0)) {
            ToastUtils.showToast(YplayApplication.getContext(), "评论不能为空");
            return;
        }

        final EtyAnswerNew answer = (EtyAnswerNew) getItem(position);
        LogUtils.debug(className, "answer before reply size:" + (answer.getShowReply() == null ? 0 : answer.getShowReply().size()));

        // The base request parameters come from MediaHelper.getUserParams; the target is named by
        // both qid and answerId.
        Map<String, Object> map = MediaHelper.getUserParams();
        map.put("qid", question.getQid());
        map.put("answerId", answer.getAnswerId());
        map.put("commentText", text);
        map.put("ext", GsonUtils.toJson(friendUins));
        map.put("isAnonymous", isAnonymous);
        // The view is cast to QuestionDetailActivity to bind the subscription to its lifecycle, so
        // a view of any other type fails here with a ClassCastException.
        RetrofitClient.getRetrofit().create(WallApi.class).postComment(map)
                .compose(RxUtils.ioToMainTransformer())
                .as(bindLifecycle((LifecycleOwner) (QuestionDetailActivity) view))
                .subscribe(new ErrorHandlingObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse<EtyWallCommentResult>) o);
                    }

                    public void handleResponse(BaseResponse<EtyWallCommentResult> result) {
                        LogUtils.debug(className, "[postCommentForAnswer] result:" + result);
                        // A null response or a missing payload is only logged; a nonzero code
                        // shows the server message as a toast. In both cases every list stays
                        // untouched.
                        if (result != null && result.getPayload() != null) {
                            if (result.getCode() == 0) {
                                // The new comment is built locally from the request values plus
                                // the id and alias the server returned, so it can be shown at
                                // once.
                                EtyCommentNew ecn = new EtyCommentNew();
                                ecn.setType(EtyAnswerCommentBase.TYPE_COMMENT);
                                ecn.setCommentId(result.getPayload().getCommentId());
                                ecn.setAnswerId(answer.getAnswerId());
                                ecn.setCommentContent(text);
                                ecn.setOwnerInfo(UserManager.getInstance().getWallUserInfo());
                                ecn.setAnswerId(answer.getAnswerId());
                                ecn.setExt(GsonUtils.toJson(friendUins));
                                ecn.setAnonymous(isAnonymous);

                                // Timestamp in whole seconds as a string; for example, 12345678 ms
                                // becomes "12345".
                                ecn.setCommentTs(System.currentTimeMillis() / 1000 + "");
                                ecn.setExtraInfo(new EtyExtraInfo().setAlias(result.getPayload().getAlias()));

                                // Both lists get the new comment: reply keeps the full set, and
                                // showReply keeps the part present in answerList. Either list is
                                // created here when null, so the first comment on an answer works.
                                answer.setCommentCnt(answer.getCommentCnt() + 1);
                                if (answer.getShowReply() == null) {
                                    answer.setShowReply(new ArrayList<>());
                                }
                                if (answer.getReply() == null) {
                                    answer.setReply(new ArrayList<>());
                                }
                                LogUtils.debug(className, "1111 showReplySize:" + answer.getShowReply().size());
                                answer.getShowReply().add(ecn);
                                answer.getReply().add(ecn);
                                LogUtils.debug(className, "2222 showReplySize:" + answer.getShowReply().size());

                                // The answer sits at index position-1 with its n shown replies
                                // after it, so once the add grows showReply to n+1, index
                                // position+n lands just past the last shown reply. For an answer
                                // at position 5 with replies at indexes 5 and 6, the new comment
                                // goes to index 7. The view gets that same number, and the row
                                // before it is refreshed.
                                answerList.add(position + answer.getShowReply().size() - 1, ecn);
                                view.showInsertedReply(position + answer.getShowReply().size() - 1);
                                view.refreshItems(position + answer.getShowReply().size() - 2, 0);
                                view.hideLoading();

                                // Tags are cleared only after success, so a failed post leaves
                                // them in place for another try.
                                friendUins = null;
                                view.clearAtFriends();
                            } else {
                                LogUtils.warn(className, "[postCommentForAnswer] failed msg:" + result.getMsg());
                                ToastUtils.showToast(YplayApplication.getContext(), result.getMsg());
                            }
                        } else {
                            LogUtils.error(className, "[postCommentForAnswer] error.");
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        LogUtils.error(className, "[postCommentForAnswer] failed,", e);
                    }
                });
    }

    /**
     * Replies to an existing comment. The request names the target comment, its owner's uin, alias
     * and anonymous flag, and the new comment is appended after the same answer's expanded
     * replies.
     */
    private void postCommentForComment(final int position, final String text, final boolean isAnonymous) {
        LogUtils.debug(className, "click position:" + position);
        if (TextUtils.isEmpty(text.trim())
                && (friendUins == null || friendUins.size() == 0)) {
            ToastUtils.showToast(YplayApplication.getContext(), "评论不能为空");
            return;
        }
        final EtyCommentNew comment = (EtyCommentNew) getItem(position);
        Map<String, Object> map = MediaHelper.getUserParams();
        map.put("qid", question.getQid());
        map.put("answerId", comment.getAnswerId());
        map.put("commentId", comment.getCommentId());
        map.put("commentText", text);
        // The target owner's uin is sent as its absolute value.
        map.put("toUin", Math.abs(comment.getOwnerInfo().getUin()));
        map.put("toIsAnonymous",  comment.isAnonymous());
        map.put("toAlias", comment.getExtraInfo().getAlias());
        map.put("isAnonymous", isAnonymous);
        map.put("ext", GsonUtils.toJson(friendUins));
        ErrorHandlingObserver observer = new ErrorHandlingObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse<EtyWallCommentResult>) o);
            }

            public void handleResponse(BaseResponse<EtyWallCommentResult> result) {
                LogUtils.debug(className, "[postComment] result:" + result);
                // Outcomes follow the rules for answer comments: null or payload-less responses
                // are only logged, and nonzero codes show the server message as a toast.
                if (result == null || result.getPayload() == null) {
                    LogUtils.error(className, "[postComment] error.");
                } else if (result.getCode() == 0) {
                    EtyCommentNew ecn = new EtyCommentNew();
                    ecn.setCommentId(result.getPayload().getCommentId());
                    ecn.setAnswerId(comment.getAnswerId());
                    ecn.setCommentTs(System.currentTimeMillis() / 1000 + "");
                    ecn.setCommentContent(text);
                    ecn.setExt(GsonUtils.toJson(friendUins));
                    // The new comment records whom it answers: the target's owner goes to
                    // toOwnerInfo, and the target's alias and anonymous flag go into the extra
                    // info.
                    ecn.setToOwnerInfo(comment.getOwnerInfo());
                    ecn.setAnonymous(isAnonymous);
                    ecn.setOwnerInfo(UserManager.getInstance().getWallUserInfo());
                    EtyExtraInfo info = new EtyExtraInfo();
                    info.setAlias(result.getPayload().getAlias());
                    info.setToAlias(comment.getExtraInfo().getAlias());
                    info.setToIsAnonymous(comment.isAnonymous());
                    ecn.setExtraInfo(info);

                    // Recovers the parent answer's position from the comment's place in showReply.
                    // A comment at position 7 that is the second shown reply has indexOf 1, so
                    // index is 2 and answerPosition is 5. This relies on the comment being present
                    // in showReply.
                    EtyAnswerNew ean = answerMap.get(comment.getAnswerId());
                    int index = ean.getShowReply().indexOf(comment) + 1;
                    int answerPosition = position - index;
                    LogUtils.debug(className, "position:"+position+"  commendIndex:" + index + "  answerPosition:" + answerPosition);

                    ean.getReply().add(ecn);
                    ean.getShowReply().add(ecn);

                    // Placement works as for answer comments, counted from answerPosition. With
                    // the answer at position 5 and three replies shown before the add, the size
                    // becomes 4, and the comment goes to index 4+5-1 = 8, right after indexes 5 to
                    // 7.
                    answerList.add(ean.getShowReply().size() + answerPosition - 1, ecn);
                    view.showInsertedReply(ean.getShowReply().size() + answerPosition -1);
                    view.refreshItems(ean.getShowReply().size() + answerPosition -2, 0);
                    view.hideLoading();
                    friendUins = null;
                    view.clearAtFriends();
                } else {
                    LogUtils.debug(className, "postCommentOrReply failed, msg:" + result.getMsg());
                    ToastUtils.showToast(YplayApplication.getContext(), result.getMsg());
                }
            }

            @Override
            public void handleError(ErrorHandler.ApiException e) {
                LogUtils.error(className, "[postComment] failed,", e);
            }
        };
        RetrofitClient.getRetrofit().create(WallApi.class)
                .postCommentSecond(map)
                .compose(RxUtils.ioToMainTransformer())
                .as(bindLifecycle((LifecycleOwner) (QuestionDetailActivity) view))
                .subscribe(observer);

    }

    /**
     * Deletes the question by qid. Only a response with code 0 closes the page through finishPage;
     * every other outcome is only logged. This subscription is not bound to the activity
     * lifecycle.
     */
    public void deleteQuestion(EtyWallQuestion question) {
        Map<String, Object> map = MediaHelper.getUserParams();
        map.put("qid", question.getQid());

        RetrofitClient.getRetrofit().create(WallApi.class).deleteQuestion(map)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((BaseResponse<Object>) response);
                    }

                    public void handleResponse(BaseResponse<Object> response) {
                        LogUtils.debug(className, "[deleteQuestion] result:" + response);
                        if (response == null) {
                            LogUtils.debug(className, "[deleteQuestion] failed...");
                        } else {
                            if (response.getCode() == 0) {
                                view.finishPage();
                            } else {
                                LogUtils.debug(className, "[deleteQuestion] failed...");
                            }
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        LogUtils.error(className, "[deleteQuestion] error,", e);
                    }
                });
    }

    /**
     * Dispatches on the row type; a row of any other type is ignored.
     */
    public void deleteItem(int position) {
        EtyAnswerCommentBase item = getItem(position);

        if (item.getType() == EtyAnswerCommentBase.TYPE_ANSWER) {
            deleteAnswer(position);
        } else if (item.getType() == EtyAnswerCommentBase.TYPE_COMMENT) {
            deleteComment(position);
        }
    }

    /**
     * Deletes the answer at position and, on success, also drops its expanded replies from the
     * flat list, so all of those rows disappear together.
     */
    private void deleteAnswer(final int position) {
        final EtyAnswerNew answer = (EtyAnswerNew) getItem(position);
        Map<String, Object> map = MediaHelper.getUserParams();
        map.put("qid", answer.getQid());
        map.put("answerId", answer.getAnswerId());

        RetrofitClient.getRetrofit().create(WallApi.class).deleteAnswer(map)
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ErrorHandlingObserver() {
            @Override
            public void onNext(Object response) {
                handleResponse((BaseResponse<Object>) response);
            }

            public void handleResponse(BaseResponse<Object> response) {
                LogUtils.debug(className, "[deleteAnswer] result:" + response);
                if (response == null) {
                    LogUtils.debug(className, "[deleteAnswer] failed...");
                } else {
                    if (response.getCode() == 0) {
                        // removed counts the rows taken out, for the view. It is the answer itself
                        // plus, when every shown reply is still in answerList, those replies too:
                        // 1 + 3 = 4 for an answer with three replies shown. Otherwise only the
                        // answer row is removed and counted.
                        int removed = 1;
                        if (answer.getShowReply() != null && answerList.containsAll(answer.getShowReply())) {
                            LogUtils.debug(className, "start to delete reply...");
                            removed += answer.getShowReply().size();
                            answerList.removeAll(answer.getShowReply());
                            answer.getShowReply().clear();
                        } else {
                            LogUtils.debug(className, "reply is null :" + (answer.getShowReply() == null ? "null..." : answer.getShowReply().size()));
                        }

                        answerList.remove(answer);

                        // Only the first two positions touch newResponders: position 1 removes
                        // entry 0 and position 2 removes entry 1, when the list is long enough.
                        if (position < 3 && question.getNewResponders() != null
                                && question.getNewResponders().size() > (position - 1)) {
                            question.getNewResponders().remove(position - 1);
                        }

                        // The answer count is lowered locally and the header redrawn, without a
                        // reload.
                        question.setAnswerCnt(question.getAnswerCnt() - 1);
                        view.updateQuestionInfo(question);

                        view.removeAnswer(position, removed);
                    } else {
                        LogUtils.debug(className, "[deleteAnswer] failed...");
                    }
                }
            }

            @Override
            public void handleError(ErrorHandler.ApiException e) {
                LogUtils.error(className, "[deleteAnswer] error,", e);
            }
        });
    }

    /**
     * Deletes a single comment row; the request names only answerId and commentId.
     */
    private void deleteComment(final int position) {
        final EtyCommentNew comment = (EtyCommentNew) getItem(position);
        Map<String, Object> map = MediaHelper.getUserParams();
        map.put("answerId", comment.getAnswerId());
        map.put("commentId", comment.getCommentId());
        ErrorHandlingObserver observer = new ErrorHandlingObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse<Object>) o);
            }

            public void handleResponse(BaseResponse<Object> result) {
                LogUtils.debug(className, "[delCommentOrReply] result:" + result);
                if (result == null) {
                    LogUtils.error(className, "[delCommentOrReply] error.");
                } else if (result.getCode() == 0) {
                    LogUtils.debug(className, "delete position:" + position);

                    // The comment leaves answerList and both of its parent's lists, and the
                    // parent's count drops by one. The view then removes the row and refreshes the
                    // one above it. The parent is found through answerMap, so the answer must have
                    // been indexed there.
                    answerList.remove(comment);
                    EtyAnswerNew ean = answerMap.get(comment.getAnswerId());
                    ean.getReply().remove(comment);
                    ean.getShowReply().remove(comment);
                    ean.setCommentCnt(ean.getCommentCnt() - 1);
                    view.removeReply(position, 0);
                    view.refreshItems(position -1 , 0);
                } else {
                    LogUtils.debug(className, "delete failed code:" + result.getCode() + "   msg:" + result.getMsg());
                    ToastUtils.showToast(YplayApplication.getContext(), result.getMsg());
                }
            }

            @Override
            public void handleError(ErrorHandler.ApiException e) {
                LogUtils.error(className, "[delCommentOrReply] failed,", e);
            }
        };

        RetrofitClient.getRetrofit().create(WallApi.class).deleteComment(map)
                .compose(RxUtils.ioToMainTransformer())
                .as(bindLifecycle((LifecycleOwner) (QuestionDetailActivity) view))
                .subscribe(observer);
    }

    /**
     * Toggles thanks on the answer at position, using the same message scheme as question likes.
     * Comparing the current user's uin with the answer owner's uin blocks thanking one's own
     * answer before any request is made.
     */
    public void onAnswerLikeClicked(final int position) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        final EtyAnswerNew ean = (EtyAnswerNew) getItem(position);
        if (UserManager.getInstance().getUserInfo().getUin() == ean.getOwnerInfo().getUin()) {
            ToastUtils.showToast(YplayApplication.getContext(), "不能感谢自己哦～");
            return;
        }
        MessageCallback callback = new MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        ean.setILike(!ean.isILike());
                        // On success the flag flips and the count follows it, so an unliked answer
                        // with 2 likes becomes liked with 3; the row is then marked through
                        // setSelectedPosition.
                        ean.setLikeCnt(ean.isILike() ? ean.getLikeCnt() + 1 : ean.getLikeCnt() - 1);
                        view.setSelectedPosition(position);
                        break;
                    case 1:
                        if (msg.obj instanceof String) {
                            ToastUtils.showToast(YplayApplication.getContext(), (String) msg.obj);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        if (ean.isILike()) {
            LikeHelper.unlikeAnswer(ean, callback);
        } else {
            LikeHelper.likeAnswer(ean, callback);
        }
    }

    /**
     * Replaces only the question object; the lists and the view stay as they are.
     */
    public void setQuestion(EtyWallQuestion question) {
        this.question = question;
    }

    /**
     * A new answer goes to the top (index 0, position 1) and is indexed in answerMap, so replies
     * under it can find their parent. It also becomes the question's best answer and raises the
     * answer count by one.
     */
    public void addAnswer(EtyAnswerNew answer) {
        answerList.add(0, answer);
        answerMap.put(answer.getAnswerId(), answer);
        view.updateAnswerCount(1);

        question.setAnswerCnt(question.getAnswerCnt() + 1);
        question.setBestAnswer(answer);
        view.updateQuestionInfo(question);
    }

    /**
     * position is a screen position, so the list slot is position-1; the answer's shown replies
     * are not touched.
     */
    public void replaceAnswer(int position, EtyAnswerNew answer) {
        answerList.set(position - 1, answer);
        view.refreshItem(position);
    }

    /**
     * Adds the comment only to the full reply list and raises the count. showReply and answerList
     * are unchanged, so no new row appears and only the answer row is redrawn.
     */
    public void addComment(int position, EtyCommentNew comment) {
        EtyAnswerNew ean = (EtyAnswerNew) getItem(position);
        ean.setCommentCnt(ean.getCommentCnt() + 1);

        if (ean.getReply() == null) {
            ean.setReply(new ArrayList<>());
        }
        ean.getReply().add(comment);

        view.refreshItem(position);
    }

    /**
     * commentIndex indexes the answer's showReply, not answerList. The comment leaves both reply
     * lists, while answerList is not modified here.
     */
    public void removeComment(int position, int commentIndex) {
        EtyAnswerNew ean = (EtyAnswerNew) getItem(position);
        ean.setCommentCnt(ean.getCommentCnt() - 1);
        EtyCommentNew comment = (EtyCommentNew) ean.getShowReply().get(commentIndex);
        ean.getReply().remove(comment);
        ean.getShowReply().remove(comment);
        view.refreshItem(position);
    }

    /**
     * 删除回答上的第一个弹幕标签
     */
    public void removeExpLabel(final int position) {
        // Only the first label of the answer is deleted; when there are no labels, nothing is
        // sent.
        final EtyAnswerNew ean = (EtyAnswerNew) getItem(position);
        if (ean.getExpLabel().size() == 0) return;

        final Map<String, Object> params = MediaHelper.getUserParams();
        params.put("boardId", question.getWallInfo().getBoardId());
        params.put("qid", question.getQid());
        params.put("answerId", ean.getAnswerId());
        // The first label entry is cast to EtyExpLabel, and its labelId names the label to delete.
        params.put("labelId", ((EtyExpLabel) ean.getExpLabel().get(0)).getLabelId());

        // Wraps the callback-based ApiClient call in an Observable so the result reaches the main
        // thread through ioToMainTransformer. Only onSuccess emits; failure and no network are
        // just logged, so onNext does not run for them.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                    ApiClient.sendPost(ApiUrls.delAnswerIdUrl(), params, new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.debug(className, "[onRequestSucc]reuslt:" + result);
                            emitter.onNext(result);
                        }

                        @Override
                        public void onFailure(String reason) {
                            LogUtils.debug(className, "[onRequestFailed]reuslt:" + reason);
                        }

                        @Override
                        public void onNoNetwork() {
                            LogUtils.debug(className, "[onNetWorkError]");
                        }
                    });
            }
        }).compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The raw string is parsed into BaseResponse here. The size is checked
                        // again because the label list may have changed while the request was
                        // pending; if it is now empty, the toast branch runs.
                        BaseResponse response = GsonUtils.fromJson2((String) o, BaseResponse.class);
                        if (response.getCode() == 0 && ean.getExpLabel().size() > 0) {
                            ean.getExpLabel().remove(0);
                            view.refreshItem(position);
                        } else {
                            ToastUtils.showToast(YplayApplication.getContext(), ErrorMessages.getErrorMessage(response));
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        LogUtils.error(className, "[removeDanFromAnswer] error,", e);
                    }
                });
    }

    /**
     * 获取回答列表数据
     */
    private void loadAnswers() {
        // Requests page pageNum with 15 answers per page. The result type is built with a
        // TypeToken so the generic payload type is kept for parsing.
        Map<String, Object> map = MediaHelper.getUserParams();
        map.put("qid", question.getQid());
        map.put("pageNum", pageNum);
        map.put("pageSize", 15);

        Type type = new TypeToken<BaseResponse<EtyWallQuestionInfos>>(){}.getType();
        ApiClient.sendRequest((QuestionDetailActivity) view, ApiUrls.answersUrl(), map, type, new TypedCallback<BaseResponse<EtyWallQuestionInfos>>() {
            @Override
            public void onSuccess(BaseResponse<EtyWallQuestionInfos> result) {
                // A null result or a transport failure shows the empty state. With code 0, answers
                // are indexed in answerMap and appended to the end of answerList, while a success
                // with no answers changes nothing. CODE_BASE asks the view to refresh, other codes
                // show the server message, and onNoNetwork does nothing.
                if (result == null) {
                    LogUtils.error(className, "[getAnswers] failed...");
                    view.showEmpty();
                } else if (result.getCode() == 0) {
                    if (result.getPayload() != null &&
                            result.getPayload().getAnswers() != null) {
                        indexAnswers(result.getPayload().getAnswers());
                        answerList.addAll(result.getPayload().getAnswers());
                        view.updateQuestionInfo(question);
                        view.showAnswers(answerList, answerMap);
                    } else {
                        LogUtils.debug(className, "[getAnswers], there is no answer data");
                    }
                } else if (result.getCode() == CodeConstants.CODE_BASE) {
                    LogUtils.debug(className, "code is :" + result.getCode());
                    view.refreshView();
                } else {
                    ToastUtils.showToast(YplayApplication.getContext(), result.getMsg());
                    LogUtils.debug(className, "[getAnswers] error:" + result.getMsg());
                }
            }

            @Override
            public void onFailure(String reason) {
                LogUtils.error(className, "[getAnswers] error," + reason);
                view.showEmpty();
            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    /**
     * Expands all replies of an answer; position may be the answer row or any of its currently
     * shown replies.
     */
    public void expandReplies(final int position) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        EtyAnswerCommentBase b = getItem(position);

        if (b.getType() == EtyAnswerCommentBase.TYPE_ANSWER) {
            final EtyAnswerNew ean = (EtyAnswerNew) b;
            // For an answer row, showReply becomes a fresh copy of reply and is inserted at index
            // position, directly after the answer at index position-1. An answer at position 4
            // with five replies puts them at indexes 4 to 8. reply must be non-null here.
            ean.setShowReply(new ArrayList<>());
            ean.getShowReply().addAll(ean.getReply());
            answerList.addAll(position, ean.getShowReply());
            view.refreshItems(position, ean.getShowReply().size());
        } else if (b.getType() == EtyAnswerCommentBase.TYPE_COMMENT) {
            EtyCommentNew ecn = (EtyCommentNew) b;
            // For a comment row, the answer's position is derived as in postCommentForComment. The
            // partial set is removed and the view is told starting at answerPosition+1, then the
            // full set is inserted at index answerPosition. With the answer at position 3 and the
            // clicked reply first of two shown (position 4), index is 1, answerPosition is 3, two
            // rows are removed, and all replies go in from index 3.
            EtyAnswerNew ean = answerMap.get(ecn.getAnswerId());
            int index = ean.getShowReply().indexOf(ecn) + 1;
            int answerPosition = position - index;
            LogUtils.debug(className, "position:" + position + "   index:" + index + "  answerPosition:" + answerPosition);
            answerList.removeAll(ean.getShowReply());
            view.removeReply(answerPosition + 1, ean.getShowReply().size());
            ean.getShowReply().clear();
            ean.getShowReply().addAll(ean.getReply());
            answerList.addAll(answerPosition, ean.getShowReply());
            view.refreshItems(answerPosition, ean.getShowReply().size());
        }
    }


    /**
     * Hides all shown replies of the answer that owns the row at position. For the answer row
     * itself, indexOf returns -1, so index is 0 and answerPosition equals position; for a reply
     * row, the answer is found as in expandReplies. showReply must be non-null.
     */
    public void collapseReplies(final int position) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        EtyAnswerCommentBase b = getItem(position);
        final EtyAnswerNew ean = answerMap.get(b.getAnswerId());

        int index = ean.getShowReply().indexOf(b) + 1;
        int answerPosition = position - index;
        answerList.removeAll(ean.getShowReply());
        LogUtils.debug(className, "[closeComment] position:" + position + "  commentIndex:" + index + "   answerPosition:" + answerPosition);

        // The view is told the count before showReply is set to null, because the size is read
        // from that list. A later comment posted through postCommentForAnswer recreates it as an
        // empty list.
        view.removeReply(answerPosition + 1, ean.getShowReply().size());
        view.refreshItems(answerPosition, 0);
        ean.setShowReply(null);
    }

    /**
     * Maps a 1-based screen position to index position-1. Returns null when answerList is null or
     * position exceeds its size; for example, position 6 on a 5-item list gives null.
     */
    public EtyAnswerCommentBase getItem(int position) {
        EtyAnswerCommentBase base = null;
        if (answerList != null && answerList.size() >= position) {
            base = answerList.get(position -  1);
        }

        return base;
    }

    /**
     * Registers each answer by answerId and creates the map if needed; if an answerId repeats, the
     * last answer seen wins.
     */
    private void indexAnswers(List<EtyAnswerNew> answers) {
        if (answerMap == null) {
            answerMap = new HashMap<>();
        }
        for (EtyAnswerNew ean : answers) {
            answerMap.put(ean.getAnswerId(), ean);
        }
    }
}
