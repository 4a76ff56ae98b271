/*
 * Screen for one friend's profile, opened through the router path below with the friend's uin as
 * an int extra. A FriendInfoPresenter loads the data and calls back showFriendInfo and
 * showWallAndLabels, which fill a UserInfoAdapter. Scrolling fades in the title bar and asks the
 * presenter for further pages near the end of the list. The chat, remove, report and block actions
 * are all passed on to the presenter, some of them only after a confirmation dialog.
 */
package com.cyvabex.yplay.main.friend;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.customview.LoadMoreScrollListener;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.main.dialog.BlackTipsDialog;
import com.cyvabex.yplay.main.dialog.FriendActionDialog;
import com.cyvabex.yplay.main.friend.presenter.FriendInfoPresenter;
import com.cyvabex.yplay.main.friend.view.FriendDetailView;
import com.cyvabex.yplay.main.user.b.UserInfoAdapter;
import com.cyvabex.yplay.model.EtyExpLabel;
import com.cyvabex.yplay.model.EtyFriendInfo;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.LogUtils;

import java.util.List;

@Route(path = "/yplay/friend_info")
public class ActivityFriendsInfo extends BaseNewActivity implements FriendDetailView {

    UserInfoAdapter adapter;
    private FriendInfoPresenter presenter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_myinfo_title)
    View mLayoutTitle;

    @BindView(R.id.txt_btn_remove_friend)
    TextView mTxtRemove;
    @BindView(R.id.txt_btn_chat)
    TextView mTxtBtnChat;

    @Override
    public int getLayoutId() {
        return R.layout.activity_peer_friends_info;
    }

    @Override
    public void initViews() {
        // Dark status-bar icons are requested so they stay readable over the light title area.
        immersionBar.statusBarDarkFont(true, 0.2f).init();
        initRecyclerView();

        // A missing extra yields 0. The remove button is hidden for uin 100001 before loading
        // begins.
        int friendUin = getIntent().getIntExtra("yplay_friend_uin", 0);
        if (friendUin == 100001) {
            mTxtRemove.setVisibility(View.GONE);
        }

        // The presenter is created after the list is set up, and the scroll listener reads this
        // field only once scrolling begins.
        presenter = new FriendInfoPresenter(this);
        presenter.start(friendUin);
    }

    /**
     * 调整滑动渐变
     */
    private void initRecyclerView() {

        // mutate() gives this view its own drawable state, so the alpha change does not spread to
        // other users of the same background. Alpha starts at 0, which makes the title bar fully
        // transparent.
        mLayoutTitle.getBackground().mutate().setAlpha(0);

        final DFLinearLayoutManager layoutManager = new DFLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new UserInfoAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position) -> {
            // Rows with no question give a null and do nothing. Question rows open the detail
            // screen with the question, its wall info and the row position.
            if (adapter.getQuestion(position) != null) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance()
                        .build("/yplay/question_detail")
                        .withParcelable("school_question_info", adapter.getQuestion(position))
                        .withParcelable("school_wall_info", adapter.getQuestion(position).getWallInfo())
                        .withInt("item_position", position)
                        .navigation();
            }
        });


        // The title reaches full opacity after the first item has scrolled 200dp off the top.
        final int threshold = DensityUtils.dp2px(this, 200);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(((LinearLayoutManager) mRecyclerView.getLayoutManager())) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                View childView = layoutManager.findViewByPosition(firstVisiblePosition);

                if (firstVisiblePosition == 0) {

                    // getTop() turns negative as the first item scrolls up. For example, with a
                    // threshold of 600px, a top of -300 gives 300/600*255 = 127, and a top of -900
                    // gives 382, which is clamped below to 255.
                    int alpha = (int) ((childView.getTop() * -1 / ((float) threshold) * 255));

                    if (alpha <= 255) {
                        mLayoutTitle.getBackground().mutate().setAlpha(alpha);
                    }
                    else {
                        mLayoutTitle.getBackground().mutate().setAlpha(255);
                    }
                }
                else {
                    // Once the first item has left the screen, the bar is forced opaque. The check
                    // skips redundant updates on every scroll event.
                    if (mLayoutTitle.getBackground().mutate().getAlpha() != 255) {
                        mLayoutTitle.getBackground().mutate().setAlpha(255);
                    }
                }
            }

            @Override
            public void onLoadMore() {
                LogUtils.debug(className, "start to load more");
                presenter.loadNextPage();
            }
        });
    }

    @Override
    public void showFriendInfo(EtyFriendInfo friendInfo) {
        LogUtils.debug(className, "start to set base info...");
        // The chat and remove buttons are enabled only for non-null info and once both views are
        // bound.
        if (friendInfo != null && mTxtBtnChat != null && mTxtRemove != null) {
            mTxtBtnChat.setEnabled(true);
            mTxtRemove.setEnabled(true);
        }
        if (adapter != null) {
            adapter.setFriendInfo(friendInfo);
            // Only item 0 is refreshed, so the rest of the list is untouched when the base info
            // arrives.
            adapter.notifyItemChanged(0);
        }
    }

    @Override
    public void showWallAndLabels(List<EtyWallQuestion> questions, List<EtyExpLabel> labels) {
        if (adapter != null) {
            adapter.setQuestions(questions);
            adapter.setLabels(labels);
            // Questions and labels are replaced together, followed by a full refresh of the list.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishLoading() {
        finish();
    }

    @OnClick(R.id.img_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.txt_btn_chat)
    public void onClickChat(View view) {
        presenter.openChat();
    }

    @OnClick(R.id.txt_btn_remove_friend)
    public void onClickRemoveFriend(View view) {
        showRemoveFriendDialog();
    }

    @OnClick(R.id.img_more)
    public void onClickMore(View view) {
        new FriendActionDialog(this, new MessageCallback() {
            @Override
            public void onMessage(Message message) {
                // Action 1 opens the presenter's report dialog, and action 2 asks for confirmation
                // before blocking. Other codes are ignored.
                switch (message.what) {
                    case 1:
                        presenter.showReportDialog(ActivityFriendsInfo.this);
                        break;
                    case 2:
                        showConfirmDialog();
                        break;
                }
            }
        }).show();
    }

    private void showConfirmDialog() {
        new BlackTipsDialog(this, new MessageCallback() {
            @Override
            public void onMessage(Message message) {
                // The user is blocked on any callback from the tips dialog, whatever the message
                // content.
                presenter.blockUser();
            }
        }).show();
    }

    private void showRemoveFriendDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("解除好友关系后，你也会在对方的好友列表中消失");
        builder.setPositiveButton("解除关系", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.removeFriend();
            }
        });
        // The negative button does nothing extra, because AlertDialog buttons dismiss the dialog
        // on their own.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
