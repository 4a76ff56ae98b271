/*
 * Loads the current user's question wall from the server page by page into one shared list,
 * reports it to the view, and handles liking and deleting items in it. start must run first,
 * because it creates the list that every other method reads. The view passes 1-based positions,
 * which are turned into list indexes by subtracting 1. The view is told positions again after a
 * change. Successful responses also update the cached user info held by UserManager: likeCnt on
 * each loaded page and questionCnt after a question is deleted.
 */
package com.cyvabex.yplay.main.user.presenter;

import android.os.Message;

import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.action.LikeHelper;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.api.RetrofitClient;
import com.cyvabex.yplay.api.UserApi;
import com.cyvabex.yplay.api.WallApi;
import com.cyvabex.yplay.base.BasePresenter;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.main.user.a.UserInfoCallback;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.model.EtyWallInfos;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyInfoPresenter extends BasePresenter {

    private UserInfoCallback view;     // 界面回调接口
    /**
     * Holds every page loaded so far, in server order. It is null until start runs, and list index
     * i is view position i + 1.
     */
    private List<EtyWallQuestion> questions;

    /**
     * The 1-based page number sent as pageNum. loadNextPage raises it before a request, and a
     * failed request lowers it again.
     */
    int pageNum = 1;

    public MyInfoPresenter(UserInfoCallback view) {
        this.view = view;
    }

    @Override
    public void start(Object... objects) {
        // A fresh list is created on each start, so anything loaded earlier is dropped before the
        // first page is appended.
        questions = new ArrayList<>();
        loadPage();
    }

    public void loadNextPage() {
        // No next page is requested until at least one item has loaded, which also covers a call
        // made before start.
        if (questions != null && questions.size() != 0) {
            // The page number is raised before the request. loadPage's error handler lowers it
            // again, so a retry asks for the same page.
            pageNum++;
            loadPage();
        }
    }

    /**
     * 处理好后，需要完成的操作：1.点赞的数量显示的更新 2.当前的点赞状态的更改
     * 如果已经点赞了的话，就执行 {@link LikeHelper#unlikeAnswer(EtyAnswerNew, MessageCallback)}
     * 否则执行 {@link LikeHelper#likeAnswer(EtyAnswerNew, MessageCallback)}
     *
     * @param position 列表中的位置，从 1 开始
     */
    public void toggleLike(final int position) {
        LogUtils.debug(className, "position:" + position + "     list size:" + questions.size());
        // The position is 1-based: position 1 reads index 0, and position 0 would throw an index
        // exception.
        final EtyAnswerNew answer = questions.get(position - 1).getBestAnswer();
        MessageCallback callback = new MessageCallback() {
            @Override
            public void onMessage(Message message) {
                // The callback treats what 0 as success and what 1 as failure, with an optional
                // text message in obj.
                switch (message.what) {
                    case 0:
                        // Local state changes only after the server confirms. The flag is flipped
                        // first and the count follows the new flag: a liked answer with 5 likes
                        // becomes unliked with 4.
                        answer.setILike(!answer.isILike());
                        answer.setLikeCnt(answer.isILike() ? answer.getLikeCnt() + 1 : answer.getLikeCnt() - 1);
                        // The view is refreshed with the same 1-based position that was clicked.
                        view.onAnswerClick(position);
                        break;
                    case 1:
                        if (message.obj instanceof String) {
                            ToastUtils.showToast(YplayApplication.getContext(), (String) message.obj);
                        }
                        break;
                }
            }
        };
        // The request is chosen from the state before the toggle, so a liked answer is sent to
        // unlikeAnswer.
        if (answer.isILike()) {
            LikeHelper.unlikeAnswer(answer, callback);
        } else {
            LikeHelper.likeAnswer(answer, callback);
        }
    }



    /********* 删除 ****************************************************************************/

    /**
     * 还没有回答的问题删除整个问题，否则删除回答。
     * 提供两个删除的接口，分别是删除问题和删除回答
     *
     * @param position 列表中的位置，从 1 开始
     */
    public void deleteItem(final int position) {
        final EtyWallQuestion question = questions.get(position - 1);
        // A question without a best answer is deleted as a whole; otherwise only its answer is
        // deleted. On success, either path removes the whole row from the list.
        if (question.getBestAnswer() == null) {
            deleteQuestion(question, position);
        } else {
            // 传递的参数有所不同
            final EtyAnswerNew answer = question.getBestAnswer();
            deleteAnswer(answer, position);
        }
    }

    private void deleteQuestion(final EtyWallQuestion question, final int position) {
        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("qid", question.getQid());

        RetrofitClient.getRetrofit().create(WallApi.class).deleteQuestion(params)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver<BaseResponse<Object>>() {
                    @Override
                    public void onNext(BaseResponse<Object> result) {
                        LogUtils.debug(className, "[deleteQuestion] result:" + result);
                        if (result == null) {
                            LogUtils.debug(className, "[deleteQuestion] failed...");
                        } else if (result.getCode() == 0) {
                            // The row is looked up again when the response arrives rather than
                            // trusting the position. The list may have shifted from other
                            // deletions or page loads while the request was in flight. index + 1
                            // turns it back into a view position.
                            int index = questions.indexOf(question);
                            if (index >= 0) {
                                questions.remove(index);
                                view.onQuestionClick(index + 1);
                            }
                            // The cached question count drops by one on any success, even when the
                            // question was no longer found in the list.
                            EtyUserInfo.UserInfoBean user = UserManager.getInstance().getUserInfo().getInfo();
                            user.setQuestionCnt(user.getQuestionCnt() - 1);
                        } else {
                            LogUtils.debug(className, "[deleteQuestion] failed...");
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException error) {
                        LogUtils.error(className, "[deleteQuestion] error,", error);
                    }
                });
    }

    /**
     * Sends both the question id and the answer id. On success it removes the row whose best
     * answer is this exact object.
     */
    public void deleteAnswer(final EtyAnswerNew answer, final int position) {
        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("qid", answer.getQid());
        params.put("answerId", answer.getAnswerId());

        RetrofitClient.getRetrofit().create(WallApi.class).deleteAnswer(params)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver<BaseResponse<Object>>() {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        LogUtils.debug(className, "[deleteAnswer] result:" + response);
                        if (response == null) {
                            LogUtils.debug(className, "[deleteAnswer] failed...");
                        } else if (response.getCode() == 0) {
                            int index = indexOfAnswer(answer);
                            if (index >= 0) {
                                questions.remove(index);
                                view.onQuestionClick(index + 1);
                            }
                        } else {
                            LogUtils.debug(className, "[deleteAnswer] failed...");
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException error) {
                        LogUtils.error(className, "[deleteAnswer] error,", error);
                    }
                });
    }


    ///////////////////////////////////////////////////////////////////////////
    // private methods
    ///////////////////////////////////////////////////////////////////////////

    private int indexOfAnswer(EtyAnswerNew answer) {
        // Compares by reference, so only the very object taken from this list matches. It returns
        // the first matching index, or -1 when the row is gone.
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getBestAnswer() == answer) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Requests page pageNum with 10 items per page. On success the items are appended to the
     * shared list.
     */
    private void loadPage() {
        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);

        RetrofitClient.getRetrofit().create(UserApi.class)
                .getQuestionsForMe(params)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver<BaseResponse<EtyWallInfos>>() {
                    @Override
                    public void onNext(BaseResponse<EtyWallInfos> response) {
                        LogUtils.debug(className, "getinfos result:" + response);
                        if (response == null) {
                            LogUtils.warn(className, "getinfos result error");
                        } else if (response.getCode() == 0) {
                            // Appending lets the list grow across pages. The view then gets the
                            // whole accumulated list, not only the new page.
                            questions.addAll(response.getPayload().getQuestions());

                            // 更新自己的 info 中的 likeCnt
                            UserManager.getInstance().getUserInfo().getInfo()
                                    .setLikeCnt(response.getPayload().getLikeCnt());
                            view.showWallAndLabels(questions, response.getPayload().getLabelList());
                        } else {
                            LogUtils.debug(className, "get infos failed, msg:" + response.getMsg());
                            // A non-zero code shows the server's own message to the user.
                            ToastUtils.showToast(YplayApplication.getContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException error) {
                        LogUtils.error(className, "[loadPage] error,", error);
                        // Undoes the increment from loadNextPage, but never goes below 1. For
                        // example, a failed page 3 leaves pageNum at 2, so the next loadNextPage
                        // asks for page 3 again.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                });
    }
}
