/*
 * Presenter for a single wall question's detail screen. It holds the question handed in through
 * bindQuestion and plays its video locally or starts a download. It flips the like state and like
 * count after the like call reports back, and loads that question's answers in pages, keeping them
 * for later display. It can also send a delete request for a question. bindQuestion must run
 * before the other methods, since they all read the stored question.
 */
package com.cyvabex.yplay.main.schoolwall.question;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.action.LikeHelper;
import com.cyvabex.yplay.action.VideoDownloader;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.api.RetrofitClient;
import com.cyvabex.yplay.api.WallApi;
import com.cyvabex.yplay.base.BasePresenter;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.model.EtyWallQuestionNewInfos;
import com.cyvabex.yplay.network.ApiClient;
import com.cyvabex.yplay.network.ApiUrls;
import com.cyvabex.yplay.network.TypedCallback;
import com.cyvabex.yplay.utils.CodeConstants;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class QuestionNewPresenter extends BasePresenter {
    /**
     * Screen this presenter reports to; fetchAnswers also casts it to QuestionDetailNewActivity,
     * so it must be that activity when answers are loaded.
     */
    QuestionView view;
    EtyWallQuestion question;
    List<EtyAnswerNew> answers;
    /**
     * Set before the first fetch starts, so each later showAnswers call only redisplays the kept
     * list, which stays null while that fetch is pending or if it brought no answers.
     */
    boolean answersRequested = false;
    /**
     * One-based page index sent with a fixed page size of 15.
     */
    int pageNum = 1;

    public QuestionNewPresenter(QuestionView view) {
        this.view = view;
    }

    /**
     * Ignores null input and any call not passing exactly one argument; an argument that is not an
     * EtyWallQuestion leaves the stored question unchanged.
     */
    public void bindQuestion(Object... params) {
        if (params == null || params.length != 1) return;

        if (params[0] instanceof EtyWallQuestion) {
            question = (EtyWallQuestion) params[0];
            view.showQuestion(question);
        }
    }

    public void playVideo(String videoUrl, String localPath) {
        // Video events may be meant for other questions, so only a URL equal to this question's
        // getqImgUrls value is handled.
        if (!videoUrl.equals(question.getqImgUrls())) {
            LogUtils.debug(className, "it is not my video...mine:" + question.getImgUrls() + "   this:" + videoUrl);
            return;
        }

        // An empty localPath falls back to MediaHelper's lookup; if that also gives an empty path,
        // a download is started instead of playback.
        if (TextUtils.isEmpty(localPath)) {
            localPath = MediaHelper.resolveVideoPath(videoUrl);
        }
        if (!TextUtils.isEmpty(localPath)) {
            view.playVideo(localPath);
        } else {
            // Not available locally yet, start downloading the video
            LogUtils.debug(className, "start to download video url:" + videoUrl);
            VideoDownloader.getInstance().download(videoUrl);
        }
    }

    public String getImagePath() {
        return MediaHelper.resolveVideoPath(question.getqImgUrls());
    }

    public void toggleLike() {
        // Handles the like call's result: 0 is success, and 1 carries an optional String shown as
        // a toast.
        MessageCallback callback = message -> {
            switch (message.what) {
                case 0:
                    // The flag is flipped first, so the next line reads the new state; for
                    // example, unliked with 4 likes becomes liked with 5.
                    question.setILike(!question.isILike());
                    question.setLikeCnt(question.isILike() ? question.getLikeCnt() + 1 : question.getLikeCnt() - 1);
                    view.updateLikeCount(question);
                    break;
                case 1:
                    if (message.obj instanceof String) {
                        ToastUtils.showToast(YplayApplication.getContext(), (String) message.obj);
                    }
                    break;
                default:
                    break;
            }
        };
        // The current flag selects the call: a liked question is unliked, otherwise it is liked.
        if (question.isILike()) {
            LikeHelper.unlikeQuestion(question, callback);
        } else {
            LikeHelper.likeQuestion(question, callback);
        }
    }

    public void showAnswers() {
        if (answersRequested) {
            view.showAnswers(answers);
        } else {
            answersRequested = true;
            fetchAnswers();
        }
    }

    private void fetchAnswers() {
        Map<String, Object> params = MediaHelper.getUserParams();
        // Request carries the user parameters plus question id, page index and page size.
        params.put("qid", question.getQid());
        params.put("pageNum", pageNum);
        params.put("pageSize", 15);

        // Anonymous TypeToken subclass keeps the generic response type so the JSON can be parsed
        // into BaseResponse of EtyWallQuestionNewInfos.
        Type type = new TypeToken<BaseResponse<EtyWallQuestionNewInfos>>() {
        }.getType();
        ApiClient.sendRequest((QuestionDetailNewActivity) view, ApiUrls.answersUrl(), params, type, new TypedCallback<BaseResponse<EtyWallQuestionNewInfos>>() {
            @Override
            public void onSuccess(BaseResponse<EtyWallQuestionNewInfos> payload) {
                LogUtils.debug(QuestionNewPresenter.this.className, "[getAnswers] result:" + payload);
                if (payload == null) {
                    LogUtils.error(QuestionNewPresenter.this.className, "[getAnswers] failed...");
                    // A null response still calls the view with a null list.
                    view.showAnswers((List) null);
                } else {
                    if (payload.getCode() == 0) {
                        if (payload.getPayload() != null && payload.getPayload().getAnswers() != null) {
                            // The first page becomes the kept list; any later page is appended to
                            // it.
                            if (QuestionNewPresenter.this.answers == null) {
                                QuestionNewPresenter.this.answers = payload.getPayload().getAnswers();
                            } else {
                                QuestionNewPresenter.this.answers.addAll(payload.getPayload().getAnswers());
                            }
                            view.showAnswers(QuestionNewPresenter.this.answers);
                        } else {
                            LogUtils.debug(className, "[getAnswers], there is no answer data");
                        }

                    } else {
                        // CODE_BASE is treated as no content and shows the empty state, while any
                        // other nonzero code shows the server message as a toast.
                        if (payload.getCode() == CodeConstants.CODE_BASE) {
                            LogUtils.debug(QuestionNewPresenter.this.className, "code is :" + payload.getCode());
                            view.showEmptyState();
                        } else {
                            ToastUtils.showToast(YplayApplication.getContext(), payload.getMsg());
                            LogUtils.debug(QuestionNewPresenter.this.className, "[getAnswers] error:" + payload.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.error(className, "[getAnswers] error," + msg);
            }

            @Override
            public void onNoNetwork() {
            }
        });
    }

    /**
     * The question argument hides the field, so the id sent is the argument's, not the bound
     * question's.
     */
    public void deleteQuestion(EtyWallQuestion question) {
        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("qid", question.getQid());
        ErrorHandlingObserver observer = new ErrorHandlingObserver() {

            @Override
            public void onNext(Object o) {
                // Each emitted item is cast to BaseResponse without a check before being handled.
                onResponse((BaseResponse<Object>) o);
            }

            @Override
            public void handleError(ErrorHandler.ApiException e) {
                LogUtils.error(className, "[deleteQuestion] error,", e);
            }

            public void onResponse(BaseResponse<Object> payload) {
                LogUtils.debug(className, "[deleteQuestion] result:" + payload);
                if (payload == null) {
                    LogUtils.debug(className, "[deleteQuestion] failed...");
                } else {
                    if (payload.getCode() == 0) {
                        // Code 0 means the delete succeeded, and the screen switches to its empty
                        // state.
                        view.showEmptyState();
                    } else {
                        LogUtils.debug(className, "[deleteQuestion] failed...");
                    }
                }
            }

        };
        // Builds the WallApi service from the shared Retrofit instance and applies
        // RxUtils.ioToMainTransformer before subscribing the observer above.
        RetrofitClient.getRetrofit()
                .create(WallApi.class)
                .deleteQuestion(params)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(observer);
    }
}
