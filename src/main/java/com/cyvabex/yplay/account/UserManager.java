/*
 * Holds the signed-in user's profile in one process-wide instance and runs the network calls that
 * create, refresh and change it. login posts the phone, code and device details. On a zero
 * response code, handleLoginResult caches the payload, makes sure a local progress row exists for
 * the uin, and hands over to handleUserInfo, which fetchUserInfoByToken also uses. handleUserInfo
 * restamps uin, token and ver, saves the profile to disk and may start a friend-list reload. The
 * getters fall back to the disk copy when the cached profile is null. Results reach callers as
 * MessageDispatcher messages: 0 on success, and 1 (or 102 for response code 11002) otherwise.
 */
package com.cyvabex.yplay.account;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.action.MessageDispatcher;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.api.RetrofitClient;
import com.cyvabex.yplay.api.UserApi;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.friends.data.FriendInfoRepositoryImpl;
import com.cyvabex.yplay.greendao.MyInfoDao;
import com.cyvabex.yplay.greendao.ReadProgress;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.model.EtyWallUserInfo;
import com.cyvabex.yplay.network.ApiClient;
import com.cyvabex.yplay.network.ApiUrls;
import com.cyvabex.yplay.network.TypedCallback;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.AppUtils;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.ErrorMessages;
import com.cyvabex.yplay.utils.FriendsListLoader;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MapStyleHelper;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;
import com.cyvabex.yplay.utils.SpUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserManager {

    private static final String TAG = UserManager.class.getName();
    /**
     * Cached profile read and written by every method here. A null value means not logged in as
     * far as isLoggedIn is concerned; getUserInfo refills it from disk.
     */
    private EtyUserInfo userInfo;
    /**
     * Created when the class loads and assigned nowhere else, so getInstance always returns this
     * same object without locking.
     */
    private static UserManager INSTANCE = new UserManager();

    private UserManager() {

    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Checks only the in-memory field and does not consult the disk copy, so it reads false after
     * clearUserInfo or before anything has set or loaded the profile.
     */
    public boolean isLoggedIn() {
        return userInfo != null;
    }

    /**
     * Returns the cached profile, loading it from disk on first use. If the disk has none either,
     * it navigates to the main activity route with change_account set to 0 and returns a new empty
     * EtyUserInfo instead of null. That empty object is not cached, so the next call tries the
     * disk again.
     */
    public EtyUserInfo getUserInfo() {
        if (userInfo == null) {  // 为空时从本地获取用户信息
            userInfo = MapStyleHelper.getUserInfoFromDisk();
            if (userInfo == null) {  // 还是为空，需要引导用户重新登录
                LogUtils.debug(TAG, "[getUserInfo] from disk is null, need to login again ...");
                ARouter.getInstance().build("/yplay/activity_main").withInt("change_account", 0).navigation();
                return new EtyUserInfo();
            }
        }
        return userInfo;
    }


    public void setUserInfo(EtyUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Reading through getUserInfo means a missing profile triggers the disk load and, failing
     * that, the login navigation as a side effect. The same holds for getToken2 and getVer2.
     */
    public int getUin2() {
        EtyUserInfo info = getUserInfo();
        return info != null ? info.getUin() : 0;
    }

    public String getToken2() {
        EtyUserInfo info = getUserInfo();
        return info != null ? info.getToken() : "";
    }

    public int getVer2() {
        EtyUserInfo info = getUserInfo();
        return info != null ? info.getVer() : 0;
    }

    /**
     * Copies the cached profile into the wall model. Grade, school id, school type and gender
     * become strings by concatenation (grade 3 becomes "3"), and the enrollment year is trimmed.
     * It reads the field directly, so unlike getUserInfo it returns null rather than loading from
     * disk when nothing is cached.
     */
    public EtyWallUserInfo getWallUserInfo() {
        EtyWallUserInfo etyWallUserInfo = userInfo == null ? null : new EtyWallUserInfo();
        if (userInfo != null) {
            etyWallUserInfo.setUin(userInfo.getUin());
            etyWallUserInfo.setNickName(userInfo.getInfo().getNickName());
            etyWallUserInfo.setUserName(userInfo.getInfo().getUserName());
            etyWallUserInfo.setGrade(""+userInfo.getInfo().getGrade());
            etyWallUserInfo.setHeadImgUrl(userInfo.getInfo().getHeadImgUrl());
            etyWallUserInfo.setSchoolId(""+userInfo.getInfo().getSchoolId());
            etyWallUserInfo.setSchoolName(userInfo.getInfo().getSchoolName());
            etyWallUserInfo.setSchoolType(""+userInfo.getInfo().getSchoolType());
            etyWallUserInfo.setGender(""+userInfo.getInfo().getGender());
            etyWallUserInfo.setEnrollmentYear(userInfo.getInfo().getEnrollmentYear().trim());
        }

        return etyWallUserInfo;
    }

    /**
     * Posts the login form: phone, code, the stored uuid (0L when none is saved), device model, OS
     * name and both app version values. On success the parsed response goes to handleLoginResult;
     * on failure the error text is sent as message 1; the no-network case does nothing.
     */
    public void login(AppCompatActivity activity, String phone, String code, MessageCallback callback) {
        Map<String, Object> params = new HashMap<>(6);
        params.put("phone", phone);
        params.put("code", code);
        params.put("uuid", SpUtils.get(YplayApplication.c(), "yplay_uuid", 0L));
        params.put("device", AndroidUtils.getDeviceModel());
        params.put("os", AndroidUtils.getAndroidVersionName());
        params.put("appVer", AndroidUtils.getAppVersionName());
        params.put("version", AppUtils.getVersionCode(YplayApplication.c()));

        // The anonymous TypeToken subclass captures the full generic type, so Gson parses the body
        // as BaseResponse holding EtyUserInfo rather than as a raw BaseResponse.
        Type t = new TypeToken<BaseResponse<EtyUserInfo>>() {
        }.getType();
        ApiClient.sendRequest(activity, ApiUrls.loginUrl(), params, t, new TypedCallback<BaseResponse<EtyUserInfo>>() {
            @Override
            public void onSuccess(BaseResponse<EtyUserInfo> response) {
                handleLoginResult(response, callback);
            }

            @Override
            public void onFailure(String error) {
                LogUtils.error(TAG, "login error, result:" + error);
                MessageDispatcher.sendMessage(callback, 1, error);
            }

            @Override
            public void onNoNetwork() {
            }
        });

    }

    /**
     * Re-requests the profile with the current uin, token and ver. These come through getUserInfo,
     * so they may be loaded from disk first. A null activity is passed to sendRequest.
     */
    public void refreshUserInfo(MessageCallback callback) {
        fetchUserInfoByToken((AppCompatActivity)null, this.getUin2(), this.getToken2(), this.getVer2(), callback);
    }

    /**
     * Posts uin, token, ver and the app version code to the profile URL. The same three values are
     * passed on to handleUserInfo so they can be written back onto the returned profile.
     */
    public void fetchUserInfoByToken(AppCompatActivity activity, int uin, String token, int ver, MessageCallback callback) {
        LogUtils.debug(TAG, "start to get userInfo by token ...");
        Map<String, Object> params = new HashMap<>();
        params.put("uin", uin);
        params.put("token", token);
        params.put("ver", ver);
        params.put("version", AppUtils.getVersionCode(YplayApplication.c()));

        Type t = new TypeToken<BaseResponse<EtyUserInfo>>() {
        }.getType();
        ApiClient.sendRequest(activity, ApiUrls.getMyProfileUrl(), params, t, new TypedCallback<BaseResponse<EtyUserInfo>>() {
            @Override
            public void onSuccess(BaseResponse<EtyUserInfo> response) {
                handleUserInfo(response, uin, token, ver, callback);
            }

            @Override
            public void onFailure(String error) {
                LogUtils.error(TAG, "getUserProfile error,result:" + error);
                MessageDispatcher.sendMessage(callback, 1, error);
            }

            @Override
            public void onNoNetwork() {
            }
        });
    }

    /**
     * Sends the given fields through the Retrofit user API on an I/O thread, delivers results on
     * the main thread, and ties the subscription to the activity with bindUntilDestroy. Null
     * params do nothing, and no callback fires. A zero code sends 0. A non-zero code shows a toast
     * and sends 1 with the response. A null response or an error also sends 1. The cached profile
     * is not changed here.
     */
    public void updateUserInfo(BaseNewActivity activity, Map<String, Object> params, final MessageCallback callback) {

        if (params != null) {
            AndroidUtils.logMap(params);
            RetrofitClient.getRetrofit().create(UserApi.class)
                    .updateUserProfile(params)
                    .compose(RxUtils.ioToMainTransformer())
                    .as(RxUtils.bindUntilDestroy(activity))
                    .subscribe(new ErrorHandlingObserver() {
                        @Override
                        public void onNext(Object result) {
                            // The observer delivers an untyped value, so it is cast to the
                            // response type before handling.
                            BaseResponse<Object> response = (BaseResponse<Object>) result;
                            handleResponse(response);
                        }

                        public void handleResponse(BaseResponse<Object> response) {

                            LogUtils.debug(TAG, "[updateUserInfo] reuslt:" + response);
                            if (response == null) {
                                MessageDispatcher.sendMessage(callback, 1);
                            } else {
                                if (response.getCode() == 0) {
                                    MessageDispatcher.sendMessage(callback, 0);
                                } else {
                                    ToastUtils.showToast(YplayApplication.c(), ErrorMessages.getErrorMessage(response));
                                    LogUtils.error(TAG, "[updateUserInfo] failed, msg:" + response.getMsg());
                                    MessageDispatcher.sendMessage(callback, 1, response);
                                }
                            }
                        }

                        @Override
                        public void handleError(ErrorHandler.ApiException exception) {
                            LogUtils.error(TAG, "[updateUserInfo] failed,:", exception);
                            MessageDispatcher.sendMessage(callback, 1, exception.getMessage());
                        }
                    });
        }
    }

    /**
     * Starts from the map returned by MediaHelper.getUserParams and adds the school, department
     * and enrollment year; flag 1 is added only when firstTime is true. schoolType is not sent,
     * but it is applied to the cached profile on success.
     */
    public void updateSchoolInfo(final int schoolType,
                                 final int schoolId, final String schoolName,
                                 final int deptId,
                                 final String deptName,
                                 final String enrollmentYear,
                                 boolean firstTime,
                                 final MessageCallback callback) {

        Map<String, Object> param = MediaHelper.getUserParams();
        param.put("schoolId", schoolId);
        param.put("schoolName", schoolName);
        param.put("deptId", deptId);
        param.put("enrollmentYear", enrollmentYear);
        param.put("deptName", deptName);
        if (firstTime) {
            param.put("flag", 1);
        }


        AndroidUtils.logMap(param);
        // Unlike updateUserInfo, this subscription is not bound to an activity's lifetime.
        RetrofitClient.getRetrofit().create(UserApi.class)
                .updateSchoolInfo(param)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver() {
                    @Override
                    public void onNext(Object value) {
                        BaseResponse<Object> response = (BaseResponse<Object>) value;
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse<Object> response) {
                        // Passes the response to the base observer's onNext before handling it
                        // here.
                        super.onNext(response);
                        LogUtils.debug(TAG, "[updateSchoolInfo]" + response);
                        // On success the cached profile, if any, is patched in place so later
                        // reads see the new school without a refetch. The callback receives 0
                        // before the patched profile is written to disk.
                        if (response.getCode() == 0) {
                            // Captured once, so the patch and the save act on the same object.
                            EtyUserInfo cached = userInfo;
                            if (cached != null) {
                                cached.getInfo().setSchoolId(schoolId);
                                cached.getInfo().setSchoolName(schoolName);
                                cached.getInfo().setDeptId(deptId);
                                cached.getInfo().setDeptName(deptName);
                                cached.getInfo().setEnrollmentYear(enrollmentYear);
                                cached.getInfo().setSchoolType(schoolType);
                            }
                            MessageDispatcher.sendMessage(callback, 0);
                            // 保存userInfo到本地磁盘
                            if (cached != null) {
                                MapStyleHelper.saveUserInfo(cached);
                            }

                        } else {
                            LogUtils.error(TAG, "[updateSchoolInfo] failed,msg:" + response.getMsg());
                            MessageDispatcher.sendMessage(callback, 1, response);
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException exception) {
                        LogUtils.error(TAG, "[updateSchoolInfo] error,", exception);
                        // Errors send 1 without a payload, unlike the non-zero-code branch, which
                        // passes the response along.
                        MessageDispatcher.sendMessage(callback, 1);
                    }
                });
    }


    /**
     * Drops only the in-memory copy and nothing here removes the disk copy, so a later getUserInfo
     * may load it back.
     */
    public void clearUserInfo() {
        this.userInfo = null;
    }

    /**
     * A zero code caches the payload, records login mode as true, ensures the progress row and
     * continues in handleUserInfo with the payload's own uin, token and ver. A null payload only
     * shows the login-failed toast. A non-zero code toasts the mapped error message and sends 1
     * with the server message.
     */
    private void handleLoginResult(BaseResponse<EtyUserInfo> response, MessageCallback callback) {
        LogUtils.debug(TAG, "loginResult:" + response);
        if (response.getCode() == 0) {
            userInfo = response.getPayload();
            if (userInfo == null) {
                Toast.makeText(YplayApplication.c(), "登录失败", Toast.LENGTH_SHORT).show();
            } else {
                SpUtils.put(YplayApplication.c(), "yplay_login_mode", true);
                ensureMyInfo(userInfo.getUin());
                handleUserInfo(response, userInfo.getUin(), userInfo.getToken(), userInfo.getVer(), callback);
            }
        } else {
            LogUtils.error(TAG, "login failed," + response.getMsg());
            Toast.makeText(YplayApplication.c(), ErrorMessages.getErrorMessage(response), Toast.LENGTH_SHORT).show();
            MessageDispatcher.sendMessage(callback, 1, response.getMsg());
        }
    }

    /**
     * Shared by login and token refresh. A null response sends 1. Code 0 caches the payload and
     * overwrites its token, uin and ver with the arguments the request was made with. Code 11002
     * sends 102 without a toast. Any other code toasts the server message and sends 1 with it.
     */
    private void handleUserInfo(BaseResponse<EtyUserInfo> userInfoBaseResponse, int uin, String token, int ver, MessageCallback callback) {
        LogUtils.debug(TAG, "getUserInfoByToken:" + userInfoBaseResponse);
        if (userInfoBaseResponse == null) {
            LogUtils.debug(TAG, "[handleUserInfo] userInfoBaseResponse is null");
            MessageDispatcher.sendMessage(callback, 1);
        } else if (userInfoBaseResponse.getCode() == 0) {
            userInfo = userInfoBaseResponse.getPayload();
            if (userInfo == null) {
                Toast.makeText(YplayApplication.c(), "获取用户信息失败", Toast.LENGTH_SHORT).show();
                MessageDispatcher.sendMessage(callback, 1);
            } else {
                userInfo.setToken(token);
                userInfo.setUin(uin);
                userInfo.setVer(ver);
                // 保存userInfo到本地磁盘
                MapStyleHelper.saveUserInfo(userInfo);
                // 判断是否需要更新好友列表
                String newVer = userInfo.getFriendListVer();
                // The version is kept under a key prefixed with the uin, and a missing value reads
                // as "0".
                String oldVer = String.valueOf(SpUtils.get(YplayApplication.c(), userInfo.getInfo().getUin() + "yplay_friend_list_ver", "0"));
                // Counts the friends stored locally for this uin, so an empty local list forces a
                // reload even when the version has not advanced.
                long count = new FriendInfoRepositoryImpl(YplayApplication.a().d()).countByUin(userInfo.getInfo().getUin());
                // Versions are compared as numbers. With a stored "5" and a server "7", or with
                // any versions when count is 0, page 1 is fetched and "7" is stored at once,
                // without waiting for the fetch. Long.valueOf throws NumberFormatException for a
                // null or non-numeric version.
                if (Long.valueOf(newVer) > Long.valueOf(oldVer) || count == 0) {
                    FriendsListLoader.fetchFriendsPage(YplayApplication.c(), 1);
                    SpUtils.put(YplayApplication.c(), userInfo.getInfo().getUin() + "yplay_friend_list_ver", newVer);
                }

                MessageDispatcher.sendMessage(callback, 0);
            }
        } else if (userInfoBaseResponse.getCode() == 11002) {
            LogUtils.error(TAG, "get user info failed," + userInfoBaseResponse.getMsg());
            MessageDispatcher.sendMessage(callback, 102);
        } else {
            LogUtils.error(TAG, "get user info failed," + userInfoBaseResponse.getMsg());
            Toast.makeText(YplayApplication.c(), userInfoBaseResponse.getMsg(), Toast.LENGTH_SHORT).show();
            MessageDispatcher.sendMessage(callback, 1, userInfoBaseResponse.getMsg());
        }
    }



    /**
     * Inserts a zeroed ReadProgress row for the uin when the MyInfoDao query finds none, so
     * repeated logins do not add duplicates. A null id leaves key assignment to greenDAO.
     */
    private void ensureMyInfo(int uin) {
        MyInfoDao myInfoDao = YplayApplication.a().d().a();
        ReadProgress myInfo = myInfoDao.queryBuilder().where(MyInfoDao.Properties.Uin.eq(uin)).build().unique();
        if (null == myInfo) {
            myInfoDao.insert(new ReadProgress(null, uin, 0, 0, 0, 0, 0));
        }
    }

    /**
     * 根据key获取getUserInfo.EtyUserInfo中的ext中的值
     */
    public String getUserExtInfo(String key) {
        // Parses the profile's ext string as JSON on every call. An empty key, no cached profile,
        // a missing key or an unparseable ext all return "", and parse errors are only logged. For
        // ext {"a":"b"} and key a, it returns b.
        String value = "";
        if (TextUtils.isEmpty(key) || userInfo == null) {
            return value;
        }
        String ext = userInfo.getInfo().getExt();
        try {
            JSONObject extObject = new JSONObject(ext);
            if (extObject != null && extObject.has(key)) {
                value = extObject.getString(key);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "[getUserExtInfoByKey] error,", e);
        }
        return value;
    }


}
