/*
 * Loads one friend's profile and then their wall of questions, and runs the actions on that
 * friend: remove, block, report and open a chat. start fetches the profile and stores it in
 * friendInfo; only after that succeeds does it chain into loadWallInfos, and later calls to
 * loadNextPage add more wall pages to the same questions list. removeFriend, openChat,
 * showReportDialog and blockUser all read friendInfo, so they need start's fetch to have succeeded
 * first. A successful remove or block clears the friend's rows in the local database before it
 * tells the view to finish.
 */
package com.cyvabex.yplay.main.friend.presenter;

import android.content.Context;
import android.os.Message;

import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.api.FriendApi;
import com.cyvabex.yplay.api.RetrofitClient;
import com.cyvabex.yplay.base.BasePresenter;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.friends.data.FriendInfoRepository;
import com.cyvabex.yplay.friends.data.FriendInfoRepositoryImpl;
import com.cyvabex.yplay.greendao.DaoFriendFeedsDao;
import com.cyvabex.yplay.greendao.FriendInfo;
import com.cyvabex.yplay.greendao.ImSession;
import com.cyvabex.yplay.greendao.ImSessionDao;
import com.cyvabex.yplay.main.dialog.ReportDialog;
import com.cyvabex.yplay.main.friend.view.FriendDetailView;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyFriendInfo;
import com.cyvabex.yplay.model.EtyWallInfos;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

/**
 * describe: 好友信息Presenter
 */
public class FriendInfoPresenter extends BasePresenter {
    /**
     * Screen this presenter drives. The network and database callbacks below report back through
     * it.
     */
    private FriendDetailView view;
    /**
     * Friend's profile. Stays null until start's fetch reports success, and wall responses later
     * overwrite its question, answer and like counts.
     */
    private EtyFriendInfo friendInfo;
    /**
     * One-based page index for the wall request. Only loadNextPage advances it, and start() resets
     * it to 1.
     */
    private int pageNum = 1;
    /**
     * Wall questions gathered across all pages loaded so far. start replaces it with a new empty
     * list, and each successful wall page is appended to it.
     */
    private List<EtyWallQuestion> questions;

    public FriendInfoPresenter(FriendDetailView view) {
        super();
        this.view = view;
    }

    /**
     * param[0] must be the friend's uin boxed as an Integer; the cast throws if it is anything
     * else. With no arguments the call only logs and returns.
     */
    public void start(Object... param) {
        if(param == null || param.length == 0) {
            LogUtils.warn(className, "FriendInfoPresenter [start load] miss args....");
            return;
        }
        // Resetting both here lets a repeated start begin again from an empty page 1, instead of
        // appending to the previous friend's wall.
        questions = new ArrayList<>();
        pageNum = 1;
        // 获取好友信息
        FriendHelper.fetchUserInfo((int)param[0], message -> {
            // what 0 carries the EtyFriendInfo in obj, and what 1 is a failure that is only
            // logged. Any other code is ignored.
            switch (message.what) {
                case 0:
                    friendInfo = (EtyFriendInfo) message.obj;
                    view.showFriendInfo(friendInfo);
                    // The wall is loaded only after the profile is stored, because loadWallInfos
                    // returns at once while friendInfo is null.
                    loadWallInfos();
                    break;
                case 1:
                    LogUtils.warn(className, "getFriendInfo failed," + message.obj);
                    break;
                default:
                    break;
            }
        });
    }

    public void loadNextPage() {
        // Paging is refused until a first page has actually added questions. This covers the
        // profile not being loaded yet and a friend whose first page came back empty.
        if (friendInfo == null || questions == null || questions.size() == 0) {
            return;
        }
        // The page number goes up before the request is sent, and the response handler steps it
        // back if that page fails.
        pageNum++;
        loadWallInfos();
    }

    public void removeFriend() {
        LogUtils.debug(className, "start to remove friend....");
        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("toUin", friendInfo.getInfo().getUin());

        // The response arrives as a raw Object and is cast to BaseResponse before it is handled.
        // Transport errors go to handleError instead and only show a toast.
        RetrofitClient.getRetrofit().create(FriendApi.class).removeFriend(params).compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver() {
                    @Override
                    public void onNext(Object baseResponse) {
                        handleResponse((BaseResponse) baseResponse);
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException apiException) {
                        LogUtils.error(className, "[removeFriend] error,", apiException);
                        ToastUtils.showToast(YplayApplication.getContext(), "删除好友失败");
                    }

                    public void handleResponse(BaseResponse<Object> result) {
                        LogUtils.debug(className,"[removeFriend]result:" + result);
                        if (result != null){
                            // Code 0 means the server removed the friend, so local rows are
                            // deleted and the view is told to finish. Any other code shows the
                            // server's message. A null result does nothing.
                            if (result.getCode() == 0) {
                                deleteFriendLocally();
                                view.finishLoading();
                            } else {
                                LogUtils.debug(className, "[removeFriend]failed, msg:" + result.getMsg());
                                ToastUtils.showToast(YplayApplication.getContext(), result.getMsg());
                            }
                        }
                    }
                });
    }

    public void openChat() {
        com.alibaba.android.arouter.facade.Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/yplay/activity_chat");
        ImSessionDao dao = YplayApplication.getInstance().getDaoSession().getImSessionDao();
        ImSession imSession = null;
        try{
            // greenDAO's unique() returns null when no row matches and throws DaoException when
            // several do. The catch leaves imSession null, so both cases fall through to opening
            // the chat with the friend's info. FriendUin is matched against the uin's string form,
            // and session type 2 is the only type looked up.
            imSession = dao.queryBuilder()
                    .where(ImSessionDao.Properties.Uin.eq(UserManager.getInstance().getUserInfo().getUin()))
                    .where(ImSessionDao.Properties.FriendUin.eq(Integer.toString(friendInfo.getInfo().getUin())))
                    .where(ImSessionDao.Properties.SessionType.eq(2)).build().unique();
        }catch (DaoException e){
            LogUtils.error(className, "query imsession error,",e);
        }
        // With no stored session, the chat route gets the friend's info under "friendInfo".
        // Otherwise it gets the existing session under "session".
        if (imSession == null){
            LogUtils.debug(className, "imSession == null");
            postcard.withSerializable("friendInfo", friendInfo.getInfo());
        } else {
            postcard.withSerializable("session", imSession);
        }
        postcard.navigation();
    }

    public void showReportDialog(Context context) {
        ReportDialog dialog = new ReportDialog(context, friendInfo);
        dialog.setCallback(new ReportDialog.ReportListener() {
            @Override
            public void onReasonSelected(int reason, String content) {
                // The dialog's reason is sent shifted by one. For example, a selected reason of 0
                // goes to the server as 1.
                FriendHelper.reportUser(friendInfo.getInfo().getUin(), reason + 1, content, new MessageCallback() {
                    @Override
                    public void onMessage(Message message) {
                        // Report results use codes 100 (success) and 101 (failure); other codes
                        // fall through silently.
                        switch (message.what) {
                            case 100:
                                LogUtils.debug(className, "report user succ...");
                                ToastUtils.showToast(YplayApplication.getContext(),"举报成功");
                                break;
                            case 101:
                                LogUtils.debug(className, "report user failed," + message.obj);
                                ToastUtils.showToast(YplayApplication.getContext(),"举报失败");
                                break;
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    public void blockUser() {
        // Block results use 0 and 1, not the 100 and 101 codes used for reporting. On success the
        // friend is cleared locally just as removeFriend does.
        FriendHelper.blockUser(friendInfo.getInfo().getUin(), new MessageCallback() {
            @Override
            public void onMessage(Message message) {
                switch (message.what) {
                    case 0:
                        LogUtils.debug(className, "black user succ...");
                        ToastUtils.showToast(YplayApplication.getContext(),"拉黑成功");
                        deleteFriendLocally();
                        view.finishLoading();
                        break;
                    case 1:
                        LogUtils.debug(className, "black user failed," + message.obj);
                        ToastUtils.showToast(YplayApplication.getContext(),"拉黑失败");
                        break;
                }
            }
        });
    }

    /**
     * 删除DB中好友信息
     */
    private void deleteFriendLocally() {
        // Clears two local stores for the pair (current user, this friend). First it bulk-deletes
        // the feed rows. It then deletes the cached FriendInfo row, if one exists.
        DaoFriendFeedsDao dao = YplayApplication.getInstance().getDaoSession().getDaoFriendFeedsDao();
        int userUin = UserManager.getInstance().getUserInfo().getUin();

        // This is a bulk SQL delete. It does not detach feed entities already held in the DAO's
        // cache.
        dao.queryBuilder().where(DaoFriendFeedsDao.Properties.Uin.eq(userUin))
                .where(DaoFriendFeedsDao.Properties.FriendUin.eq(friendInfo.getInfo().getUin()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        LogUtils.debug(className, "deleteFriend from db: friend uin---" + friendInfo.getInfo().getUin());
        FriendInfoRepository mFriendRepository = new FriendInfoRepositoryImpl(
                YplayApplication.getInstance().getDaoSession());
        // The arguments are the friend's uin first and the current user's uin second.
        FriendInfo friend = mFriendRepository.findByUinAndKey(friendInfo.getInfo().getUin(), userUin);
        if (friend != null) {
            // delete item
            mFriendRepository.delete2(friend);
        }
    }

    /**
     * Requests page pageNum of the friend's wall, 10 questions per page, using "fuin" as the
     * friend's uin. Nothing is sent while friendInfo is null.
     */
    private void loadWallInfos() {
        if (friendInfo == null) return;
        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        // The page number is captured so each callback rolls back only its own page. For example,
        // if loadNextPage moves 1 to 2 and page 2 fails, pageNum still equals 2 and drops back to
        // 1. If another loadNextPage had already moved it to 3, pageNum no longer equals 2 and is
        // left alone. Page 1 is never rolled back.
        final int requestedPage = pageNum;
        params.put("fuin", friendInfo.getInfo().getUin());
        AndroidUtils.logMap(params);

        RetrofitClient.getRetrofit().create(FriendApi.class)
                .getQuestionsForFriend(params)
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ErrorHandlingObserver() {
            @Override
            public void onNext(Object baseResponse) {
                handleWallResponse((BaseResponse) baseResponse);
            }

            @Override
            public void handleError(ErrorHandler.ApiException apiException) {
                LogUtils.error(className, "[getFriendStatuInfos] error,", apiException);
                if (requestedPage > 1 && pageNum == requestedPage) pageNum--;
            }

            public void handleWallResponse(BaseResponse<EtyWallInfos> result) {
                LogUtils.debug(className, "[getFriendStatuInfos] result:" + result);

                if (result == null) {
                    LogUtils.error(className, "[getFriendStatuInfos] error");
                    if (requestedPage > 1 && pageNum == requestedPage) pageNum--;
                    return;
                }

                // On success the page is appended and the payload's totals replace the profile's
                // counts. Both the profile and the whole accumulated list are then shown again,
                // not just the new page.
                if (result.getCode() == 0) {
                    questions.addAll(result.getPayload().getQuestions());
                    friendInfo.getInfo().setQuestionCnt(result.getPayload().getQuestionCnt());
                    friendInfo.getInfo().setAnswerCnt(result.getPayload().getAnswerCnt());
                    friendInfo.getInfo().setLikeCnt(result.getPayload().getLikeCnt());
                    view.showFriendInfo(friendInfo);
                    view.showWallAndLabels(questions, result.getPayload().getLabelList());
                } else {
                    LogUtils.debug(className, "[getFriendStatuInfos] faield, msg:" + result.getMsg());
                    if (requestedPage > 1 && pageNum == requestedPage) pageNum--;
                }
            }
        });
    }
}
