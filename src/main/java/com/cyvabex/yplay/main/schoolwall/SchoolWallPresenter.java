/*
 * Drives the school wall screen. It first checks that the user's school may show a wall, then
 * fetches the school's boards and picks one of two modes. If the board has an owner, it pages
 * through the board's question list; if not, it fetches single questions one at a time. Most
 * results reach the screen through SchoolWallView, and each request is bound to the screen's
 * lifecycle by casting the view to MainFragmentSchoolWall, so the view passed in must be that
 * fragment. The chosen board is kept in SchoolWallManager and shared with other code. Loading
 * questions or board info needs a current wall, which loadSchoolWalls sets.
 */
package com.cyvabex.yplay.main.schoolwall;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.api.RetrofitClient;
import com.cyvabex.yplay.api.WallApi;
import com.cyvabex.yplay.base.BasePresenter;
import com.cyvabex.yplay.event.ClearEvent;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyBoardExtInfos;
import com.cyvabex.yplay.model.EtyOneQuestion;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.EtySchoolWallInfo;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.model.EtyWallInfos;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.model.EtyWallUserInfo;
import com.cyvabex.yplay.network.ApiClient;
import com.cyvabex.yplay.network.ApiUrls;
import com.cyvabex.yplay.network.RequestCallback;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SchoolWallPresenter extends BasePresenter {

    private SchoolWallView view;
    /**
     * Loaded questions in adapter order minus the header row: list index i is adapter position i +
     * 1. It is null until refresh or reloadOnSchoolChange creates it, and later it is cleared in
     * place rather than replaced.
     */
    List<EtyWallQuestion> questions;
    /**
     * The 1-based page sent as pageNum; refresh and a school change reset it to 1, and
     * loadNextPage raises it.
     */
    int pageNum = 1;
    /**
     * Board info from the last parsed board-info response; a failed parse keeps the previous
     * value.
     */
    EtyBoardExtInfos boardInfo;
    /**
     * The question shown in single-question mode, passed to the detail screen by
     * openQuestionDetail.
     */
    EtyWallQuestion currentQuestion;
    /**
     * Cursor sent as index by loadNextQuestion; it only advances when that call asks to move.
     */
    private int nextIndex;

    public SchoolWallPresenter(SchoolWallView view) {
        this.view = view;
    }

    /**
     * Restarts from page 1 after the school check. The list is emptied in place, so the instance
     * already handed to showQuestions stays the same object. If no wall is ready, boards are
     * fetched first; otherwise board info and page 1 load side by side. The payloads argument is
     * not read.
     */
    public void refresh(Object... payloads) {
        if (isSchoolValid()) {
            if (questions == null) {
                questions = new ArrayList<>();
            } else {
                questions.clear();
            }
            view.showLoading();
            pageNum = 1;
            if (!SchoolWallManager.isWallReady()) {
                loadSchoolWalls();
            } else {
                loadBoardInfo();
                loadQuestions();
            }
        }
    }

    // 当用户切换了学校需要切换墙的信息
    public void reloadOnSchoolChange() {
        // The school id string on the wall is compared with the user's numeric id turned into a
        // string, so a wall with "123" matches user id 123 and nothing reloads.
        if (SchoolWallManager.getCurrentWall() != null
                && SchoolWallManager.getCurrentWall().getSchoolId().equals(String.valueOf(UserManager.getInstance().getUserInfo().getInfo().getSchoolId()))
                ) {
            LogUtils.debug(className, "school does not change...");
            return;
        }
        if (!isSchoolValid()) {
            return;
        }
        // Dropping the wall before the fetch makes loadNextPage and loadBoardInfo return early
        // until the new board arrives.
        SchoolWallManager.setCurrentWall ((EtySchoolWall) null);
        if (questions == null) {
            questions = new ArrayList<>();
        } else {
            questions.clear();
        }
        pageNum = 1;
        loadSchoolWalls();
    }

    /**
     * Three fixed school id values count as no valid school. For those, the view shows the
     * invalid-school state and the caller stops before sending any request.
     */
    private boolean isSchoolValid() {
        EtyUserInfo.UserInfoBean userInfo = UserManager.getInstance().getUserInfo().getInfo();

        boolean valid =
                userInfo.getSchoolId() != 9999999
                        && userInfo.getSchoolId() != 9999998
                        && userInfo.getSchoolId() != 9999997;
        if (!valid) {
            view.showInvalidSchool();
        }
        return valid;
    }


    /**
     * A new page is requested only when a wall exists and at least one question is loaded, so an
     * empty first page never leads to page 2.
     */
    public void loadNextPage() {
        if (SchoolWallManager.getCurrentWall() == null
                || questions == null
                || questions.size() == 0
                ) {
            return;
        }
        // pageNum goes up before the request is sent; loadQuestions also sends the last loaded qid
        // as lastQid.
        pageNum++;
        loadQuestions();
    }

    public void updateQuestion(int position, EtyWallQuestion question) {
        LogUtils.debug(className, "start to updateQuestion, position:" + position);
        // No-owner mode means there is no wall, no owner, or an owner uin of 0. In that mode the
        // question replaces the single shown question and position is ignored; in list mode,
        // position -1 means there is no row to update.
        if (SchoolWallManager.getCurrentWall() == null ||
                SchoolWallManager.getCurrentWall().getOwnerInfo() == null ||
                SchoolWallManager.getCurrentWall().getOwnerInfo().getUin() == 0) {
            currentQuestion = question;
            view.showNextQuestion(question);
        } else {
            if (position != -1) {
                questions.set(toListPosition(position), question);
                view.onQuestionUpdated(position);
            }
        }
    }

    public void addQuestion(EtyWallQuestion question) {
        // New questions go to the head of the list, which is adapter position 1: the adapter keeps
        // its header row at 0 with or without board info.
        questions.add(0, question);
        view.onQuestionAdded(1);
    }

    /**
     * Takes an adapter position, as updateQuestion does, and changes only the list; the view is
     * not notified here.
     */
    public void removeQuestion(int position) {
        questions.remove(toListPosition(position));
    }

    // 有墙信息时列表首项为墙信息，需要减去偏移
    private int toListPosition(int position) {
        // The adapter keeps its header row with or without board info, so adapter position 3 maps
        // to list index 2.
        return position - 1;
    }

//----------------------------------请求网络数据----------------------------------

    private void loadSchoolWalls() {
        // 收取之后先判断一下墙上有没有校长

        Map<String, Object> params = MediaHelper.getUserParams();

        // Only the first returned board is used; it becomes the shared current wall.
        RetrofitClient.getRetrofit().create(WallApi.class)
                .getBoards(params)
                .compose(RxUtils.ioToMainTransformer())
                .as(bindLifecycle((MainFragmentSchoolWall) view))
                .subscribe(new ErrorHandlingObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        LogUtils.error(className, "[getSchoolWalls] error,", e);
                        view.showError();
                    }

                    public void handleResponse(BaseResponse<EtySchoolWallInfo> response) {
                        LogUtils.debug(className, "getSchoolWalls result:" + response);
                        if (response == null) {
                            LogUtils.error(className, "getSchoolWalls failed ... ");
                            return;
                        }
                        LogUtils.debug(className, "result code:" + response.getCode());
                        if (response.getCode() == 0) {
                            if (response.getPayload() != null && response.getPayload().getBoards() != null
                            && response.getPayload().getBoards().size() > 0) {

                                EtyWallUserInfo owner = response.getPayload().getBoards().get(0).getOwnerInfo();

                                // The wall is stored and a ClearEvent is posted before the owner
                                // check, so both branches below run against the new wall.
                                SchoolWallManager.setCurrentWall(response.getPayload().getBoards().get(0));
                                EventBus.getDefault().post(new ClearEvent());

                                // An owner with a non-zero uin selects paged list mode. A null
                                // owner or uin 0 selects single-question mode, with needMove true
                                // so the index advances.
                                if (owner != null && owner.getUin() != 0) {
                                    //墙有校长，拉取问题和墙信息
                                    view.showOwnerView();
                                    loadQuestions();
                                    loadBoardInfo();
                                } else {
                                    //拉取问题
                                    view.showNoOwner();
                                    loadNextQuestion(true);
                                }

                            } else {
                                // When the board list is empty or missing, the code only logs and
                                // shows a toast; the current wall is not touched.
                                LogUtils.error(className, "there is no boards, this is a bug....please fix me ....");
                                ToastUtils.showToast(YplayApplication.c(), "拉取不到墙信息");
                            }

                        } else if (response.getCode() == 11002) { // 错误的TOKEN， 需要重新登录
                            LogUtils.debug(className, "error token, need to login");
                            // Code 11002 opens the login route and tells the view; any other
                            // non-zero code shows an error and the server message.
                            ARouter.getInstance().build("/yplay/login").navigation();
                            view.onTokenExpired();
                        } else {
                            view.showError();
                            ToastUtils.showToast(YplayApplication.c(), response.getMsg());
                        }
                    }
                });
    }

    // 抓取详细的学校墙信息，包括用户帐号的信息
    public void loadBoardInfo() {
        if (SchoolWallManager.getCurrentWall() == null) {
            return;
        }

        Map<String, Object> mParams = MediaHelper.getUserParams();
        mParams.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());

        // The callback-based ApiClient.sendPost is wrapped in an Observable so it can use the same
        // threading transformer and lifecycle binding as the Retrofit calls. Only onSuccess emits,
        // so a failure or no network produces no callback to the view.
        Observable.create(
                (ObservableOnSubscribe<String>) emitter -> ApiClient.sendPost(ApiUrls.boardLabelUrl(), mParams, new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        emitter.onNext(result);
                    }

                    @Override
                    public void onFailure(String error) {

                    }

                    @Override
                    public void onNoNetwork() {

                    }
                })
        )
                .compose(RxUtils.ioToMainTransformer())
                .as(bindLifecycle((MainFragmentSchoolWall) view))
                .subscribe(new ErrorHandlingObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String) o);
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                    }

                    public void handleResponse(String result) {
                        LogUtils.debug(className, "getboardInfo result:" + result.toString());
                        // The raw JSON is parsed here with a TypeToken to keep the generic payload
                        // type. A parse exception is logged and leaves boardInfo unchanged.
                        Type type = new TypeToken<BaseResponse<EtyBoardExtInfos>>() {}.getType();
                        try {
                            BaseResponse<EtyBoardExtInfos> response = GsonUtils.getGson().fromJson(result, type);
                            boardInfo = response.getPayload();
                        } catch (Exception e) {
                            LogUtils.error(className, "Gson to bean error, ", e);
                        }

                        // Board info is shown only when both expHome and operators are present. If
                        // there is at least one operator, the first one becomes the wall's owner,
                        // which switches updateQuestion to list mode.
                        if (boardInfo != null && boardInfo.getExpHome() != null && boardInfo.getOperators() != null) {
                            if (SchoolWallManager.getCurrentWall() != null
                                    && boardInfo.getOperators() != null && boardInfo.getOperators().size() > 0) {
                                    SchoolWallManager.getCurrentWall().setOwnerInfo(SchoolWallManager.toWallUserInfo(boardInfo.getOperators().get(0)));
                            }
                            view.showBoardInfo(boardInfo);
                        } else {
                            LogUtils.debug(className, "mInfo is null ...");
                        }

                    }
                });
    }

    /**
     * Requests 15 questions for pageNum and expects a current wall to be set. When the list is not
     * empty, the qid of the last loaded question is sent as lastQid.
     */
    public void loadQuestions() {

        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());
        params.put("pageNum", pageNum);
        params.put("pageSize", 15);
        if (questions != null && questions.size() > 0) {
            params.put("lastQid", questions.get(questions.size() - 1).getQid());
        }

        RetrofitClient.getRetrofit().create(WallApi.class)
                .getQuestions(params)
                .compose(RxUtils.ioToMainTransformer())
                .as(bindLifecycle((MainFragmentSchoolWall) view))
                .subscribe(new ErrorHandlingObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        LogUtils.error(className, "getSchoolWallQuestions error,", e);
                        view.showError();
                    }

                    public void handleResponse(BaseResponse<EtyWallInfos> response) {
                        LogUtils.debug(className, "[getSchoolWallQuestions] result:" + response);
                        // A missing response or payload counts as an error before the code is
                        // checked.
                        if (response == null || response.getPayload() == null) {
                            LogUtils.debug(className, "[getSchoolWallQuestions] failed..");
                            view.showError();
                            return;
                        }
                        if (response.getCode() == 0) {
                            if (response.getPayload().getQuestions() != null
                                    && response.getPayload().getQuestions().size() > 0) {

                                // An empty list means this is the first page, so the whole list is
                                // handed to the view. Otherwise the new rows are appended and only
                                // their range is reported: with 15 loaded and 15 new, the call is
                                // onQuestionsInserted(15, 15), where 15 is a list index.
                                if (questions != null && questions.size() == 0) {
                                    questions.addAll(response.getPayload().getQuestions());
                                    view.showQuestions(questions);
                                } else {
                                    int startIndex = questions.size();
                                    int size = response.getPayload().getQuestions().size();
                                    questions.addAll(response.getPayload().getQuestions());
                                    LogUtils.debug(className, "startIndex:" + startIndex + "    size:" + size);
                                    view.onQuestionsInserted(startIndex, size);
                                }
                            } else {
                                // An empty page is reported as an error; on an empty first page the
                                // adapter still gets the list that addQuestion fills.
                                if (questions.size() == 0) view.showQuestions(questions);
                                view.showError();
                            }
                        } else {
                            // A non-zero code shows the server message as a toast and then the
                            // error state.
                            LogUtils.error(className, "XXXXXXXXXXXXXXx msg:" + response.getMsg());
                            ToastUtils.showToast(YplayApplication.c(), response.getMsg());
                            view.showError();
                        }
                    }
                });
    }

    /**
     * Fetches one question for a board without an owner. The request is built inside the subscribe
     * lambda, so the current wall and nextIndex are read when the stream is subscribed.
     */
    public void loadNextQuestion(boolean needMove) {
        LogUtils.debug(className, "start to get next question...");
        Observable.create(
                (ObservableOnSubscribe<String>) emitter -> {
                    Map<String, Object> params = MediaHelper.getUserParams();
                    params.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());
                    // The post-increment sends the old value: with nextIndex 4, a move sends 4 and
                    // leaves 5, while a non-move sends 4 again.
                    params.put("index", needMove ? nextIndex ++ : nextIndex);
                    ApiClient.sendPost(ApiUrls.oneQuestionUrl(), params, new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            emitter.onNext(result);
                        }

                        @Override
                        public void onFailure(String error) {
                            LogUtils.debug(className, "onRequestFailed:" + error);
                        }

                        @Override
                        public void onNoNetwork() {
                            LogUtils.debug(className, "networkError...");
                            ToastUtils.showToast(YplayApplication.c(), "请检查网络");
                        }
                    });
                })
                .compose(RxUtils.ioToMainTransformer())
                .as(bindLifecycle((MainFragmentSchoolWall) view))
                .subscribe(new ErrorHandlingObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String) o);
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        LogUtils.error(className, "get next question error,", e);
                    }

                    public void handleResponse(String result) {
                        LogUtils.debug(className,  "get one question, result:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            Type type = new TypeToken<BaseResponse<EtyOneQuestion>>() {
                            }.getType();
                            BaseResponse<EtyOneQuestion> response = GsonUtils.getGson().fromJson(result, type);
                            // A question is shown only for code 0 with a payload; it also becomes
                            // currentQuestion for openQuestionDetail.
                            if (response != null && response.getCode() == 0 && response.getPayload() != null) {
                                currentQuestion = response.getPayload().getQuestion();
                                view.showNextQuestion(currentQuestion);
                            }
                        }
                    }
                });
    }

    /**
     * Opens the detail route with the current single-mode question and the current wall as
     * parcelables. currentQuestion stays null until a single question has loaded or updateQuestion
     * has set one.
     */
    public void openQuestionDetail() {
        ARouter.getInstance().build("/yplay/question_detail")
                .withParcelable("school_question_info", currentQuestion)
                .withParcelable("school_wall_info", SchoolWallManager.getCurrentWall())
                .navigation();
    }

}
