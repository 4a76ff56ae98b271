/*
 * Personal homepage screen that shows the user's questions, answers and labels in one
 * RecyclerView. MyInfoPresenter loads the data and reports back through the UserInfoCallback
 * methods, which push lists into UserInfoAdapter or refresh single rows. Adapter callbacks for
 * open, delete and like go the other way, into the presenter or to the question-detail route.
 * Scrolling fades the title bar from transparent to opaque and asks the presenter for the next
 * page. The activity registers with EventBus in initViews and unregisters in onDestroy, and a
 * ReloadEvent redraws row 0.
 */
package com.cyvabex.yplay.main.user;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.event.ReloadEvent;
import com.cyvabex.yplay.main.user.a.UserInfoCallback;
import com.cyvabex.yplay.main.user.b.AnswerViewHolder;
import com.cyvabex.yplay.main.user.b.UserInfoAdapter;
import com.cyvabex.yplay.main.user.presenter.MyInfoPresenter;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyExpLabel;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.ClickThrottle;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页
 */
@Route(path = "/yplay/user_centre")
public class ActivityMyInfo extends BaseNewActivity implements UserInfoCallback {

    @BindView(R.id.recycler_myinfo_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_myinfo_title)
    View mLayoutTitle;

    UserInfoAdapter adapter;

    MyInfoPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initViews() {

        // Uses the status-bar helper from the base class to give this screen dark status-bar text.
        immersionBar.statusBarDarkFont(true, 0.2f).init();

        // init recyclerview
        setupRecyclerView();

        // init presenter
        presenter = new MyInfoPresenter(this);
        // The presenter is created after the adapter exists, so callbacks made from start() find a
        // non-null adapter.
        presenter.start();

        // 注册 event bus
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    private void setupRecyclerView() {

        // The title starts fully transparent over the first row. mutate() keeps this alpha change
        // from reaching other views that share the same drawable state.
        mLayoutTitle.getBackground().mutate().setAlpha(0);

        // 设置 layout manager
        DFLinearLayoutManager layoutManager = new DFLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // 添加 adapter
        adapter = new UserInfoAdapter(this);
        mRecyclerView.setAdapter(adapter);

        // 10dp is converted to pixels once, here, and is not recomputed inside getItemOffsets.
        final int itemOffset = DensityUtils.dp2px(this, 10f);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // Only the first row gets a bottom gap of itemOffset. The default call leaves zero
                // offsets for all other rows.
                int position = parent.getChildAdapterPosition(view);

                // 第一个 item 需偏移处理
                if (position == 0) {
                    outRect.bottom = itemOffset;
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });

        // click question
        adapter.setOnItemClickListener((View view, int position) -> {
            // The throttle keeps a fast double tap from opening the detail screen twice.
            if (ClickThrottle.isClickAllowed()) {
                if (adapter.getQuestion(position) != null) {
                    // The detail screen is opened only when a question exists at this position. It
                    // receives both the question and its wall info.
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/yplay/question_detail")
                            .withParcelable("school_question_info", adapter.getQuestion(position))
                            .withParcelable("school_wall_info", adapter.getQuestion(position).getWallInfo())
                            .navigation();
                }
            }
        });

        // delete answer
        adapter.setOnDeleteClickListener((View view, int position) -> {
            // Unlike open and like, deletion is not throttled.
            presenter.deleteItem(position);
        });

        // like answer
        adapter.setOnAnswerClickListener((View view, int position) -> {
            if (ClickThrottle.isClickAllowed()) {
                presenter.toggleLike(position);
            }
        });

        // The scroll distance, in pixels, over which the title fades in.
        int maxScrollOffset = DensityUtils.dp2px(this, 200f);

        mRecyclerView.addOnScrollListener(new com.cyvabex.yplay.customview.LoadMoreScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager()) {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // This is the same manager that was set on the RecyclerView and passed to
                // LoadMoreScrollListener.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                View firstView = layoutManager.findViewByPosition(firstPosition);

                if (firstPosition == 0) {

                    // Negating top gives how far the first row has scrolled up.
                    int top = -1 * firstView.getTop();

                    // For example, at density 2 maxScrollOffset is 400px, so top 100 gives alpha
                    // 63. From 400px on, alpha is clamped to 255.
                    int alpha = (int) ((float) top / maxScrollOffset * 255);
                    alpha = alpha > 255 ? 255 : alpha;
                    mLayoutTitle.getBackground().mutate().setAlpha(alpha);

                } else {
                    // Once row 0 has left the screen the title stays opaque. The check skips the
                    // setAlpha call when it is already opaque.
                    if (mLayoutTitle.getBackground().mutate().getAlpha() != 255) {
                        mLayoutTitle.getBackground().mutate().setAlpha(255);
                    }
                }
            }

            @Override
            public void onLoadMore() {
                LogUtils.debug(className, "start to load more");
                // LoadMoreScrollListener decides when to call this; the presenter fetches and
                // appends the next page.
                presenter.loadNextPage();
            }
        });
    }

    @OnClick(R.id.img_back)
    public void back(View v) {
        finish();
    }

    @OnClick(R.id.img_edit_info)
    public void onClickEditUserInfo() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/yplay/setting")
                .navigation();
    }

    @Override
    public void showWallAndLabels(List<EtyWallQuestion> questions, List<EtyExpLabel> labels) {
        if (adapter != null) {
            // Both lists are replaced, then the whole list is redrawn.
            adapter.setQuestions(questions);
            adapter.setLabels(labels);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新item
     *
     * @param position 第position个item
     */
    public void refreshItem(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onAnswerClick(int position) {
        if (adapter != null) {
            // When the row is on screen, only the like text and state are updated, with no full
            // rebind. The cast assumes the row at this position is an answer row.
            AnswerViewHolder holder = (AnswerViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                EtyAnswerNew answerNew = adapter.getQuestion(position).getBestAnswer();
                // A zero count shows the fixed label instead of "0".
                holder.likeCount.setText(answerNew.getLikeCnt() == 0 ? "感谢" : answerNew.getLikeCnt() + "");
                holder.likeCount.setSelected(answerNew.isILike());
            } else {
                // When the row is off screen, it is marked changed so it rebinds when it next
                // appears.
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onQuestionClick(int position) {
        if (adapter != null) {
            // The removal animates first. The range change then rebinds later rows so their click
            // handlers get the shifted positions, and row 0 is rebound as well.
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            adapter.notifyItemChanged(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering ReloadEvent to a destroyed activity.
        super.onDestroy();
        // 注销 event bus
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /***********************************
     **********  Event bus  ************
     ***********************************/
    // 编辑个人信息完成
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEdit(ReloadEvent aEvent) {
        // After the user edits their info, only row 0 is rebound.
        refreshItem(0);
    }
}
