/*
 * Shows the school wall: a paged list of wall questions with a board header, plus status panels
 * for a school with no board, a school under review and a single-question card that slides in. It
 * is the view for a SchoolWallPresenter, which it creates in initData, registers as a lifecycle
 * observer and drives with refresh, paging and click calls; the SchoolWallView callbacks then
 * update the adapter, the refresh spinner and the panels. EventBus events for added, edited and
 * deleted questions, toggles and user edits reach the presenter on the main thread between
 * registration in initData and unregistration in onDestroy.
 */
package com.cyvabex.yplay.main.schoolwall;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.AngelRepository;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.base.BaseFragment;
import com.cyvabex.yplay.customview.LoadMoreScrollListener;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.event.ReloadEvent;
import com.cyvabex.yplay.event.ToggleFlag;
import com.cyvabex.yplay.event.WallQuestionEvents;
import com.cyvabex.yplay.main.schoolwall.adapter.WallItemHolder;
import com.cyvabex.yplay.main.schoolwall.adapter.WallQuestionAdapter;
import com.cyvabex.yplay.model.EtyBoardExtInfos;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MapStyleHelper;
import com.cyvabex.yplay.utils.SpanUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragmentSchoolWall extends BaseFragment implements SchoolWallView {

    Point defaultAvatar;

    @BindView(R.id.recycler_view)
    RecyclerView              mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout        mRefreshView;
    @BindView(R.id.txt_board_name)
    TextView                  mTxtBoardName;
    @BindView(R.id.txt_board_number)
    TextView                  mTxtBoardNumber;
    @BindView(R.id.layout_checking)
    View                      mViewChecking;
    @BindView(R.id.layout_tobe_angel)
    View                      mViewTobeAngel;
    @BindView(R.id.layout_question_noboard)
    View                      mLayoutQuestion;
    @BindView(R.id.txt_btn_next_question)
    View                      mBtnNextQuestion;
    @BindView(R.id.txt_board_tips)
    TextView                  mTxtBoardTips;
    @BindView(R.id.txt_contact_kefu)
    TextView                  mTxtBoardAction;

    LoadMoreScrollListener    loadMoreListener;
    WallQuestionAdapter       adapter;
    SchoolWallPresenter       presenter;

    /**
     * Message passed to FriendHelper.openChatWithCachedFriend by the contact and apply-angel
     * clicks; it stays null until showNoOwner or showInvalidSchool sets it, and whichever ran last
     * decides the text.
     */
    private String greetingText;

    @Override
    public int getLayoutId() {
        return R.layout.schoole_wall;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The recycler, its load-more listener and click handlers are set up before the presenter
        // exists; the callbacks read the presenter field only when they fire, after it has been
        // assigned below.
        setupRecycler();
        defaultAvatar = AndroidUtils.getDrawableSize(getContext(), R.drawable.default_avatar_manager);
        // The spinner is turned on before the first refresh; showQuestions, onQuestionsInserted,
        // showError, showNoOwner and showInvalidSchool turn it off.
        mRefreshView.setRefreshing(true);
        presenter = new SchoolWallPresenter(this);
        getLifecycle().addObserver(presenter);
        presenter.refresh();

        // Pairs with the unregister call in onDestroy; the @Subscribe handlers below only receive
        // events while registered.
        EventBus.getDefault().register(this);
    }

    /**
     * Not saved across fragment recreation, so a new instance can open the welcome screen again.
     */
    private boolean tipShown = false;

    private void setupRecycler() {
        adapter = new WallQuestionAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        DFLinearLayoutManager layoutManager = new DFLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // Example: if dp2px returns 30 for 10, row 0 gets 30px left and top offsets, row 1 gets
        // 30px top and 15px bottom, and later rows get none.
        final int margin = DensityUtils.dp2px(getContext(), 10);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Offsets depend only on layout position, so rows 0 and 1 get this spacing
                // whatever item type the adapter places there.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.set(margin, margin, 0, 0);
                } else if (parent.getChildLayoutPosition(view) == 1) {
                    outRect.set(0, margin, 0, margin / 2);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }

        });

        // The cast relies on DFLinearLayoutManager, set just above, being a LinearLayoutManager;
        // onLoadMore is triggered by scrolling and asks the presenter for the next page.
        loadMoreListener = new LoadMoreScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                LogUtils.debug(className, "start to load more");
                presenter.loadNextPage();
            }
        };
        mRecyclerView.addOnScrollListener(loadMoreListener);

        // Pull-to-refresh goes through refreshData so the load-more listener is reset as well.
        mRefreshView.setOnRefreshListener(() -> refreshData());

        adapter.setItemListener((view, position) -> {
            // ClickThrottle drops rapid repeat taps, and rows for which getQuestion returns null
            // are ignored; the detail screen receives the question, the current wall and the row
            // position.
            if (ClickThrottle.isClickAllowed() && adapter.getQuestion(position) != null) {
                ARouter.getInstance().build("/yplay/question_detail")
                        .withParcelable("school_question_info", adapter.getQuestion(position))
                        .withParcelable("school_wall_info", SchoolWallManager.getCurrentWall()).withInt("item_position", position)
                        .navigation();
            }
        });

        adapter.setClickListener((view) -> {
            // go to board info.
            if (ClickThrottle.isClickAllowed()) {
                ARouter.getInstance().build("/yplay/wall_info").navigation();
            }
        });
    }

    /**
     * The null checks let this run before the views are bound or the presenter is created; the
     * load-more listener is reset before the presenter reloads.
     */
    public void refreshData() {
        if (mRefreshView != null && loadMoreListener != null) {
            mRefreshView.setRefreshing(true);
            loadMoreListener.reset();
        }
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @OnClick({ R.id.img_search })
    void onClickSearch(View view) {
        ARouter.getInstance().build("/yplay/search").navigation();
    }

    @OnClick({ R.id.txt_contact_kefu })
    void onClickContactKefu(View view) {
        // Opens the chat with greetingText, whose wording depends on whether showNoOwner or
        // showInvalidSchool ran last.
        if (ClickThrottle.isClickAllowed()) {
            FriendHelper.openChatWithCachedFriend(greetingText);
        }
    }

    @OnClick({ R.id.txt_tobe_angel })
    void onClickApplyAngel(View view) {
        if (ClickThrottle.isClickAllowed()) {
            FriendHelper.openChatWithCachedFriend(greetingText);
            // Besides opening the chat, sends an angel application with the current wall's board
            // id passed through Integer.valueOf.
            AngelRepository.applyAngel(Integer.valueOf(SchoolWallManager.getCurrentWall().getBoardId()));
        }
    }

    /**
     * Handles taps on both status layouts with no action; having a click listener makes these
     * layouts clickable, so taps stop at them.
     */
    @OnClick({ R.id.layout_checking, R.id.layout_tobe_angel })
    void onClickCheckLayout(View view) {

    }

    @OnClick({ R.id.txt_btn_next_question })
    void onClickNextQuestion(View view) {
        presenter.loadNextQuestion(true);
    }

    @OnClick({ R.id.layout_index_top })
    void onClickTop() {

    }

    @OnClick({ R.id.layout_question_noboard })
    void onClickAnswer(View view) {
        // Taps on the question card and on its pics_view, wired in showNextQuestion, both open the
        // question detail through the presenter.
        presenter.openQuestionDetail();
    }

    @Override
    public void showOwnerView() {
        LogUtils.debug(className, "start to show schoolInfo...");

        // Nothing changes when no wall is current.
        if (SchoolWallManager.getCurrentWall() != null) {
            mViewChecking.setVisibility(View.GONE);
            mViewTobeAngel.setVisibility(View.GONE);
            mLayoutQuestion.setVisibility(View.GONE);
            mBtnNextQuestion.setVisibility(View.GONE);
            mTxtBoardName.setText(SchoolWallManager.getCurrentWall().getBoardName());
            // The follow count is shown with the 成员 suffix, e.g. 25 gives "25成员".
            mTxtBoardNumber.setText(SchoolWallManager.getCurrentWall().getFollowCnt() + "成员");
            // Admins see the seed welcome screen on every call; other users see it only until
            // MapStyleHelper records it as shown.
            if (SchoolWallManager.getCurrentWall().isAdmin()) {
                ARouter.getInstance().build("/yplay/user_seed_welcome").navigation();

            } else {
                boolean userHadShownWelcome = MapStyleHelper.isWelcomeShown();
                if (!userHadShownWelcome) {
                    ARouter.getInstance().build("/yplay/user_seed_welcome").navigation();
                    // mark as shown
                    MapStyleHelper.markWelcomeShown();
                }
            }
        }

    }

    @Override
    public void showBoardInfo(EtyBoardExtInfos boardInfo) {
        // Header data can affect every row, so the whole range is rebound; the status panels are
        // hidden once board info arrives.
        if (adapter != null) {
            adapter.setBoardInfo(boardInfo);
            adapter.notifyItemChanged(0, adapter.getItemCount());
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            mViewChecking.setVisibility(View.GONE);
            mViewTobeAngel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showQuestions(List<EtyWallQuestion> dataSet) {
        if (adapter != null && mRecyclerView != null) {
            adapter.setQuestions(dataSet);
        }

        // The spinner is stopped separately, so it ends even when the adapter or recycler is not
        // set.
        if (mRefreshView != null) {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {
        // Clears both the questions and the board info and redraws the whole list, leaving it
        // empty while data loads.
        if (adapter != null && mRecyclerView != null) {
            adapter.setQuestions(null);
            adapter.setBoardInfo(null);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onQuestionsInserted(int position, int count) {
        // Arriving questions hide the under-review panel.
        mViewChecking.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.insertItems(position, count);
        }
        if (mRefreshView != null) {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void onQuestionUpdated(int position) {
        if (adapter != null) {
            LogUtils.debug(className, "start to notify item change:" + position);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onQuestionAdded(int position) {
        if (adapter != null) {
            // The insertion is announced, and every row from that position to the end is rebound
            // so shifted rows refresh; e.g. inserting at 0 in a list that now holds 10 items
            // rebinds rows 0 to 9, then the list scrolls to the top.
            adapter.notifyItemInserted(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void showError() {
        if (mRefreshView != null) {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void showNoOwner() {
        mRefreshView.setRefreshing(false);
        // the no-board welcome page is opened only once per fragment
        if (!tipShown) {
            ARouter.getInstance().build("/yplay/user_no_board_welcome").navigation();
            tipShown = true;
        }

        mViewChecking.setVisibility(View.GONE);
        mViewTobeAngel.setVisibility(View.VISIBLE);
        // School name, a space, then the waiting text with an absolute size from sp2px(13); e.g. a
        // 4-character name puts start at 5, so only the trailing text is resized, and with
        // SPAN_EXCLUSIVE_INCLUSIVE any text appended at the end would take the size too.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(UserManager.getInstance().getUserInfo().getInfo().getSchoolName()).append(" ");
        int start = ssb.length();
        ssb.append("等待天使开启");
        ssb.setSpan(SpanUtils.getAbsoluteSizeSpan(DensityUtils.sp2px(YplayApplication.c(), 13)), start, ssb.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTxtBoardName.setText(ssb);

        // The greeting asks to become the angel of this school, so both the angel and contact
        // buttons open the chat with that text.
        String st_name = UserManager.getInstance().getUserInfo().getInfo().getSchoolName();
        greetingText = "你好~我想成为" + st_name + "的天使";
    }

    /**
     * Created together on the first showNextQuestion call and reused afterwards.
     */
    private Animation exitAnimation;
    private Animation enterAnimation;

    @Override
    public void showNextQuestion(EtyWallQuestion question) {
        // Both the question and its owner info are required; otherwise the card is left unchanged.
        if (question == null || question.getOwnerInfo() == null) {
            LogUtils.debug(className, "question or quesitonOwner is null");
            return;
        }

        if (mLayoutQuestion != null) {
            // Exit slides the card left by its own width in 100ms; when it ends, the card is made
            // visible and enters from two widths to the right over 600ms.
            if (enterAnimation == null) {
                // 外向展示的动画.
                enterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                enterAnimation.setDuration(600);
                // 离开
                exitAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                exitAnimation.setDuration(100);
                exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLayoutQuestion.setVisibility(View.VISIBLE);
                        mLayoutQuestion.startAnimation(enterAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            // The card starts its exit animation and is marked invisible; the new question is
            // bound right after, so the enter listener above reveals the new content.
            mBtnNextQuestion.setVisibility(View.VISIBLE);
            mLayoutQuestion.startAnimation(exitAnimation);
            mLayoutQuestion.setVisibility(View.INVISIBLE);

            // Thumbnail width is the screen width less dp2px of 132 (48+40+30+14); e.g. a 1080px
            // screen with dp2px returning 396 gives 684px.
            int thumbWidth = DensityUtils.getScreenWidth(YplayApplication.c()) - DensityUtils.dp2px(
                    YplayApplication.c(), 48 + 40 + 30 + 14);
            // The card reuses the adapter's static row binding through a WallItemHolder wrapped
            // around the card layout.
            WallQuestionAdapter.bindQuestionItem(getContext(), new WallItemHolder(mLayoutQuestion), question,
                    thumbWidth, null, 0);

            // Set again on each call, replacing the previous listener.
            mLayoutQuestion.findViewById(R.id.pics_view).setOnClickListener(v -> {
                presenter.openQuestionDetail();
            });
        }
    }

    @Override
    public void showInvalidSchool() {
        // Shows the under-review panel with the school name, switches the action label and icon to
        // contacting customer service, and sets the greeting that asks for a faster review.
        mRefreshView.setRefreshing(false);
        mViewChecking.setVisibility(View.VISIBLE);
        mViewTobeAngel.setVisibility(View.GONE);
        mTxtBoardName.setText(UserManager.getInstance().getUserInfo().getInfo().getSchoolName());
        mTxtBoardTips.setText("学校正在审核中，可联系客服加快审核速度");

        Drawable rd_img = getResources().getDrawable(R.drawable.sign_kefu);
        mTxtBoardAction.setCompoundDrawablesWithIntrinsicBounds(rd_img, null, null, null);
        mTxtBoardAction.setText("联系客服");
        greetingText = "你好~请加快审核我的学校";
    }

    @Override
    public void onTokenExpired() {
        // Closes the hosting activity rather than only this fragment.
        getActivity().finish();
    }

    /**
     * Board info is reloaded on every ToggleFlag; questions are reloaded only for a non-null,
     * enabled flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionAddSucc(ToggleFlag toggleFlag) {
        // 添加提问,刷新board info
        presenter.loadBoardInfo();
        if (toggleFlag != null && toggleFlag.isEnabled()) {
            presenter.loadQuestions();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionAddSucc(WallQuestionEvents.WallQuestionEvent wallQuestionEvent) {
        presenter.addQuestion(wallQuestionEvent.question);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionEditSucc(WallQuestionEvents.WallQuestionPositionEvent wallQuestionEvent) {
        LogUtils.debug(className, "onQuestionEditSucc...");
        presenter.updateQuestion(wallQuestionEvent.position, wallQuestionEvent.question);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionDeleteSucc(WallQuestionEvents.WallIdEvent wallIdEvent) {
        // The event's id goes to the presenter and also serves as the adapter position for the
        // removal and for rebinding the rows after it.
        presenter.removeQuestion(wallIdEvent.id);
        adapter.notifyItemRemoved(wallIdEvent.id);
        adapter.notifyItemRangeChanged(wallIdEvent.id, adapter.getItemCount() - wallIdEvent.id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEdit(ReloadEvent reloadEvent) {
        LogUtils.debug(className, "[onUserInfoEdit]....");
        presenter.reloadOnSchoolChange();
    }

    @Override
    public void onDestroy() {
        // Unregistering here means events posted after destruction are not delivered to this
        // fragment.
        super.onDestroy();
        LogUtils.debug(className, "[onDestroy]...");
        EventBus.getDefault().unregister(this);
    }

}
