/*
 * Shows the signed-in user's profile summary on a tab: app version, nickname, account label,
 * avatar and a line of publish and friend counts fetched from the server. refreshUserInfo paints
 * from the user cached in UserManager and then calls loadExtraInfo for the counts. Pull-to-refresh
 * asks UserManager to reload the user and repaints on success. EventBus events, registered in
 * initData and unregistered in onDestroy, trigger a counts reload, a full repaint or an
 * express-row check. Row clicks route to other screens, and the exit row asks for confirmation
 * before clearing the cached user and wall.
 */
package com.cyvabex.yplay.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.api.RetrofitClient;
import com.cyvabex.yplay.api.UserApi;
import com.cyvabex.yplay.base.BaseFragment;
import com.cyvabex.yplay.event.ClearEvent;
import com.cyvabex.yplay.event.RefreshEvent;
import com.cyvabex.yplay.event.ReloadEvent;
import com.cyvabex.yplay.event.ToggleFlag;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.EtyUserExtraInfo;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.AppUtils;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MapStyleHelper;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragmentMore extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.img_avatar) ImageView mAvatar;
    @BindView(R.id.txt_nick_name) TextView mTxtNickName;
    @BindView(R.id.txt_account) TextView mTxtAccount;
    @BindView(R.id.txt_myinfo) TextView mTxtMyinfo;
    @BindView(R.id.txt_version) TextView mTxtVersion;
    @BindView(R.id.layout_express_manager) View mLayoutExpressManage;
    @BindView(R.id.swipe_content) SwipeRefreshLayout mSwipeLayout;

    /**
     * Intrinsic size of the default avatar drawable, measured once in initData.
     */
    Point avatarSize;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        avatarSize = AndroidUtils.getDrawableSize(getContext(), R.drawable.default_avatar);

        // The first paint happens before EventBus registration, so it does not depend on any event
        // arriving.
        refreshUserInfo();
        // 监听事件
        EventBus.getDefault().register(this);
    }

    private void refreshUserInfo() {
        // The version is set before the null check, so it shows even when no user is cached.
        mTxtVersion.setText(AppUtils.getVersionName(getContext()));
        // With no cached user, every other view keeps its layout defaults, no counts request is
        // sent and the swipe listener is never attached.
        if (UserManager.getInstance().getUserInfo() == null) {
            return;
        }
        EtyUserInfo.UserInfoBean userInfo = UserManager.getInstance().getUserInfo().getInfo();

        mTxtNickName.setText(userInfo.getNickName());
        // Selected is true for every gender value except 1: gender 1 gives false, 0 or 2 give
        // true. The view's own state styling decides how that looks.
        mTxtNickName.setSelected(userInfo.getGender() != 1);
        mTxtAccount.setText("噗噗号：" + userInfo.getUserName());
        // Glide shows the default avatar until the image loads and scales the request to the
        // header image height from dimens.
        GlideHelper.with(this)
                .load(userInfo.getHeadImgUrl())
                .placeholder(R.drawable.default_avatar)
                .override(getResources().getDimensionPixelSize(R.dimen.lui_header_img_height))
                .into(mAvatar);

        // Counts come from a separate request, so they appear after the rest of the header.
        loadExtraInfo();

        // The express row is only ever switched to VISIBLE, here and in updateExpressVisibility.
        // Its starting state comes from the layout.
        if (userInfo.isExpress()) {
            mLayoutExpressManage.setVisibility(View.VISIBLE);
        }
        // The refresh listener is attached only once a user exists, so pulling does nothing while
        // the cache is empty.
        mSwipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        UserManager.getInstance().refreshUserInfo(msg -> {
            // The callback can arrive after the fragment's view was unbound, which nulls the bound
            // fields. Returning early avoids touching views that are gone.
            if (mSwipeLayout == null) {
                return;
            }
            mSwipeLayout.setRefreshing(false);
            // A what of 0 means the reload succeeded and triggers a repaint from the new cache.
            // Any other code only stops the spinner.
            switch (msg.what) {
                case 0:
                    // 刷新用户信息成功, 更新UI
                    refreshUserInfo();
                    break;
                default:
                    break;
            }
        });
    }

    // 刷新的数据：问题，回答，
    private void loadExtraInfo() {
        // The observer captures this bean and writes the counts into the cached user itself, not
        // into a copy made here.
        EtyUserInfo.UserInfoBean userInfo = UserManager.getInstance().getUserInfo().getInfo();

        Map<String,Object> params = MediaHelper.getUserParams();
        UserApi api = RetrofitClient.getRetrofit().create(UserApi.class);
        api.getUserExtraInfo(params)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver<BaseResponse<EtyUserExtraInfo>>() {
                    @Override
                    public void onNext(BaseResponse<EtyUserExtraInfo> value) {
                        handleResponse(value);
                    }

                    public void handleResponse(BaseResponse<EtyUserExtraInfo> response) {
                        LogUtils.debug(className, "get user extrainfo:" + response);
                        if (response != null) {
                            // Code 0 means success. The count shown as published is the question
                            // count, and the answer count is stored but not displayed. For
                            // example, questionCnt 5 and friendCnt 12 give "5 发布 | 12 好友".
                            if (response.getCode() == 0) {
                                userInfo.setQuestionCnt(response.getPayload().getQuestionCnt());
                                userInfo.setAnswerCnt(response.getPayload().getAnswerCnt());
                                int publishCnt = response.getPayload().getQuestionCnt();
                                // The response can land after unbind has nulled the field.
                                if(mTxtMyinfo != null) {
                                    mTxtMyinfo.setText(publishCnt + " 发布 | " + userInfo.getFriendCnt() + " 好友");
                                }
                            } else {
                                // On a non-zero code the text keeps whatever it showed before.
                                LogUtils.error(className, "[getUserExtraInfo] faield, msg:" + response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        LogUtils.error(className, "[getUserExtraInfo] error,", e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoExtraInfoEdit(RefreshEvent event) {
        loadExtraInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEdit(ReloadEvent event) {
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAngelChange(ToggleFlag event) {
        updateExpressVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWallChange(ClearEvent event) {
        updateExpressVisibility();
    }

    /**
     * Both ToggleFlag and ClearEvent lead here. The row is shown only when SchoolWallManager
     * reports the current wall as owned.
     */
    private void updateExpressVisibility() {
        if (SchoolWallManager.isOwnCurrentWall()) {
            mLayoutExpressManage.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.layout_userinfo)
    void onClickUserCentre(View view) {
        // Each throttled handler does nothing when ClickThrottle refuses the click. This adds to
        // the debouncing done in the view binding.
        if (ClickThrottle.isClickAllowed()) {
            ARouter.getInstance().build("/yplay/user_centre").navigation();
        }
    }

    @OnClick(R.id.layout_my_friend)
    void onClickMyFriend(View view) {
        if (ClickThrottle.isClickAllowed()) {
            ARouter.getInstance().build("/yplay/friend_list").navigation();
        }
    }

    @OnClick(R.id.layout_express_manager)
    void onClickExpressManager() {
        ARouter.getInstance().build("/yplay/web_view")
                .withString("web_url", "http://ddactive.example/app/")
                .withString("web_title", "我的快递")
                .navigation();
    }

    @OnClick(R.id.layout_contact_us)
    void onClickContactUs(View view) {
        if (ClickThrottle.isClickAllowed()) {
            FriendHelper.openChatWithCachedFriend("");
        }
    }

    @OnClick(R.id.layout_protocol)
    void onClickUserProtocol(View view) {
        if (ClickThrottle.isClickAllowed()) {
            ARouter.getInstance().build("/yplay/privacy").navigation();
        }
    }

    @OnClick(R.id.layout_exit)
    void onClickExit(View view) {
        if (ClickThrottle.isClickAllowed()) {
            // The dialog builds a fresh confirmation each time the throttle allows a click.
            new AlertDialog.Builder(getContext())
                    .setMessage("退出后不会删除任何历史数据，下次登录依然可以使用本账号")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Logout clears the cached user, the user saved by MapStyleHelper and
                            // the current school wall, in that order, before routing to the main
                            // activity with change_account set to 0.
                            LogUtils.debug(className, "[logout] start to clear userinfo (uin,token,ver)");
                            UserManager.getInstance().clearUserInfo();
                            MapStyleHelper.saveUserInfo((EtyUserInfo) null);
                            SchoolWallManager.setCurrentWall((EtySchoolWall) null);

                            ARouter.getInstance().build("/yplay/activity_main").withInt("change_account", 0).navigation();
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        // Cancel runs no code. The dialog still closes, because AlertDialog
                        // buttons dismiss it.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
    }
}
