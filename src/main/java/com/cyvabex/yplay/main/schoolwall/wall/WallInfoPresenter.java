/*
 * Loads the current wall's member list and sends invite, owner transfer and removal requests on
 * behalf of a WallInfoView. Each request starts from MediaHelper.getUserParams, adds the current
 * wall's board id, posts through ApiClient inside Observable.create, switches threads with
 * RxUtils.ioToMainTransformer and is bound to the activity's lifecycle. Only onSuccess feeds a
 * stream, so a failed request gives no callback to the view. Response JSON is parsed by Gson into
 * BaseResponse, and code 0 counts as success. The users list is the shared state: view positions
 * index into it, and removal or owner transfer changes it before the view is told. Changes to
 * admin or owner state go to SchoolWallManager and are announced by posting ToggleFlag on
 * EventBus.
 */
package com.cyvabex.yplay.main.schoolwall.wall;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.base.BasePresenter;
import com.cyvabex.yplay.event.ToggleFlag;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtySchoolAdmin;
import com.cyvabex.yplay.model.EtyUserInfo;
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

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WallInfoPresenter extends BasePresenter {

    /**
     * Null until the first successful load, then replaced by every load; positions from the view
     * are used as indexes into it.
     */
    List<EtyUserInfo.UserInfoBean> users;

    /**
     * Also cast to WallInfoActivity for lifecycle binding, so any other WallInfoView
     * implementation fails that cast.
     */
    WallInfoView view;

    public WallInfoPresenter(WallInfoView view) {
        this.view = view;
    }

    /**
     * The arguments are ignored; every call simply reloads the member list.
     */
    public void refresh(Object... params) {
        loadAdmins();
    }

    private void loadAdmins() {
        Observable.create(emitter -> {

            Map<String, Object> params = MediaHelper.getUserParams();
            // Requires a current wall here; unlike assignOwner and removeAdmin, this path has no
            // null check.
            params.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());
            params.put("showType", 1);

            ApiClient.sendPost(ApiUrls.angelListUrl(), params, new RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    // Emits the raw JSON and never completes, so the stream stays open until the
                    // bound lifecycle ends it.
                    emitter.onNext(result);
                }

                @Override
                public void onFailure(String msg) {
                    // Only logged; the view keeps whatever list it already shows.
                    LogUtils.error(className, msg);
                }

                @Override
                public void onNoNetwork() {
                    LogUtils.error(className, "netWork error !!!");
                    ToastUtils.showToast(YplayApplication.getContext(), ErrorMessages.getNetworkErrorMessage());
                }
            });

        })
                .compose(RxUtils.ioToMainTransformer())
                .as(bindLifecycle((LifecycleOwner) (WallInfoActivity) view))
                .subscribe(new ErrorHandlingObserver() {
                    @Override
                    public void onNext(Object obj) {
                        handleResult((String) obj);
                    }

                    public void handleResult(String result) {
                        LogUtils.debug(className, "result:" + result);

                        // The TypeToken keeps the generic argument so Gson can fill the payload as
                        // an EtySchoolAdmin.
                        Type type = new TypeToken<BaseResponse<EtySchoolAdmin>>() {
                        }.getType();
                        BaseResponse<EtySchoolAdmin> response = GsonUtils.getGson().fromJson(result, type);
                        if (response == null) {
                            LogUtils.debug(className, "response is null !!!");
                        } else if (response.getCode() == 0 && response.getPayload() != null) {
                            EtySchoolAdmin admins = response.getPayload();
                            users = admins.getOperators();
                            // The admin flag from the payload is stored on the current wall before
                            // the view is updated.
                            SchoolWallManager.getCurrentWall().setAdmin(admins.isAdmin());
                            // Assumes at least one operator; the first entry's uin is passed to
                            // isCurrentOwnerUin, and if accepted, the wall's owner info is
                            // refreshed from that entry and ToggleFlag posted.
                            if (SchoolWallManager.isCurrentOwnerUin(users.get(0).getUin())) {
                                SchoolWallManager.getCurrentWall().setOwnerInfo(SchoolWallManager.toWallUserInfo(users.get(0)));
                                EventBus.getDefault().post(new ToggleFlag());
                            }
                            LogUtils.debug(className, "start to show admins, size:" + users.size());
                            view.showAdmins(users);
                        } else {
                            LogUtils.debug(className, "code:" + response.getCode() + "   msg:" + response.getMsg());
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException t) {
                        LogUtils.error(className, "[getWallAdmins] error,", t);
                    }
                });
    }

    /**
     * Opens the friend list screen with action type 2 and the uins of the loaded members; for
     * members with uins 11 and 12 the extra is [11, 12], and with a null or empty list it is left
     * out.
     */
    public void openFriendPicker(Activity activity) {
        com.alibaba.android.arouter.facade.Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/yplay/friend_list")
                .withInt("friend_action_type", 2);

        if (users != null && users.size() > 0) {
            ArrayList<Integer> uins = new ArrayList<>();
            for (EtyUserInfo.UserInfoBean user : users) {
                uins.add(user.getUin());
            }
            postcard.withIntegerArrayList("friend_uin_list", uins);
        }

        // This request code must equal the one WallInfoActivity.onActivityResult checks, or the
        // result never comes back here.
        postcard.navigation(activity, 2564);
    }

    public void handleFriendResult(Intent data) {
        // A null intent is ignored, as is a missing or empty "friends" list.
        if (data != null) {
            List<EtyAtFriendInfo> friends = data.getParcelableArrayListExtra("friends");
            if (friends == null || friends.size() == 0) {
                LogUtils.debug(className, "invite friend list is null or empty...");
                return;
            }

            StringBuilder sb = new StringBuilder();
            for (EtyAtFriendInfo info : friends) {
                LogUtils.debug(className, "friend name:" + info.getUsername() + "  uin:" + info.getUin());
                sb.append(info.getUin()).append(",");
            }

            // Drops the trailing comma; for uins 5 and 9 the builder holds "5,9," and the request
            // sends "5,9". The empty check above guarantees at least one entry.
            String uins = sb.toString().substring(0, sb.toString().length() - 1);
            LogUtils.debug(className, "uins \uff1a" + uins);

            Observable.create(emitter -> {
                Map<String, Object> params = MediaHelper.getUserParams();
                params.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());
                params.put("inviteUins", uins);

                ApiClient.sendPost(ApiUrls.inviteAngelUrl(), params, new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        emitter.onNext(result);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onNoNetwork() {

                    }
                });

            })
                    .compose(RxUtils.ioToMainTransformer())
                    .as(bindLifecycle((LifecycleOwner) (WallInfoActivity) view))
                    .subscribe(new ErrorHandlingObserver() {
                        @Override
                        public void onNext(Object obj) {
                            handleResult((String) obj);
                        }

                        public void handleResult(String result) {
                            LogUtils.debug(className, "result:" + result);
                            Type type = new TypeToken<BaseResponse<Object>>() {
                            }.getType();
                            BaseResponse<Object> response = GsonUtils.getGson().fromJson(result, type);
                            if (response == null) {
                                LogUtils.debug(className, "gson from json error !!!");
                            } else if (response.getCode() == 0) {
                                LogUtils.debug(className, "invite angel succ");
                                ToastUtils.showToast(YplayApplication.getContext(), "\u9080\u8bf7\u6210\u529f");
                            } else {
                                LogUtils.debug(className, "invite angel failed, msg:" + response.getMsg());
                                ToastUtils.showToast(YplayApplication.getContext(), ErrorMessages.getErrorMessage(response));
                            }
                        }

                        @Override
                        public void handleError(ErrorHandler.ApiException t) {
                            LogUtils.debug(className, "[invite angel] error,", t);
                        }
                    });
        }
    }

    /**
     * Needs a loaded list and an in-range position, or get throws. On a wall the user owns,
     * tapping themself shows the owner tip and tapping another member opens the manage dialog. On
     * other walls, only tapping themself does anything, opening the leave dialog.
     */
    public void onAdminClicked(int position) {
        EtyUserInfo.UserInfoBean bean = users.get(position);
        if (bean != null) {
            if (SchoolWallManager.isOwnCurrentWall()) {
                if (UserManager.getInstance().getUin2() == bean.getUin()) {
                    view.showOwnerTip();
                } else {
                    view.showManageDialog(position);
                }
            } else {
                if (bean.getUin() == UserManager.getInstance().getUin2()) {
                    view.showOutConfirmDialog(position);
                }
            }
        }
    }

    public void assignOwner(int position) {
        // The member is read now, so the request and the later owner update use this entry even
        // after users is cleared.
        EtyUserInfo.UserInfoBean bean = users.get(position);
        if (bean != null && SchoolWallManager.getCurrentWall() != null) {
            Observable.create(emitter -> {

                Map<String, Object> params = MediaHelper.getUserParams();
                params.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());
                params.put("angelUin", bean.getUin());

                ApiClient.sendPost(ApiUrls.demiseBigAngelUrl(), params, new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        emitter.onNext(result);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onNoNetwork() {

                    }
                });

            })
                    .compose(RxUtils.ioToMainTransformer())
                    .as(bindLifecycle((LifecycleOwner) (WallInfoActivity) view))
                    .subscribe(new ErrorHandlingObserver() {
                        @Override
                        public void onNext(Object obj) {
                            handleResult((String) obj);
                        }

                        public void handleResult(String result) {
                            LogUtils.debug(className, "result:" + result);

                            Type type = new TypeToken<BaseResponse<Object>>() {
                            }.getType();
                            BaseResponse<Object> response = GsonUtils.getGson().fromJson(result, type);
                            if (response == null) {
                                LogUtils.debug(className, "gson from json error !!!");
                            } else if (response.getCode() == 0) {
                                LogUtils.debug(className, "assignment wall owner succ");

                                // Clearing the presenter list and the view together keeps
                                // positions aligned while the reload below is in flight.
                                users.clear();
                                view.clearAdmins();

                                // The reload is asynchronous, so the owner info set on the next
                                // line is applied first; the reload's handler may set it again
                                // from the first operator.
                                loadAdmins();
                                SchoolWallManager.getCurrentWall().setOwnerInfo(SchoolWallManager.toWallUserInfo(bean));
                                EventBus.getDefault().post(new ToggleFlag());

                            } else {
                                LogUtils.debug(className, "assignment wall owner failed, msg:" + response.getMsg());
                                ToastUtils.showToast(YplayApplication.getContext(), ErrorMessages.getErrorMessage(response));
                            }
                        }

                        @Override
                        public void handleError(ErrorHandler.ApiException t) {
                            LogUtils.debug(className, "[assignmentWallOwner] error,", t);
                        }
                    });

        } else {
            // Reached when the position holds a null entry or no wall is current; nothing is sent.
            LogUtils.debug(className, "[outWallManager] bean is null or current wall is null");
        }
    }

    /**
     * Uses the same position rule as assignOwner; the entry is read before the request so the uin
     * sent is fixed at tap time.
     */
    public void removeAdmin(int position) {
        EtyUserInfo.UserInfoBean bean = users.get(position);
        if (bean != null && SchoolWallManager.getCurrentWall() != null) {
            Observable.create(emitter -> {

                Map<String, Object> params = MediaHelper.getUserParams();
                params.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());
                params.put("angelUin", bean.getUin());

                ApiClient.sendPost(ApiUrls.deleteAngelUrl(), params, new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        emitter.onNext(result);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onNoNetwork() {

                    }
                });

            })
                    .compose(RxUtils.ioToMainTransformer())
                    .as(bindLifecycle((LifecycleOwner) (WallInfoActivity) view))
                    .subscribe(new ErrorHandlingObserver() {
                        @Override
                        public void onNext(Object obj) {
                            handleResult((String) obj);
                        }

                        public void handleResult(String result) {
                            LogUtils.debug(className, "result:" + result);

                            Type type = new TypeToken<BaseResponse<Object>>() {
                            }.getType();
                            BaseResponse<Object> response = GsonUtils.getGson().fromJson(result, type);
                            if (response == null) {
                                LogUtils.debug(className, "gson from json error !!!");
                            } else if (response.getCode() == 0) {
                                LogUtils.debug(className, "out angele succ");

                                // Removing this index from users and passing the same index to
                                // onItemRemoved keeps view rows and presenter positions in step.
                                users.remove(position);
                                view.onItemRemoved(position);

                                // When the removed member is the current user, the wall's admin
                                // flag is cleared so other screens see the change after
                                // ToggleFlag.
                                if (bean.getUin() == UserManager.getInstance().getUin2()) {
                                    SchoolWallManager.getCurrentWall().setAdmin(false);
                                }
                                EventBus.getDefault().post(new ToggleFlag());
                            } else {
                                LogUtils.debug(className, "out angele failed, msg:" + response.getMsg());
                                ToastUtils.showToast(YplayApplication.getContext(), ErrorMessages.getErrorMessage(response));
                            }
                        }

                        @Override
                        public void handleError(ErrorHandler.ApiException t) {
                            LogUtils.debug(className, "[outWallManager] error,", t);
                        }
                    });

        } else {
            LogUtils.debug(className, "[outWallManager] bean is null or current wall is null");
        }
    }

}
