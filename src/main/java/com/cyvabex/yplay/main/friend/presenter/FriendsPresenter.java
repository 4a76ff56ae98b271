/*
 * Drives the friends list screen, which has two lists: incoming friend requests and recommended
 * users. start creates the lists and loads both from the server. refresh reloads only the
 * requests. Tapping a row goes through openRequestUser or openRecommendUser, which fetch the
 * user's profile and either jump to the friend page or open an action dialog. The dialog's button
 * comes back through sendOrAcceptRequest, which uses the position and reason that the open method
 * passed along. Each server action patches the matching list item by position and tells the view
 * which row changed. Every list method expects start to have run, because the lists are null
 * before it.
 */
package com.cyvabex.yplay.main.friend.presenter;

import android.os.Message;
import android.widget.Toast;

import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.api.RetrofitClient;
import com.cyvabex.yplay.api.SnsApi;
import com.cyvabex.yplay.base.BasePresenter;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.main.dialog.FriendInfoCardDialog;
import com.cyvabex.yplay.main.friend.FragmentFriends;
import com.cyvabex.yplay.main.friend.view.FriendListView;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyFriendInfo;
import com.cyvabex.yplay.model.EtyFriendRecommend;
import com.cyvabex.yplay.model.EtyFriendRecommendInfo;
import com.cyvabex.yplay.model.EtyFriendRequest;
import com.cyvabex.yplay.model.EtyFriendRequestInfo;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.NetworkUtils;
import com.cyvabex.yplay.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * describe: Friends List Presenter
 */

public class FriendsPresenter extends BasePresenter {
    private FriendListView view;
    /**
     * Page numbers for the two server lists. refresh resets requestPage to 1, and start loads
     * whatever page each holds.
     */
    private int requestPage = 1;
    private int recommendPage = 1;
    /**
     * Incoming requests in display order. Rows are indexed by the positions the view passes in.
     */
    List<EtyFriendRequest> requests;
    List<EtyFriendRecommend> recommends;
    /**
     * Passed to the view together with recommends. It is created empty in start.
     */
    List<Integer> recommendUins;

    public FriendsPresenter(FriendListView view) {
        this.view = view;
    }

    /**
     * The lists are recreated before either load starts, because both response handlers append to
     * them.
     */
    public void start(Object... params) {
        recommendUins = new ArrayList<>();
        recommends = new ArrayList<>();
        requests = new ArrayList<>();
        loadFriendRequests(requestPage);
        loadRecommends(recommendPage);
    }

    /**
     * Only the request list is cleared and reloaded; recommendations stay as they are. Clearing
     * before the call keeps the page-1 response from being appended after old rows.
     */
    public void refresh() {
        requestPage = 1;
        requests.clear();
        loadFriendRequests(requestPage);
    }

    /**
     * Fails fast with a toast when there is no network. It fetches the requester's profile, and
     * the request's msgId rides along as the reason that sendOrAcceptRequest later uses to accept.
     */
    public void openRequestUser(int position) {
        if (!NetworkUtils.isNetworkAvailable(YplayApplication.getContext())) {
            Toast.makeText(YplayApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }
        int reason = requests.get(position).getMsgId();
        // 获取用户信息
        FriendHelper.fetchUserInfo(requests.get(position).getFromUin(), new MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        LogUtils.debug(className, "get user info succ...");
                        if (msg.obj != null && msg.obj instanceof EtyFriendInfo) {
                            EtyFriendInfo info = (EtyFriendInfo) msg.obj;
                            // Status 0 is changed to 3 so that the dialog's action takes the
                            // accept path in sendOrAcceptRequest. Status 1 skips the dialog and
                            // opens the friend page by name and uin. Any other status is shown
                            // unchanged.
                            if (info.getStatus() == 0) {
                                info.setStatus(3);
                            } else if (info.getStatus() == 1) {
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/yplay/friend_info")
                                        .withString("yplay_friend_name", info.getInfo().getNickName())
                                        .withInt("yplay_friend_uin", info.getInfo().getUin())
                                        .navigation();
                                return;
                            }
                            view.showFriendActionDialog(info, position, reason);
                        }
                        break;
                    case 1:
                        LogUtils.debug(className, "get user info failed, " + msg.obj);
                        break;
                }
            }
        });
    }

    /**
     * Same flow as openRequestUser, but the reason passed on is the recommendation type. Status 0
     * is kept, so the dialog's action sends a new request.
     */
    public void openRecommendUser(int position) {
        if (!NetworkUtils.isNetworkAvailable(YplayApplication.getContext())) {
            Toast.makeText(YplayApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }
        int reason = recommends.get(position).getRecommendType();
        // 获取用户信息
        FriendHelper.fetchUserInfo(recommends.get(position).getUin(), new MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        LogUtils.debug(className, "get user info succ...");
                        if (msg.obj != null && msg.obj instanceof EtyFriendInfo) {
                            EtyFriendInfo info = (EtyFriendInfo) msg.obj;
                            if (info.getStatus() == 1) {
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/yplay/friend_info")
                                        .withString("yplay_friend_name", info.getInfo().getNickName())
                                        .withInt("yplay_friend_uin", info.getInfo().getUin())
                                        .navigation();
                                return;
                            }
                            view.showFriendActionDialog(info, position, reason);
                        }
                        break;
                    case 1:
                        LogUtils.debug(className, "get user info failed, " + msg.obj);
                        break;
                }
            }
        });
    }

    /**
     * What position and reason mean depends on the status. With status 0, position indexes
     * recommends and reason is the recommendation type sent with a new request. With status 3,
     * position indexes requests and reason is the request's msgId, accepted with action 0. Any
     * other status does nothing. For example, tapping request row 2 with msgId 57 and status 0
     * gives status 3, so 57 is accepted and requests[2] becomes status 1.
     */
    public void sendOrAcceptRequest(FriendInfoCardDialog dialog, EtyFriendInfo friendInfo, int position, int reason) {
        if (!NetworkUtils.isNetworkAvailable(YplayApplication.getContext())) {
            Toast.makeText(YplayApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }
        int status = friendInfo.getStatus();
        if (status == 0) {
            FriendHelper.sendFriendRequest(friendInfo.getInfo().getUin(), reason, new MessageCallback() {
                @Override
                public void onMessage(Message msg) {
                    switch (msg.what) {
                        case 100:
                            LogUtils.debug(className, "send friend request succ");
                            // After the request is sent, the recommendation is marked status 2 and
                            // only that row is refreshed.
                            dialog.markRequested();
                            recommends.get(position).setStatus(2);
                            view.onRecommendChanged(position);
                            break;
                        case 101:
                            LogUtils.debug(className, "send friend request failed," + msg.obj);
                            break;
                    }
                }
            });
        } else if (status == 3) {
            FriendHelper.handleFriendRequest(reason, 0, new MessageCallback() {
                @Override
                public void onMessage(Message msg) {
                    switch (msg.what) {
                        case 100:
                            LogUtils.debug(className, "accept friend request succ");
                            dialog.markRequested();
                            // The stored copy is saved after its status is set to 1, so it is
                            // persisted as accepted.
                            requests.get(position).setStatus(1);
                            view.onRequestChanged(position);
                            FriendHelper.saveFriendRequest(requests.get(position));
                            break;
                        case 101:
                            LogUtils.debug(className, "accept friend request failed," + msg.obj);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Sends a request straight from the recommend list without opening a dialog, using the row's
     * own uin and recommendation type.
     */
    public void sendRecommendRequest(int position) {
        EtyFriendRecommend recommend = recommends.get(position);
        FriendHelper.sendFriendRequest(recommend.getUin(), recommend.getRecommendType(), new MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        LogUtils.debug(className, "send friend request succ");
                        recommends.get(position).setStatus(2);
                        view.onRecommendChanged(position);
                        break;
                    case 101:
                        LogUtils.debug(className, "send friend request failed," + msg.obj);
                        break;
                }
            }
        });
    }

    public void handleFriendRequest(int position, int action) {
        // The request object is held here so the callback works on the same item even if earlier
        // rows were removed in the meantime.
        EtyFriendRequest request = requests.get(position);
        FriendHelper.handleFriendRequest(request.getMsgId(), action, new MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        // Action 0 accepts: it marks status 1, saves the request and creates a
                        // chat session from the sender's name and avatar. Action 1 drops the row.
                        // A success with any other action changes nothing locally.
                        if (action == 0) {
                            request.setStatus(1);
                            view.onRequestChanged(position);
                            FriendHelper.saveFriendRequest(request);
                            FriendHelper.createFriendSession(request.getFromUin(), request.getFromNickName(), request.getFromHeadImgUrl());
                        } else if (action == 1){
                            // Removal shifts later rows up; the view rebinds them with their new
                            // positions.
                            int index = requests.indexOf(request);
                            // An index of -1 means the row is already gone, for example after a
                            // refresh cleared the list, so nothing is removed.
                            if (index >= 0) {
                                requests.remove(index);
                                view.onRequestRemoved(index);
                            }
                        }
                        break;
                    case 101:
                        LogUtils.error(className, "[ignoreOrAcceptFriendRequest] error," + msg.obj);
                        break;
                }
            }
        });
    }

    /**
     * 举报
     */
    public void reportUser(EtyFriendInfo info, int reason, String content) {
        // The reason is sent unchanged, and the result goes to the view as a boolean instead of a
        // toast.
        FriendHelper.reportUser(info.getInfo().getUin(), reason, content, new MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        LogUtils.debug(className, "report user succ...");
                        view.onReportResult(true);
                        break;
                    case 101:
                        LogUtils.debug(className, "report user failed," + msg.obj);
                        view.onReportResult(false);
                        break;
                }
            }
        });
    }

    /**
     * Fetches one page of up to 100 friend request messages, with updateLastReadMsgId set to 0.
     * The subscription is bound to the view's lifecycle, which needs the view to be a
     * FragmentFriends or the cast throws.
     */
    private void loadFriendRequests(int pageNum) {
        LogUtils.debug(className, "start to get Friend Request...");
        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("updateLastReadMsgId", 0);
        params.put("pageNum", pageNum);
        params.put("pageSize", 100);
        RetrofitClient.getRetrofit().create(SnsApi.class)
                .getAddFriendMessages(params)
                .compose(RxUtils.ioToMainTransformer())
                .as(bindLifecycle((FragmentFriends)view))
                .subscribe(new ErrorHandlingObserver() {
            @Override
            public void onNext(Object baseResponse) {
                handleRequestsResponse((BaseResponse) baseResponse);
            }

            @Override
            public void handleError(ErrorHandler.ApiException apiException) {
                LogUtils.error(className, "getFriendRequests error,", apiException);
            }

            public void handleRequestsResponse(BaseResponse<EtyFriendRequestInfo> result) {
                LogUtils.debug(className, "getFriendRequests result:" +  result);

                // When a payload is present the view is always redrawn, even if the code is
                // non-zero. New messages are appended only on code 0 with a positive total. A null
                // result or payload leaves the view untouched.
                if (result != null && result.getPayload() != null) {
                    if (result.getCode() == 0 && result.getPayload().getTotal() > 0) {
                        LogUtils.debug(className,"start to update recycler view...");
                        requests.addAll(result.getPayload().getMsgs());
                    }
                    view.showFriendRequests(requests);
                }
            }
        });
    }

    /**
     * Fetches up to 50 recommendations with type 3. Unlike requests, the view is updated only when
     * the call succeeds and the total is positive, so an empty or failed result leaves the
     * previous display as it was.
     */
    private void loadRecommends(int pageNum) {
        LogUtils.debug(className, "start to get friends recommend...");
        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("type", 3);
        params.put("pageNum", pageNum);
        params.put("pageSize", 50);
        RetrofitClient.getRetrofit().create(SnsApi.class)
                .getRecommends(params)
                .compose(RxUtils.ioToMainTransformer())
                .as(bindLifecycle((FragmentFriends)view)).subscribe(new ErrorHandlingObserver() {
            @Override
            public void onNext(Object baseResponse) {
                handleRecommendsResponse((BaseResponse) baseResponse);
            }

            @Override
            public void handleError(ErrorHandler.ApiException apiException) {
                LogUtils.error(className, "[getFriendsRecommend] error,", apiException);
            }

            public void handleRecommendsResponse(BaseResponse<EtyFriendRecommendInfo> result) {
                LogUtils.debug(className, "[getFriendsRecommend] result:" +  result);
                if (result == null || result.getPayload() == null) return;
                if (result.getCode() == 0 && result.getPayload().getTotal() > 0){
                    recommends.addAll(result.getPayload().getMsgs());
                    view.showRecommendations(recommends, recommendUins);
                }
            }
        });
    }
}
