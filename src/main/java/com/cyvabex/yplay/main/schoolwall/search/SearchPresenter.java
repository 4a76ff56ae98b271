/*
 * Runs a school-wall search for the typed text and reacts to taps on friend results. search posts
 * the key together with the user parameters, the current wall's board id, the page number and the
 * page size. It parses the reply into searchResult, then calls the view's showEmpty followed by
 * the three show methods. onFriendClick reads that stored result, so it always refers to the
 * latest search. Depending on the friend's status, it sends or accepts a friend request and then
 * asks the view to redraw that row.
 */
package com.cyvabex.yplay.main.schoolwall.search;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.base.BasePresenter;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyFriendRecommend;
import com.cyvabex.yplay.model.EtySearchResult;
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
import java.util.Map;

public class SearchPresenter extends BasePresenter {

    /**
     * Must be a SearchActivity, because search casts it to bind the subscription; any other
     * SearchView implementation would throw ClassCastException there.
     */
    SearchView view;

    /**
     * Replaced by each parsed reply and set to null when parsing fails; onFriendClick indexes its
     * friend list by row position.
     */
    EtySearchResult searchResult;

    /**
     * Sent as pageNum on every request, and nothing in this class changes it, so each search asks
     * for page 0 with a page size of 100.
     */
    int pageNum = 0;

    public SearchPresenter(SearchView view) {
        this.view = view;
    }

    public void search(String key){
        // TextUtils.isEmpty is true only for null or zero-length text, so whitespace-only input
        // still reaches the server.
        if(TextUtils.isEmpty(key)) {
            ToastUtils.showToast(YplayApplication.getContext(), "搜索内容不能为空");
        } else {
            Observable.create(emitter -> {
                // Checked when the subscription runs; returning here emits nothing, so neither
                // handleError nor onNext is reached.
                if(SchoolWallManager.getCurrentWall() == null) {
                    ToastUtils.showToast(YplayApplication.getContext(), "请选择墙");
                    return;
                }
                Map<String, Object> map = MediaHelper.getUserParams();
                map.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());
                map.put("content", key);
                map.put("pageNum", pageNum);
                map.put("pageSize", 100);
                // Each callback maps onto the emitter: success text becomes the single onNext
                // item, while failure and no network become onError calls carrying an Exception.
                ApiClient.sendPost(ApiUrls.searchAllUrl(), map, new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        emitter.onNext(result);
                    }

                    @Override
                    public void onFailure(String msg) {
                        emitter.onError(new Exception(msg));
                    }

                    @Override
                    public void onNoNetwork() {
                        emitter.onError(new Exception("no network"));
                    }
                });
            }).compose(RxUtils.ioToMainTransformer())
                    .as(RxUtils.bindUntilDestroy((SearchActivity)view))
                    .subscribe(new ErrorHandlingObserver() {
                        @Override
                        public void handleError(ErrorHandler.ApiException e) {
                            // Only the empty layout is shown here; section contents from an
                            // earlier search are left as they were.
                            view.showEmpty(true);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((String) o);
                        }

                        public void handleResponse(String result){
                            LogUtils.debug(className, "result:" + result);
                            // TypeToken keeps the generic payload type, which a plain class
                            // literal would lose to erasure.
                            Type type = new TypeToken<BaseResponse<EtySearchResult>>(){}.getType();
                            try {
                                BaseResponse<EtySearchResult> response = GsonUtils.getGson().fromJson(result, type);
                                // Any exception while parsing or reading the payload, including a
                                // null response, is caught and leaves searchResult null.
                                searchResult = response.getPayload();
                            } catch (Exception e){
                                LogUtils.error(className, "Gson to bean error, ", e);
                                searchResult = null;
                            }

                            // The result counts as non-empty if any of the three lists has items.
                            // Example: no friends, two labels and null interlocutions leads to
                            // showEmpty(false); showFriends then hides its section, showLabels
                            // shows two chips and showQuestions hides its section.
                            if(searchResult == null) {
                                view.showEmpty(true);
                            } else if((searchResult.getFriends() != null && searchResult.getFriends().size() != 0) ||
                                    (searchResult.getGetLabelListRsp() != null && searchResult.getGetLabelListRsp().getLabelList() != null && searchResult.getGetLabelListRsp().getLabelList().size() != 0) ||
                                    (searchResult.getInterlocutionRsp() != null && searchResult.getInterlocutionRsp().getInterlocutions() != null && searchResult.getInterlocutionRsp().getInterlocutions().size() != 0)){
                                view.showEmpty(false);
                                view.showFriends(searchResult);
                                view.showLabels(searchResult);
                                view.showQuestions(searchResult);
                            } else {
                                view.showEmpty(true);
                            }
                        }
                    });
        }
    }

    public void onFriendClick(int position) {
        // Covers a tap that arrives before any parsed result or after a result with no friends.
        if(searchResult == null || searchResult.getFriends() == null || searchResult.getFriends().size() == 0) {
            LogUtils.warn(className, "search result is null !!!");
            return;
        }

        // position is the adapter row that showFriends filled from this same result's friend list,
        // so the two indexes line up.
        EtyFriendRecommend friend = searchResult.getFriends().get(position);
        // Statuses other than 0 and 3 do nothing on tap.
        if(friend.getStatus() == 0) {
            // 未请求加好友, 走请求加好友逻辑
            FriendHelper.sendFriendRequest(friend.getUin(), 8, message -> {
                // what 100 sets status 2 and redraws the row, 101 is only logged, and other codes
                // are ignored.
                switch (message.what) {
                    case 100:
                        // The status changes on the stored friend object, so a later tap on the
                        // same row no longer enters the status-0 branch.
                        friend.setStatus(2);
                        // 更新按钮
                        view.updateFriendItem(position);
                        break;
                    case 101:
                        LogUtils.warn(className, "[sendFriendRequest] error," + message.obj);
                        break;
                    default:
                        break;
                }
            });
        } else if (friend.getStatus() == 3){
            // 对方请求加好友, 走通过添加好友逻辑
            FriendHelper.handleFriendRequest(friend.getMsgId(), 0, message -> {
                switch (message.what) {
                    case 100:
                        // Set before updateFriendItem so the redrawn button reads the new status.
                        friend.setStatus(1);
                        // 更新按钮
                        view.updateFriendItem(position);
                        // 保存好友
                        FriendHelper.saveRecommendFriend(friend);
                        // 添加会话列表
                        FriendHelper.createFriendSession(friend.getUin(), friend.getNickName(), friend.getHeadImgUrl());
                        break;
                    case 101:
                        LogUtils.warn(className, "[ignoreOrAcceptFriendRequest] error," + message.obj);
                        break;
                    default:
                        break;
                }
            });
        }
    }
}
