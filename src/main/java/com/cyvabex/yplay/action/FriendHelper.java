/*
 * Wraps the friend-related server calls and local greenDAO bookkeeping behind static methods.
 * Network methods build a parameter map from MediaHelper.getUserParams(), call an SnsApi or
 * ImSessionApi endpoint off the main thread, and report back on the main thread through
 * MessageDispatcher with integer codes that the caller switches on. Profile results feed the local
 * FriendInfo table through saveFriendInfo, insertFriend and updateFriend, and updateFriend then
 * refreshes the matching ImSession row. Chat entry points look up or create a sessionType 2
 * ImSession and navigate with ARouter, while showFriendInfo chooses between a profile page and a
 * card dialog.
 */
package com.cyvabex.yplay.action;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.api.ImSessionApi;
import com.cyvabex.yplay.api.RetrofitClient;
import com.cyvabex.yplay.api.SnsApi;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.event.SessionEvent;
import com.cyvabex.yplay.friends.data.FriendInfoRepository;
import com.cyvabex.yplay.friends.data.FriendInfoRepositoryImpl;
import com.cyvabex.yplay.greendao.FriendInfo;
import com.cyvabex.yplay.greendao.FriendInfoDao;
import com.cyvabex.yplay.greendao.ImMsg;
import com.cyvabex.yplay.greendao.ImMsgDao;
import com.cyvabex.yplay.greendao.ImSession;
import com.cyvabex.yplay.greendao.ImSessionDao;
import com.cyvabex.yplay.main.dialog.FriendInfoCardDialog;
import com.cyvabex.yplay.main.dialog.ReportDialog;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyFriendInfo;
import com.cyvabex.yplay.model.EtyFriendRecommend;
import com.cyvabex.yplay.model.EtyFriendRequest;
import com.cyvabex.yplay.model.EtySessionInfo;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.AppUtils;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.ErrorMessages;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.DaoException;

public class FriendHelper {

    private static final String TAG = FriendHelper.class.getName();
    /**
     * Profile cached by openChatWithCachedFriend after its first successful fetch. It is static,
     * so it lasts for the process, and no shown code resets it.
     */
    private static EtyFriendInfo cachedFriendInfo;

    /**
     * Fetches a profile by uin. The callback gets code 0 with the EtyFriendInfo payload, code 1
     * with a server or transport message, or code 101 when the response or its payload is null. On
     * success the payload is also written to the local friend table.
     */
    public static void fetchUserInfo(final int uin, final MessageCallback callback) {
        LogUtils.debug(TAG, "start to get userinfo by uin ....:" + uin);

        Map<String, Object> queryMap = MediaHelper.getUserParams();
        queryMap.put("userUin", uin);

        SnsApi snsApi = RetrofitClient.getRetrofit().create(SnsApi.class);
        Observable<BaseResponse<EtyFriendInfo>> observable = snsApi.getUserProfile(queryMap);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<BaseResponse<EtyFriendInfo>>() {
            @Override
            public void onNext(BaseResponse<EtyFriendInfo> result) {
                LogUtils.debug(TAG, "getuserinfo result :" + result);
                // The payload check comes first, so a response with a nonzero code and no payload
                // reports 101 rather than 1.
                if (result == null || result.getPayload() == null) {
                    MessageDispatcher.sendMessage(callback, 101, "post result is null");
                    return;
                } else if (result.getCode() == 0) {
                    MessageDispatcher.sendMessage(callback, 0, result.getPayload());

                    // Stored only after the callback has been dispatched; saveFriendInfo ignores
                    // profiles whose status is not 1.
                    saveFriendInfo(result.getPayload());
                } else {
                    MessageDispatcher.sendMessage(callback, 1, result.getMsg());
                }
            }

            @Override
            public void handleError(ErrorHandler.ApiException ex) {
                MessageDispatcher.sendMessage(callback, 1, ex.getMessage());
            }
        });
    }


    /**
     * Asks the server for the chat session id shared with friendUin. Code 0 carries the id string,
     * and code 1 carries the server or error message.
     */
    public static void fetchSessionId(int friendUin, MessageCallback callback){
        Map<String, Object> body= MediaHelper.getUserParams();
        body.put("friendUin", friendUin);
        AndroidUtils.logMap(body);
        ImSessionApi api = RetrofitClient.getRetrofit().create(ImSessionApi.class);
        Observable<BaseResponse<EtySessionInfo>> observable = api.getSessionId(body);
        observable.compose(RxUtils.ioToMainTransformer()).subscribe(new ErrorHandlingObserver<BaseResponse<EtySessionInfo>>(){
            @Override
            public void onNext(BaseResponse<EtySessionInfo> result) {
                // Only this observer calls super.onNext; the other request methods override onNext
                // without it.
                super.onNext(result);
                LogUtils.debug(TAG, "result:" + result);

                if(result != null){
                    if(result.getCode() == 0){
                        MessageDispatcher.sendMessage(callback, 0, result.getPayload().getSessionId());
                    }else{
                        LogUtils.error(TAG,"[getSessionId] failed, msg:" + result.getMsg());
                        MessageDispatcher.sendMessage(callback, 1, result.getMsg());
                    }
                }
            }

            @Override
            public void handleError(ErrorHandler.ApiException e) {
                LogUtils.error(TAG,"[getSessionId] error,", e);
                MessageDispatcher.sendMessage(callback, 1, e.getMessage());
            }
        });
    }

    /**
     * Sets up local chat state once a friendship starts. It fetches the session id, stores a
     * greeting message, reuses or builds the ImSession, copies the message summary onto it and
     * posts a SessionEvent. Only code 0 does anything; any other result is dropped without
     * logging.
     */
    public static void createFriendSession(final int friendUin, final String friendRemark, final String avatorUrl){
        FriendHelper.fetchSessionId(friendUin, message -> {
            switch (message.what) {
                case 0:
                    LogUtils.debug(TAG,"getSessionId succ:" + message.obj);
                    String sessionId = (String)message.obj;

                    ImMsgDao imMsgDao = YplayApplication.getInstance().getDaoSession().getImMsgDao();
                    // Time is stored once in milliseconds and once in seconds. For example,
                    // 1700000000123 ms becomes 1700000000 after the integer division.
                    ImMsg imMsg = new ImMsg(null, sessionId, System.currentTimeMillis(), ""+friendUin, 1, "我们已成为好友啦，开始聊天吧ᕕ( ᐛ )ᕗ", System.currentTimeMillis() / 1000, 1, 0);
                    Long id = imMsgDao.insert(imMsg);
                    LogUtils.debug(TAG,"insert msg id:" + id);

                    ImSessionDao imSessionDao = YplayApplication.getInstance().getDaoSession().getImSessionDao();
                    // The lookup uses the session id alone, so an existing row for this session is
                    // reused rather than duplicated.
                    List<ImSession> imSessions = imSessionDao.queryBuilder().where(
                            ImSessionDao.Properties.SessionId.eq(sessionId)).build().list();

                    ImSession imSession;
                    if(imSessions == null || imSessions.size() == 0){
                        LogUtils.debug(TAG,"imSession not exist, go to build session");
                        imSession = buildSession(sessionId, friendUin, friendRemark, avatorUrl);
                    }else{
                        LogUtils.debug(TAG,"imSession has exist..");
                        //update
                        imSession = imSessions.get(0);
                    }

                    // buildSession returns null when there is no logged-in user info. The greeting
                    // message has already been inserted at that point, but no session update or
                    // event follows.
                    if (imSession == null) {
                        break;
                    }
                    // Copies the greeting's fields into the session's summary columns. The unread
                    // count is forced to 1 whether the row was new or reused.
                    imSession.setMsgId(imMsg.getMsgId());
                    imSession.setMsgSucc(imMsg.getMsgSucc());
                    imSession.setMsgType(Integer.valueOf(imMsg.getMsgType()));
                    imSession.setSender(imMsg.getSender());
                    imSession.setMsgContent(imMsg.getMsgContent());
                    imSession.setStatus(imMsg.getStatus());
                    imSession.setSessionType(2);
                    imSession.setMsgTs(imMsg.getMsgTs());
                    imSession.setUnreadCount(1);

                    // update works for both branches because buildSession has already inserted the
                    // new row.
                    imSessionDao.update(imSession);
                    LogUtils.debug(TAG, "send session update event...");
                    // Posted after the database write, so subscribers that read the session table
                    // see the updated row.
                    EventBus.getDefault().post(new SessionEvent(imSession));

                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Inserts and returns a new sessionType 2 ImSession owned by the logged-in user, with an
     * unread count of 1 and empty message text. It returns null when there is no user info.
     */
    public static ImSession buildSession(String sessionId, int friendUin, String friendRemark, String avatorUrl) {
        // One reading fills a millisecond field and, divided by 1000, a seconds field.
        long dateTime = System.currentTimeMillis();

        EtyUserInfo.UserInfoBean userInfoBean = UserManager.getInstance().getUserInfo().getInfo();
        ImSession imSession ;
        if (userInfoBean == null) {
            LogUtils.warn(TAG, "userinfo is null, please do login...");
            imSession = null;
        } else {
            int unReadCount = 1;
            imSession = new ImSession(null,
                    userInfoBean.getUin(),
                    sessionId, String.valueOf(friendUin),
                    2, friendRemark, avatorUrl,
                    dateTime, String.valueOf(friendUin), unReadCount, "", dateTime / 1000,0L,1, 1, 0);
            // A constraint violation, such as a duplicate key, is only logged. The object is still
            // returned, and in that case the listener is not notified.
            try {
                YplayApplication.getInstance().getDaoSession().getImSessionDao().insert(imSession);
                // The listener is notified only after a successful insert.
                if (com.cyvabex.yplay.utils.SessionNotifier.getInstance().getListener() != null)
                    com.cyvabex.yplay.utils.SessionNotifier.getInstance().getListener().onSessionUpdated(imSession);
            } catch (SQLiteConstraintException e) {
                LogUtils.error("e = {}", e.getMessage());
                LogUtils.error(TAG,"[buildSession] insert db error,", e);
            }
        }

        return imSession;
    }

    /**
     * Syncs one fetched profile into FriendInfo, keyed by the owner uin and the friend uin as a
     * string. Profiles with a status other than 1 are ignored.
     */
    private static void saveFriendInfo(EtyFriendInfo result){
        if(result.getStatus() == 1){
            EtyFriendInfo.FriendInfo friendInfo = result.getInfo();

            // unique() expects at most one row per owner and friend pair; greenDAO throws
            // DaoException when several rows match.
            FriendInfo tempFriend = YplayApplication.getInstance().getDaoSession().getFriendInfoDao().queryBuilder()
                    .where(FriendInfoDao.Properties.OwnerUin.eq(UserManager.getInstance().getUin2()))
                    .where(FriendInfoDao.Properties.FriendUin.eq(String.valueOf(friendInfo.getUin())))
                    .build().unique();
            // If no row exists, a new one is inserted. Otherwise the row is rewritten only when
            // the nickname or the remark column differs; the remark column is where updateFriend
            // stores the head image URL.
            if (null == tempFriend) {
                insertFriend(friendInfo);
            } else {
                if (!friendInfo.getNickName().equals(tempFriend.getNickname())
                        || !friendInfo.getHeadImgUrl().equals(tempFriend.getRemark())) {
                    updateFriend(tempFriend, friendInfo);
                }
            }
        }
    }

    /**
     * Stores a recommended user as a FriendInfo row, unless the repository already has one for
     * this uin under the current user. The timestamp is the current time in seconds cast to int:
     * 1700000000123 ms becomes 1700000000, which is within int range.
     */
    public static void saveRecommendFriend(EtyFriendRecommend etyFriendRecommend){
        FriendInfoRepository repository = new FriendInfoRepositoryImpl(YplayApplication.getInstance().getDaoSession());
        int myUin = UserManager.getInstance().getUserInfo().getUin();
        if (repository.findByUinAndKey(etyFriendRecommend.getUin(), myUin) == null) {
            FriendInfo friendInfo = new FriendInfo(
                    null,
                    etyFriendRecommend.getUin(),
                    etyFriendRecommend.getNickName(),
                    etyFriendRecommend.getHeadImgUrl(),
                    etyFriendRecommend.getGender(),
                    etyFriendRecommend.getGrade(),
                    etyFriendRecommend.getSchoolId(),
                    etyFriendRecommend.getSchoolType(),
                    etyFriendRecommend.getSchoolName(),
                    (int) (System.currentTimeMillis() / 1000),
                    AppUtils.getFirstLetter(etyFriendRecommend.getNickName()),
                    String.valueOf(UserManager.getInstance().getUserInfo().getUin())
            );
            repository.insert2(friendInfo);
            LogUtils.debug(TAG, "[handleFriendRequestAccept]: friendUin---:" + etyFriendRecommend.getUin());
        } else {
            LogUtils.info(TAG, "[handleFriendRequestAccept]: has add friend---:" + etyFriendRecommend.getUin());
        }
    }

    /**
     * Does the same existence check and insert as saveRecommendFriend, but uses the request
     * sender's fields and the request's own timestamp.
     */
    public static void saveFriendRequest(EtyFriendRequest etyFriendRequest) {
        FriendInfoRepository repository = new FriendInfoRepositoryImpl(YplayApplication.getInstance().getDaoSession());
        int myUin = UserManager.getInstance().getUserInfo().getUin();
        if (repository.findByUinAndKey(etyFriendRequest.getFromUin(), myUin) == null) {
            FriendInfo friendInfo = new FriendInfo(
                    null,
                    etyFriendRequest.getFromUin(),
                    etyFriendRequest.getFromNickName(),
                    etyFriendRequest.getFromHeadImgUrl(),
                    etyFriendRequest.getFromGender(),
                    etyFriendRequest.getFromGrade(),
                    etyFriendRequest.getSchoolId(),
                    etyFriendRequest.getSchoolType(),
                    etyFriendRequest.getSchoolName(),
                    etyFriendRequest.getTs(),
                    AppUtils.getFirstLetter(etyFriendRequest.getFromNickName()),
                    String.valueOf(UserManager.getInstance().getUserInfo().getUin())
            );
            repository.insert2(friendInfo);
            LogUtils.debug(TAG, "[handleFriendRequestAccept]: friendUin---:" + etyFriendRequest.getFromUin());
        } else {
            LogUtils.info(TAG, "[handleFriendRequestAccept]: has add friend---:" + etyFriendRequest.getFromUin());
        }
    }

    /**
     * Always inserts, with no duplicate check; saveFriendInfo calls it only after finding no row.
     * The owner column comes from getUin2, while the two save methods above use
     * getUserInfo().getUin().
     */
    public static void insertFriend(EtyFriendInfo.FriendInfo friend) {
        FriendInfoRepository repository = new FriendInfoRepositoryImpl(YplayApplication.getInstance().getDaoSession());
        FriendInfo newFriend = new FriendInfo(
                null,
                friend.getUin(),
                friend.getNickName(),
                friend.getHeadImgUrl(),
                friend.getGender(),
                friend.getGrade(),
                friend.getSchoolId(),
                friend.getSchoolType(),
                friend.getSchoolName(),
                friend.getTs(),
                AppUtils.getFirstLetter(friend.getNickName()),
                String.valueOf(UserManager.getInstance().getUin2())
        );
        repository.insert2(newFriend);
    }

    /**
     * Overwrites the stored row's columns in place from the fetched profile, saves it, then
     * refreshes the friend's session. The friend uin goes into the type column, which
     * updateFriendSession uses to find that session.
     */
    public static void updateFriend(FriendInfo tempFriend, EtyFriendInfo.FriendInfo friend) {
        FriendInfoRepository repository = new FriendInfoRepositoryImpl(YplayApplication.getInstance().getDaoSession());
        tempFriend.setType(friend.getUin());
        tempFriend.setNickname(friend.getNickName());
        tempFriend.setRemark(friend.getHeadImgUrl());
        tempFriend.setGender(friend.getGender());
        tempFriend.setAge(friend.getGrade());
        tempFriend.setLevel(friend.getSchoolId());
        tempFriend.setStatus(friend.getSchoolType());
        tempFriend.setAvatarUrl(friend.getSchoolName());
        tempFriend.setGroupId(friend.getTs());
        repository.update2(tempFriend);

        updateFriendSession(tempFriend);
    }

    /**
     * Finds the current user's session whose FriendUin equals the row's type value. It copies over
     * the nickname and the remark column, which holds the head image URL after updateFriend. If no
     * session exists, nothing happens.
     */
    public static void updateFriendSession(FriendInfo newData) {
        ImSession friendSession = YplayApplication.getInstance().getDaoSession().getImSessionDao().queryBuilder()
                .where(ImSessionDao.Properties.Uin.eq(UserManager.getInstance().getUin2()))
                .where(ImSessionDao.Properties.FriendUin.eq(newData.getType()))
                .unique();
        if (friendSession != null) {
            friendSession.setFriendHeadImgUrl(newData.getRemark());
            friendSession.setFriendNickName(newData.getNickname());
            YplayApplication.getInstance().getDaoSession().getImSessionDao().update(friendSession);
        }
    }

    /**
     * Opens a user's profile. The user's own uin goes to the user centre page. Any other uin is
     * fetched: status 1 opens the friend info page, and any other status shows the add/report card
     * dialog. Fetch failures are only logged.
     */
    public static void showFriendInfo(final Context context, int uin){
        // Drops the call while ClickThrottle reports that clicks are too close together, so
        // repeated taps do not start several fetches.
        if(!ClickThrottle.isClickAllowed()){
            LogUtils.debug(TAG,"click is too busy...");
            return;
        }
        if(uin == UserManager.getInstance().getUserInfo().getUin()) {
            ARouter.getInstance().build("/yplay/user_centre").navigation();
        }else {
            FriendHelper.fetchUserInfo(uin, message -> {
                switch (message.what) {
                    case 0:
                        LogUtils.debug(TAG, "get user info succ...");
                        if (message.obj != null && message.obj instanceof EtyFriendInfo) {
                            final EtyFriendInfo myEty = (EtyFriendInfo) message.obj;
                            // Uses the same status test as saveFriendInfo: only status 1 profiles
                            // go to the friend info page, with the nickname and uin as extras.
                            if (myEty.getStatus() == 1) {
                                ARouter.getInstance().build("/yplay/friend_info")
                                        .withString("yplay_friend_name", myEty.getInfo().getNickName())
                                        .withInt("yplay_friend_uin", myEty.getInfo().getUin())
                                        .navigation();
                            } else {
                                showFriendDialog(context, uin, myEty);
                            }
                        }
                        break;
                    case 1:
                        LogUtils.debug(TAG, "get user info failed, " + message.obj);
                        break;
                    default:
                        break;
                }
            });
        }
    }

    /**
     * Shows the card dialog for a non-friend. Its add button sends a friend request with srcType 0
     * and marks the dialog as requested on code 100. Its report button opens a ReportDialog.
     */
    private static void showFriendDialog(Context context, int uin, EtyFriendInfo myEty){
        final FriendInfoCardDialog dialog = new FriendInfoCardDialog(context, myEty);
        dialog.setAddFriendListener(view -> FriendHelper.sendFriendRequest(uin, 0, message -> {
            switch (message.what) {
                case 100:
                    LogUtils.debug(TAG, "send friend request succ");
                    dialog.markRequested();
                    break;
                case 101:
                    LogUtils.debug(TAG, "send friend request failed," + message.obj);
                    break;
                default:
                    break;
            }
        }));
        dialog.setReportListener(view -> {
            final ReportDialog reportDialog = new ReportDialog(context, myEty);
            reportDialog.setCallback(new ReportDialog.ReportListener() {
                @Override
                public void onReasonSelected(int which, String reason) {
                    // The selected reason index starts at 0, while the report type starts at 1. So
                    // which 0 sends type 1, and which 2 sends type 3.
                    FriendHelper.reportUser(uin, which + 1, reason, message -> {
                        switch (message.what) {
                            case 100:
                                LogUtils.debug(TAG, "report user succ...");
                                ToastUtils.showToast(YplayApplication.getContext(), "举报成功");
                                break;
                            case 101:
                                LogUtils.debug(TAG, "report user failed," + message.obj);
                                ToastUtils.showToast(YplayApplication.getContext(), "举报失败");
                                break;
                            default:
                                break;
                        }
                    });
                }
            });
            reportDialog.show();
        });

        dialog.show();
    }

    /**
     * Sends an add-friend request to uin. The callback gets 100 on code 0, and 101 with a message
     * in every other case.
     */
    public static void sendFriendRequest(int uin, int srcType, MessageCallback callback){
        LogUtils.debug(TAG, "start to send friend request ....");

        Map<String, Object> queryMap = MediaHelper.getUserParams();
        queryMap.put("toUin", uin);
        queryMap.put("srcType", srcType);
        AndroidUtils.logMap(queryMap);

        SnsApi snsApi = RetrofitClient.getRetrofit().create(SnsApi.class);
        Observable<BaseResponse<Object>> observable = snsApi.addFriend(queryMap);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<BaseResponse<Object>>() {
            @Override
            public void onNext(BaseResponse<Object> result) {
                LogUtils.debug(TAG, "send result :" + result);
                if (result == null) {
                    MessageDispatcher.sendMessage(callback, 101, "post result is null");
                    return;
                } else if (result.getCode() == 0) {
                    MessageDispatcher.sendMessage(callback, 100);
                } else {
                    MessageDispatcher.sendMessage(callback, 101, result.getMsg());
                }
            }

            @Override
            public void handleError(ErrorHandler.ApiException ex) {
                MessageDispatcher.sendMessage(callback, 101, ex.getMessage());
            }
        });
    }

    /**
     * Answers the pending friend request identified by requestMsgId with the action handleType;
     * needNotify is always 1. A server-side failure also shows a toast built by ErrorMessages
     * before 101 is sent.
     */
    public static void handleFriendRequest(int requestMsgId, int handleType, MessageCallback callback) {
        LogUtils.debug(TAG, "start to ignore or Accept friend request, action:" + handleType);

        Map<String, Object> queryMap = MediaHelper.getUserParams();
        queryMap.put("msgId", requestMsgId);
        queryMap.put("act", handleType);
        queryMap.put("needNotify", 1);

        SnsApi snsApi = RetrofitClient.getRetrofit().create(SnsApi.class);
        Observable<BaseResponse<Object>> observable = snsApi.acceptAddFriend(queryMap);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<BaseResponse<Object>>() {
            @Override
            public void onNext(BaseResponse<Object> result) {
                LogUtils.debug(TAG, "[ignoreOrAcceptFriendRequest] result:" + (result == null ? "null" : result.toString()));
                if (result == null) {
                    MessageDispatcher.sendMessage(callback, 101, "post result is null");
                    return;
                } else if (result.getCode() == 0) {
                    LogUtils.debug(TAG, "call server succ ...");
                    MessageDispatcher.sendMessage(callback, 100);
                } else {
                    ToastUtils.showToast(YplayApplication.getContext(), ErrorMessages.getErrorMessage(result));
                    MessageDispatcher.sendMessage(callback, 101, result.getMsg());
                }
            }

            @Override
            public void handleError(ErrorHandler.ApiException ex) {
                LogUtils.error(TAG, "[ignoreOrAcceptFriendRequest] error,", ex);
                MessageDispatcher.sendMessage(callback, 101, ex.getMessage());
            }
        });
    }

    /**
     * Reports uin with a type and a description. A nonzero server code sends 101 with no message,
     * while a transport error sends 101 with the error text.
     */
    public static void reportUser(int uin, int type, String desc, MessageCallback callback) {
        LogUtils.debug(TAG, "start to reportOtherUser...: uin :" + uin + " type:" + type + "  desc:" + desc);
        Map<String, Object> queryMap = MediaHelper.getUserParams();
        queryMap.put("uid", uin);
        queryMap.put("type", type);
        queryMap.put("desc", desc);

        SnsApi snsApi = RetrofitClient.getRetrofit().create(SnsApi.class);
        Observable<BaseResponse<Object>> observable = snsApi.reportUser(queryMap);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<BaseResponse<Object>>() {
            @Override
            public void onNext(BaseResponse<Object> result) {
                LogUtils.debug(TAG, "[reportOtherUser] result:" + result);
                if (result == null) {
                    MessageDispatcher.sendMessage(callback, 101, "post result is null");
                    return;
                } else if (result.getCode() == 0) {
                    MessageDispatcher.sendMessage(callback, 100);
                } else {
                    MessageDispatcher.sendMessage(callback, 101);
                }
            }

            @Override
            public void handleError(ErrorHandler.ApiException ex) {
                MessageDispatcher.sendMessage(callback, 101, ex.getMessage());
            }
        });
    }

    /**
     * Blocks uin. Unlike the other request methods, success is 0 and failure is 1, but a null
     * response still reports 101. A caller that switches only on 0 and 1 will not see that case.
     */
    public static void blockUser(int uin, MessageCallback callback) {
        LogUtils.debug(TAG, "start to blockOtherUser...: uin :" + uin);
        Map<String, Object> queryMap = MediaHelper.getUserParams();
        queryMap.put("uid", uin);

        SnsApi snsApi = RetrofitClient.getRetrofit().create(SnsApi.class);
        Observable<BaseResponse<Object>> observable = snsApi.pullBlackUser(queryMap);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<BaseResponse<Object>>() {
            @Override
            public void onNext(BaseResponse<Object> result) {
                LogUtils.debug(TAG, "[blockOtherUser] result:" + result);
                if (result == null) {
                    MessageDispatcher.sendMessage(callback, 101, "post result is null");
                    return;
                } else if (result.getCode() == 0) {
                    MessageDispatcher.sendMessage(callback, 0);
                } else {
                    MessageDispatcher.sendMessage(callback, 1);
                }
            }

            @Override
            public void handleError(ErrorHandler.ApiException ex) {
                MessageDispatcher.sendMessage(callback, 1, ex.getMessage());
            }
        });
    }

    /**
     * Opens a chat with the fixed uin 100001, fetching its profile once and reusing the cached
     * copy afterwards. Each call made before the first fetch returns starts its own fetch, and a
     * failed fetch opens nothing.
     */
    public static void openChatWithCachedFriend(String message) {
        if (null != cachedFriendInfo) {
            openChat(cachedFriendInfo, message);
        } else {
            fetchUserInfo(100001, newMessage -> {
                switch (newMessage.what) {
                    case 0:
                        // Code 0 from fetchUserInfo always carries the EtyFriendInfo payload, so
                        // this cast holds.
                        cachedFriendInfo = (EtyFriendInfo) newMessage.obj;
                        openChat(cachedFriendInfo, message);
                        break;
                    default:
                        break;
                }
            });
        }
    }

    /**
     * Navigates to the chat screen. It passes the stored sessionType 2 session for this friend if
     * one exists, otherwise the friend's info, and in both cases the text to send.
     */
    public static void openChat(final EtyFriendInfo friendInfo, final String sendText) {
        Postcard postcard = ARouter.getInstance().build("/yplay/activity_chat");

        ImSessionDao imSessionDao = YplayApplication.getInstance().getDaoSession().getImSessionDao();
        ImSession imSession = null;
        // A DaoException, which unique() throws when several rows match, is logged and leaves
        // imSession null. The chat then opens with friendInfo instead.
        try {
            imSession = imSessionDao.queryBuilder().where(ImSessionDao.Properties.Uin.eq(UserManager.getInstance().getUserInfo().getUin()))
                    .where(ImSessionDao.Properties.FriendUin.eq(Integer.toString(friendInfo.getInfo().getUin())))
                    .where(ImSessionDao.Properties.SessionType.eq(2))
                    .build().unique();
        } catch (DaoException e) {
            LogUtils.error(TAG,"query imsession error,", e);
        }

        if(imSession == null){
            LogUtils.debug(TAG,"imSession == null");
            // The chat screen receives exactly one of the two extras, friendInfo or session.
            postcard.withSerializable("friendInfo", friendInfo.getInfo());
        }else{
            postcard.withSerializable("session", imSession);
        }
        postcard.withString("sendMsg", sendText);
        postcard.navigation();

    }

}
