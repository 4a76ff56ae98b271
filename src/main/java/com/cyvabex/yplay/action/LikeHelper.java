/*
 * Likes and unlikes questions, answers and comments through the Retrofit WallApi. The public
 * methods only choose the target: each passes a question id, a like id and a type to one of two
 * private senders. The type is 4 for a question, 1 for an answer and 2 for a comment. doOrUndoLike
 * posts a like and undoLike deletes one. Both send the same three fields on top of the user
 * parameters and report status 0 or 1 to the MessageCallback through MessageDispatcher.
 */
package com.cyvabex.yplay.action;

import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.api.RetrofitClient;
import com.cyvabex.yplay.api.WallApi;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyWallAnswer;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;

import java.util.Map;

public class LikeHelper {

    private static final String TAG = LikeHelper.class.getName();

    public static void likeQuestion(EtyWallQuestion etyWallQuestion, MessageCallback callback) {
        // A question is liked on itself: its qid fills both the qid and the likeId fields.
        doOrUndoLike(etyWallQuestion.getQid(), etyWallQuestion.getQid(), 4, callback);
    }

    public static void likeAnswer(EtyWallAnswer etyWallAnswer, MessageCallback callback) {
        doOrUndoLike(etyWallAnswer.getQid(), etyWallAnswer.getAnswerId(), 1, callback);
    }

    /**
     * Same request as the EtyWallAnswer overload, built from an EtyAnswerNew.
     */
    public static void likeAnswer(EtyAnswerNew ean, MessageCallback callback) {
        doOrUndoLike(ean.getQid(), ean.getAnswerId(), 1, callback);
    }

    public static void unlikeAnswer(EtyWallAnswer etyWallAnswer, MessageCallback callback) {
        undoLike(etyWallAnswer.getQid(), etyWallAnswer.getAnswerId(), 1, callback);
    }

    public static void unlikeAnswer(EtyAnswerNew ean, MessageCallback callback) {
        undoLike(ean.getQid(), ean.getAnswerId(), 1, callback);
    }

    /**
     * Comments are addressed by their question id plus the comment id, with type 2.
     */
    public static void likeComment(String qid, String commentId, MessageCallback callback) {
        doOrUndoLike(qid, commentId, 2, callback);
    }

    public static void unlikeQuestion(EtyWallQuestion etyWallQuestion, MessageCallback callback) {
        undoLike(etyWallQuestion.getQid(), etyWallQuestion.getQid(), 4, callback);
    }

    public static void unlikeComment(String qid, String commentId, MessageCallback callback) {
        undoLike(qid, commentId, 2, callback);
    }

    /**
     * Adds a like through postLike; removals go through undoLike and deleteLike instead.
     */
    private static void doOrUndoLike(String qid, String likeId, int likeType, MessageCallback callback) {
        Map<String, Object> likeMap = MediaHelper.getUserParams();
        likeMap.put("qid", qid);
        likeMap.put("likeId", likeId);
        likeMap.put("type", likeType);
        // The request parameters are logged before sending; undoLike skips this step.
        AndroidUtils.logMap(likeMap);
        RetrofitClient.getRetrofit().create(WallApi.class).postLike(likeMap)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver<BaseResponse<Object>>() {
                    @Override
                    public void onNext(BaseResponse<Object> result) {
                        // 处理结果
                        LogUtils.error(TAG, "[doOrUndoLikeAnswer] result," + result);
                        // Success needs a non-null payload as well as code 0. A reply with code 0
                        // but no payload still reports status 1, with no message.
                        if (result == null || result.getPayload() == null) {
                            LogUtils.error(TAG, "[doOrUndoLikeAnswer] failed...");
                            MessageDispatcher.sendMessage(callback, 1);
                            return;
                        }

                        if (result.getCode() == 0) {
                            MessageDispatcher.sendMessage(callback, 0);
                        } else {
                            // A refusal from the server passes the server's msg along with status
                            // 1.
                            MessageDispatcher.sendMessage(callback, 1, result.getMsg());
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        LogUtils.error(TAG, "[doOrUndoLikeAnswer] error,", e);
                        MessageDispatcher.sendMessage(callback, 1, e.getMessage());
                    }
                });
    }

    /**
     * Mirror of doOrUndoLike that calls deleteLike; the same payload, code and error rules apply.
     */
    private static void undoLike(String qid, String likeId, int likeType, MessageCallback callback) {
        Map<String, Object> likeMap = MediaHelper.getUserParams();
        likeMap.put("qid", qid);
        likeMap.put("type", likeType);
        likeMap.put("likeId", likeId);
        RetrofitClient.getRetrofit().create(WallApi.class).deleteLike(likeMap)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver<BaseResponse<Object>>() {
                    @Override
                    public void onNext(BaseResponse<Object> result) {
                        // 处理结果
                        LogUtils.error(TAG, "[undoLike] result," + result);
                        if (result == null || result.getPayload() == null) {
                            LogUtils.error(TAG, "[undoLike] failed...");
                            MessageDispatcher.sendMessage(callback, 1);
                            return;
                        }

                        if (result.getCode() == 0) {
                            MessageDispatcher.sendMessage(callback, 0);
                        } else {
                            MessageDispatcher.sendMessage(callback, 1, result.getMsg());
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        LogUtils.error(TAG, "[undoLike] error,", e);
                        MessageDispatcher.sendMessage(callback, 1, e.getMessage());
                    }
                });
    }
}
