/*
 * Loads the answers for one experience label on a board, 15 per page, and feeds them to an
 * ExpLabelCallback. setParams stores the label and wall and triggers page 1. loadMore advances
 * pageNum and loads again, and a failed page rolls pageNum back. Each response is parsed into
 * answerInfo, and its entries are appended to expInfoList, which is passed to the view after every
 * page. The same list backs onItemClick, which opens the question detail, and onLikeClick, which
 * toggles a like through LikeHelper and then asks the view to refresh that one row.
 */
package com.cyvabex.yplay.main.schoolwall.label;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.LikeHelper;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.base.BasePresenter;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyExpLabel;
import com.cyvabex.yplay.model.EtyExpLabelAnswerInfo;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.EtyWallAnswer;
import com.cyvabex.yplay.network.ApiClient;
import com.cyvabex.yplay.network.ApiUrls;
import com.cyvabex.yplay.network.RequestCallback;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LabelPresenter extends BasePresenter {

    private ExpLabelCallback view;

    /**
     * Page requested by the next loadData; starts at 1 and is never lowered below 1.
     */
    private int pageNum = 1;
    
    private EtyExpLabel label;
    EtySchoolWall schoolWall;
    EtyExpLabelAnswerInfo answerInfo;
    /**
     * Grows with every loaded page and is null until the first successful response.
     */
    List<EtyExpLabelAnswerInfo.ExpInfo> expInfoList;

    public LabelPresenter(ExpLabelCallback view) {
        this.view = view;
    }

    /**
     * Expects exactly the label and then the wall; other argument counts are ignored, and wrong
     * types throw ClassCastException. With both values present it resets to page 1 and loads at
     * once.
     */
    public void setParams(Object... objects) {
        if (objects == null) {
            return;
        }
        if (objects.length == 2) {
            label = (EtyExpLabel)objects[0];
            schoolWall = (EtySchoolWall)objects[1];

            if (label != null && schoolWall != null) {
                pageNum = 1;
                loadData();
            } else {
                LogUtils.debug(className, "label is null or wall info is null ...; label:" + label + "   wallinfo :" + schoolWall);
                return;
            }
            
        }
    }
    
    public void loadMore() {
        // No further pages are requested until a first page has arrived with at least one entry.
        // For example, after a 15-entry page 1, a call here requests page 2.
        if (expInfoList == null || expInfoList.size() == 0) {
            return;
        }
        
        pageNum++;
        loadData();
    }

    /**
     * position indexes expInfoList. The wall comes from the latest answerInfo, which falls back to
     * the screen's wall when the server omits one.
     */
    public void onItemClick(int position) {
        EtyExpLabelAnswerInfo.ExpInfo info = expInfoList.get(position);
        ARouter.getInstance()
                .build("/yplay/question_detail")
                .withParcelable("school_question_info", info.getQuestion())
                .withParcelable("school_wall_info", answerInfo.getWallInfo())
                .navigation();
    }

    public void onLikeClick(int position) {
        EtyWallAnswer answer = expInfoList.get(position).getAnswer();
        // An answer owned by the current user cannot be liked, so the request is rejected with a
        // toast.
        if (UserManager.getInstance().getUin2() == answer.getOwnerInfo().getUin()) {
            ToastUtils.showToast(YplayApplication.c(), "不能点赞自己哦~");
            return;
        }

        // what 0 means success: the like flag flips and the count follows it. For example, a liked
        // answer with 7 likes that is unliked becomes not liked with 6, and the row is refreshed.
        // what 1 shows a String message if one was supplied.
        MessageCallback callback = message -> {
            switch (message.what) {
                case 0:
                    answer.setLike(!answer.isLike());
                    answer.setLikeCnt(answer.isLike() ? answer.getLikeCnt() + 1 : answer.getLikeCnt() - 1);
                    view.onIndexChanged(position);
                    break;
                case 1:
                    if (message.obj instanceof String) {
                        ToastUtils.showToast(YplayApplication.c(), (String) message.obj);
                    }
                    break;
            }
        };
        
        // The current like state decides whether an unlike or a like request is sent.
        if (answer.isLike()) {
            LikeHelper.unlikeAnswer(answer, callback);
        } else {
            LikeHelper.likeAnswer(answer, callback);
        }
    }
    
    private void loadData() {
        // The callback-based POST is wrapped in an Observable, and its result passes through
        // RxUtils.ioToMainTransformer before the observer handles it.
        Observable.create(emitter -> {
            // Request body: the user parameters from MediaHelper plus boardId, labelId, the
            // current pageNum and a fixed pageSize of 15.
            Map<String, Object> params = MediaHelper.getUserParams();
            params.put("boardId", schoolWall.getBoardId());
            params.put("labelId", label.getLabelId());
            params.put("pageNum", pageNum);
            params.put("pageSize", 15);

            ApiClient.sendPost(ApiUrls.expDetailUrl(), params, new RequestCallback() {
                @Override
                public void onSuccess(String string) {
                    // A successful response is emitted. Failure and no-network callbacks end the
                    // stream with an error.
                    emitter.onNext(string);
                }

                @Override
                public void onFailure(String msg) {
                    emitter.onError(new Exception(msg));
                }

                @Override
                public void onNoNetwork() {
                    emitter.onError(new Exception("网络不可用"));
                }
            });

        }).compose(RxUtils.ioToMainTransformer()).subscribe(new ErrorHandlingObserver() {

            @Override
            public void onNext(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String json) {
                // TypeToken keeps the generic BaseResponse<EtyExpLabelAnswerInfo> type so Gson can
                // fill the payload.
                Type type = new TypeToken<BaseResponse<EtyExpLabelAnswerInfo>>(){}.getType();
                BaseResponse<EtyExpLabelAnswerInfo> t = null;
                try {
                    // Malformed JSON, or a null parse result whose getPayload throws, is logged
                    // and dropped here without calling the view.
                    t = GsonUtils.getGson().fromJson(json, type);

                    answerInfo = t.getPayload();
                } catch (Exception e) {
                    LogUtils.error(className, "Gson to bean error, ", e);
                    return;
                }

                if (answerInfo == null) {
                    LogUtils.debug(className, "mInfo is null ...");
                    return;
                }

                LogUtils.debug(className, "answer size:" + answerInfo.getExpInfo().size());
                // Attaches the label to every page, and the wall when the server sent none, so the
                // adapter and item clicks have both.
                answerInfo.setLabel(label);
                if (answerInfo.getWallInfo() == null) {
                    answerInfo.setWallInfo(schoolWall);
                }

                if(answerInfo.getOperators() != null)
                    answerInfo.getOperators().add(null);

                // Pages are appended in arrival order to the one list the view already holds.
                if (expInfoList == null) {
                    expInfoList = new ArrayList<>();
                }
                expInfoList.addAll(answerInfo.getExpInfo());

                view.onLabelsLoaded(answerInfo, expInfoList);
            }

            @Override
            public void handleError(ErrorHandler.ApiException e) {
                // Rolls back the increment from loadMore so the next scroll retries the failed
                // page. For example, if page 3 fails pageNum returns to 2, and the next loadMore
                // requests 3 again; a failed page 1 stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.showToast(YplayApplication.c(), e.getMessage());
            }
        });
    }

}
