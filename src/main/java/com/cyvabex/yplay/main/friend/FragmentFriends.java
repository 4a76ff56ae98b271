/*
 * Shows incoming friend requests and friend recommendations in two lists, and forwards every user
 * action to a FriendsPresenter that reports back through the FriendListView callbacks. initData
 * builds both adapters and their listeners, then creates and starts the presenter and registers a
 * broadcast receiver, which onDestroy unregisters. Row taps pass adapter positions to the
 * presenter. Single-row refreshes come back through onRequestRemoved, onRequestChanged and
 * onRecommendChanged. A request broadcast triggers a presenter refresh and posts a running count
 * on the EventBus.
 */
package com.cyvabex.yplay.main.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseFragment;
import com.cyvabex.yplay.event.PositionEvents;
import com.cyvabex.yplay.main.dialog.FriendInfoCardDialog;
import com.cyvabex.yplay.main.dialog.ReportDialog;
import com.cyvabex.yplay.main.friend.adapter.FriendRecommendAdapter;
import com.cyvabex.yplay.main.friend.adapter.FriendRequestAdapter;
import com.cyvabex.yplay.main.friend.presenter.FriendsPresenter;
import com.cyvabex.yplay.main.friend.view.FriendListView;
import com.cyvabex.yplay.model.EtyFriendInfo;
import com.cyvabex.yplay.model.EtyFriendRecommend;
import com.cyvabex.yplay.model.EtyFriendRequest;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.ProgressUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentFriends extends BaseFragment implements FriendListView {

    FriendsPresenter presenter;
    FriendRequestAdapter requestAdapter;
    FriendRecommendAdapter recommendAdapter;
    /**
     * Created on the first report and reused afterwards; see showReportDialog.
     */
    ReportDialog reportDialog;
    @BindView(R.id.recycler_friend_request)
    SwipeMenuRecyclerView mRecyclerFriendRequest;
    @BindView(R.id.recycler_friend_recommend)
    RecyclerView mRecyclerFriendRecommend;
    @BindView(R.id.txt_request_null)
    View mRequestEmpty;

    /**
     * Running total of type-3 broadcasts. It is never reset here, so each CountEvent carries the
     * total since this fragment was created.
     */
    private int requestCount = 0; // 收到新的好友请求
    @Override
    public int getLayoutId() {
        return R.layout.fragment_friendmsg_friend;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views and adapters are set up before the presenter starts, because the view callbacks
        // use requestAdapter and recommendAdapter without null checks.
        initViews();
        presenter = new FriendsPresenter(this);
        presenter.start();

        //收到好友请求消息
        getContext().registerReceiver(messageReceiver, new IntentFilter("messageService"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the receiver is released together with the
        // fragment.
        if (messageReceiver != null) {
            getContext().unregisterReceiver(messageReceiver);
        }
    }

    private void initViews() {
        // request 界面初始化
        mRecyclerFriendRequest.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerFriendRequest.setNestedScrollingEnabled(false);
        mRecyclerFriendRecommend.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerFriendRecommend.setNestedScrollingEnabled(false);
        recommendAdapter = new FriendRecommendAdapter(getContext());
        mRecyclerFriendRecommend.setAdapter(recommendAdapter);
        /*
         * 菜单创建器。在Item要创建菜单的时候调用。
         */
        SwipeMenuCreator mSwipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
            // Builds one right-side swipe button per row: full row height, 67 dp wide converted to
            // pixels for the screen density, white text on the delete background colour.
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
            deleteItem.setText("删除");
            deleteItem.setTextSize(12);
            deleteItem.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
            deleteItem.setWidth(DensityUtils.dp2px(getContext(), 67f));
            deleteItem.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            deleteItem.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.item_delete_bg));
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个向左滑的菜单。
        };

        mRecyclerFriendRequest.setSwipeMenuCreator(mSwipeMenuCreator);

        mRecyclerFriendRequest.setSwipeMenuItemClickListener(menuBridge -> {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            // Action code 1 is used for the swipe delete and 0 for the accept button, both applied
            // to the row's adapter position.
            presenter.handleFriendRequest(menuBridge.getAdapterPosition(), 1);
        });

        requestAdapter = new FriendRequestAdapter(getContext());
        mRecyclerFriendRequest.setAdapter(requestAdapter);
        requestAdapter.setItemClickListener((View v, int pos) -> {
            // A tap reaches the presenter only when ClickThrottle.isClickAllowed returns true;
            // other taps are dropped.
            if (ClickThrottle.isClickAllowed()) {
                presenter.openRequestUser(pos);
            }
        });

        requestAdapter.setAcceptListener((v, pos) -> {
            if (ClickThrottle.isClickAllowed()) {
                presenter.handleFriendRequest(pos, 0);
            }
        });


        recommendAdapter.setItemClickListener((view, pos) -> {
            if (ClickThrottle.isClickAllowed()) {
                presenter.openRecommendUser(pos);
            }
        });

        recommendAdapter.setAcceptListener((View v, int pos) -> {
            if (ClickThrottle.isClickAllowed()) {
                presenter.sendRecommendRequest(pos);
            } else {
                // Only the recommendation accept button logs a rejected tap.
                LogUtils.debug(className, "onclick ..... return");
            }
        });
    }

    @Override
    public void showFriendRequests(List<EtyFriendRequest> data) {
        // A null or empty list shows the empty placeholder, but the adapter still receives the
        // list as given, null included.
        if (data == null || data.size() == 0) {
            if (mRequestEmpty != null) {
                mRequestEmpty.setVisibility(View.VISIBLE);
            }
        } else if (mRequestEmpty != null) {
            mRequestEmpty.setVisibility(View.GONE);
        }
        requestAdapter.setRequests(data);
        requestAdapter.notifyDataSetChanged();

        //消除进度
        ProgressUtils.hideProgress(getActivity());
    }

    @Override
    public void onRequestRemoved(int position) {
        if (null != requestAdapter) {
            // Worked example: if getItemCount reports 4 after the removal and position is 1, the
            // range call rebinds rows 1 to 3, three rows in all.
            requestAdapter.notifyItemRemoved(position);
            // the rows below move up: rebind them so that their buttons carry their new positions
            requestAdapter.notifyItemRangeChanged(position, requestAdapter.getItemCount() - position);
            // When the last request is removed, the placeholder is shown again, matching what
            // showFriendRequests does for an empty list.
            if (requestAdapter.getItemCount() == 0) {
                mRequestEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestChanged(int position) {
        if (null != requestAdapter) {
            requestAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onRecommendChanged(int position) {
        if (recommendAdapter != null) {
            recommendAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showRecommendations(List<EtyFriendRecommend> data, List<Integer> myGroup) {
        // myGroup is handed to the adapter with the recommendations; this class does not read it.
        recommendAdapter.setData(data, myGroup);
        recommendAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.txt_btn_search)
    void onClickSearch(View v) {
        // Opens the screen registered under the route /yplay/search through ARouter.
        ARouter.getInstance().build("/yplay/search").navigation();
    }


    @Override
    public void showFriendActionDialog(EtyFriendInfo info, int position, int reason) {
        // A new card dialog is built for each call. Position and reason are not used here, but
        // they are passed back to the presenter with the dialog when the add button is tapped.
        FriendInfoCardDialog dialog = new FriendInfoCardDialog(getContext(), R.style.CustomDialog, info);

        dialog.setAddFriendListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendOrAcceptRequest(dialog, info, position, reason);
            }
        });

        dialog.setReportListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReportDialog(info);
            }
        });
        dialog.show();
    }

    @Override
    public void onReportResult(boolean succeed) {
        // The report dialog is dismissed before the short toast shows success or failure.
        if (reportDialog != null) {
            reportDialog.dismiss();
        }
        Toast.makeText(getContext(), succeed ? "举报成功" : "举报失败", Toast.LENGTH_SHORT).show();
    }

    private void showReportDialog(EtyFriendInfo info) {
        // The dialog is built once with the first info it sees and then reused. The callback is
        // replaced on every call, so reportUser always gets the current info.
        if (reportDialog == null) {
            reportDialog = new ReportDialog(getContext(), info);
        }

        reportDialog.setCallback((type, reason) -> {
            // The type from the dialog is shifted up by one, e.g. type 0 is sent as 1.
            presenter.reportUser(info, type + 1, reason);
        });

        reportDialog.show();
    }

    BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, which is ignored like any type other than 3.
            int braodCastType = intent.getIntExtra("broadcast_type", 0);
            LogUtils.debug(className, "get braodcast messageService...type:" + braodCastType);
            // 添加好友 request refresh
            if (braodCastType == 3) {
                // On each type-3 broadcast the presenter reloads, and the incremented total is
                // posted as a CountEvent, e.g. the third such broadcast posts 3.
                presenter.refresh();
                requestCount += 1;
                EventBus.getDefault().post(new PositionEvents.CountEvent(requestCount));
            }
        }
    };
}
