/*
 * Sends three requests to the server and turns each reply into a result for the caller. Each
 * method takes the user parameters from MediaHelper and adds its own fields. It then wraps
 * ApiClient.sendPost's callback in an RxJava Observable, so success, failure and no-network all
 * reach one ErrorHandlingObserver after RxUtils.ioToMainTransformer. Replies are parsed with Gson
 * into BaseResponse, where code 0 means success. acceptAngelInvite and checkAngelApply report
 * status 0 or 1 through MessageDispatcher, while applyAngel only logs and shows a toast.
 */
package com.cyvabex.yplay.action;

import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.network.ApiClient;
import com.cyvabex.yplay.network.ApiUrls;
import com.cyvabex.yplay.network.RequestCallback;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.ErrorMessages;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.Map;

public class AngelRepository {

    private static final String TAG = AngelRepository.class.getName();

    public static void acceptAngelInvite(int boardId, int msgId, MessageCallback callback) {
        // Bridges the callback-style HTTP call into a stream: the body goes to onNext, and both
        // failure paths go to onError for the observer to handle.
        Observable.<String>create(emitter -> {
            Map<String, Object> ph = MediaHelper.getUserParams();
            ph.put("boardId", boardId);
            ph.put("msgId", msgId);
            ApiClient.sendPost(ApiUrls.acceptInviteUrl(), ph, new RequestCallback() {
                @Override
                public void onSuccess(String body) {
                    emitter.onNext(body);
                }

                @Override
                public void onFailure(String errorMsg) {
                    emitter.onError(new Exception(errorMsg));
                }

                @Override
                public void onNoNetwork() {
                    // No network becomes an error with fixed text, so the caller sees the same
                    // status 1 as for a server failure.
                    emitter.onError(new Exception("no network"));
                }
            });
        }).compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void onNext(String result) {
                        // 处理结果
                        LogUtils.debug(TAG, "result:" + result);
                        // The anonymous TypeToken subclass keeps the generic argument that erasure
                        // would drop, so Gson can build a BaseResponse<Object> with an untyped
                        // payload.
                        Type type = new TypeToken<BaseResponse<Object>>() {
                        }.getType();
                        BaseResponse<Object> baseResponse = GsonUtils.getGson().fromJson(result, type);
                        // Gson yields null for an empty body. That case is reported as status 1
                        // with a fixed message instead of failing on getCode below.
                        if (baseResponse == null) {
                            LogUtils.debug(TAG, "response is null !!!");
                            MessageDispatcher.sendMessage(callback, 1, "response is null !!!");
                            return;
                        }

                        // Only code 0 counts as success, and the callback then gets status 0 with
                        // no extra value.
                        if (baseResponse.getCode() == 0) {
                            LogUtils.debug(TAG, "accept angel invite  succ");
                            MessageDispatcher.sendMessage(callback, 0);
                        } else if (baseResponse.getCode() == 19002) {
                            MessageDispatcher.sendMessage(callback, 1, baseResponse.getCode());
                        } else {
                            LogUtils.debug(TAG, "accept angel invite angel failed, msg:" + baseResponse.getMsg());
                            // ErrorMessages builds the toast text from the whole response, while
                            // the callback still receives the raw server msg.
                            ToastUtils.showToast(YplayApplication.getContext(), ErrorMessages.getErrorMessage(baseResponse));
                            MessageDispatcher.sendMessage(callback, 1, baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        MessageDispatcher.sendMessage(callback, 1, e.getMessage());
                    }
                });
    }

    /**
     * There is no callback, so the caller never learns the outcome: failures only show a toast or
     * are logged.
     */
    public static void applyAngel(int boardId) {
        Observable.<String>create(emitter -> {
            Map<String, Object> ph = MediaHelper.getUserParams();
            ph.put("boardId", boardId);
            ApiClient.sendPost(ApiUrls.applyAngelUrl(), ph, new RequestCallback() {
                @Override
                public void onSuccess(String body) {
                    emitter.onNext(body);
                }

                @Override
                public void onFailure(String errorMsg) {
                    emitter.onError(new Exception(errorMsg));
                }

                @Override
                public void onNoNetwork() {
                    emitter.onError(new Exception("no network"));
                }
            });
        }).compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void onNext(String result) {
                        // 处理结果
                        LogUtils.debug(TAG, "result:" + result);
                        Type type = new TypeToken<BaseResponse<Object>>() {
                        }.getType();
                        BaseResponse<Object> baseResponse = GsonUtils.getGson().fromJson(result, type);
                        if (baseResponse == null) {
                            LogUtils.debug(TAG, "response is null !!!");
                            // With no callback to notify, a null response is only logged.
                            return;
                        }

                        if (baseResponse.getCode() == 0) {
                            LogUtils.debug(TAG, "angelApply  succ");
                        } else {
                            LogUtils.debug(TAG, "angelApply failed, msg:" + baseResponse.getMsg());
                            ToastUtils.showToast(YplayApplication.getContext(), ErrorMessages.getErrorMessage(baseResponse));
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        LogUtils.error(TAG, "angelApply error,", e);
                    }
                });
    }

    /**
     * result is sent unchanged as the result field; this method does not check its value.
     */
    public static void checkAngelApply(int boardId, int msgId, int result, MessageCallback callback) {
        Observable.<String>create(emitter -> {
            Map<String, Object> ph = MediaHelper.getUserParams();
            ph.put("boardId", boardId);
            ph.put("msgId", msgId);
            ph.put("result", result);
            ApiClient.sendPost(ApiUrls.checkApplyUrl(), ph, new RequestCallback() {
                @Override
                public void onSuccess(String body) {
                    emitter.onNext(body);
                }

                @Override
                public void onFailure(String errorMsg) {
                    emitter.onError(new Exception(errorMsg));
                }

                @Override
                public void onNoNetwork() {
                    emitter.onError(new Exception("no network"));
                }
            });
        }).compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void onNext(String result) {
                        // 处理结果
                        LogUtils.debug(TAG, "result:" + result);
                        Type type = new TypeToken<BaseResponse<Object>>() {
                        }.getType();
                        BaseResponse<Object> baseResponse = GsonUtils.getGson().fromJson(result, type);
                        if (baseResponse == null) {
                            LogUtils.debug(TAG, "response is null !!!");
                            MessageDispatcher.sendMessage(callback, 1, "response is null !!!");
                            return;
                        }

                        if (baseResponse.getCode() == 0) {
                            LogUtils.debug(TAG, "angelCheckApply   succ");
                            MessageDispatcher.sendMessage(callback, 0);
                        } else {
                            LogUtils.debug(TAG, "angelCheckApply, msg:" + baseResponse.getMsg());
                            ToastUtils.showToast(YplayApplication.getContext(), ErrorMessages.getErrorMessage(baseResponse));
                            MessageDispatcher.sendMessage(callback, 1, baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        MessageDispatcher.sendMessage(callback, 1, e.getMessage());
                        LogUtils.error(TAG, "angelCheckApply error,", e);
                    }
                });
    }
}
