/*
 * Runs a school-wall search and shows the result in three sections (friends, labels and
 * questions), with an initial placeholder and an empty state. Pressing the keyboard's search
 * action hands the typed text to SearchPresenter, which calls back through the SearchView methods
 * here. Those callbacks run showEmpty before the three show methods, and both showEmpty and
 * showQuestions hide the initial layout. Friend-row taps go to the presenter, which may later ask
 * updateFriendItem to redraw that one row's button.
 */
package com.cyvabex.yplay.main.schoolwall.search;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.customview.recyclerview.adapter.BaseRecyclerAdapter;
import com.cyvabex.yplay.customview.recyclerview.adapter.CommonAdapter;
import com.cyvabex.yplay.customview.recyclerview.decoration.DividerItemDecoration;
import com.cyvabex.yplay.customview.recyclerview.delegate.ViewHolder;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.main.schoolwall.adapter.FriendRecommendAdapter2;
import com.cyvabex.yplay.main.schoolwall.adapter.SearchResultAdapter;
import com.cyvabex.yplay.model.EtyExpLabel;
import com.cyvabex.yplay.model.EtySearchResult;
import com.cyvabex.yplay.utils.KeyboardUtils;
import com.cyvabex.yplay.utils.LogUtils;

/**
 * Registered with ARouter under this path, so other screens open it by route rather than by class.
 */
@Route(path = "/yplay/search")
public class SearchActivity extends BaseNewActivity implements SearchView{

    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.layout_init)
    View mInitView;
    @BindView(R.id.layout_empty)
    View mEmptyView;
    @BindView(R.id.layout_friend)
    View mLayoutFriend;
    @BindView(R.id.layout_label)
    View mLayoutLabel;
    @BindView(R.id.layout_question)
    View mLayoutQuestion;

    @BindView(R.id.recycler_view_label)
    RecyclerView mRecyclerViewLabel;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycler_view_friends)
    RecyclerView mRecyclerFriend;

    SearchResultAdapter questionAdapter;
    CommonAdapter<EtyExpLabel> labelAdapter;
    FriendRecommendAdapter2 friendAdapter;

    SearchPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_friends;
    }

    @Override
    public void initViews() {
        // immersionBar comes from the base activity and sets a white status bar with dark icons;
        // fitsSystemWindows keeps the content below that bar.
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        initRecyclerViews();

        // The search-action and friend-click lambdas set up in initRecyclerViews read this field
        // only when they fire, so creating the presenter after them works.
        presenter = new SearchPresenter(this);
    }

    private void initRecyclerViews() {
        mRecyclerView.setLayoutManager(new DFLinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.color.divider_wall_color, R.dimen.comn_divider ,1));
        // 搜索结果
        questionAdapter = new SearchResultAdapter(this);
        mRecyclerView.setAdapter(questionAdapter);

        // 相关标签
        ChipsLayoutManager layoutManager = ChipsLayoutManager.newBuilder(this)
                .setMaxViewsInRow(3).setOrientation(1).setRowStrategy(1).build();
        mRecyclerViewLabel.setLayoutManager(layoutManager);

        // Starts with null data, and showLabels supplies the list later; each row shows only the
        // label name.
        labelAdapter = new CommonAdapter<EtyExpLabel>(this, R.layout.search_item_label, null) {
            @Override
            protected void convert(ViewHolder holder, EtyExpLabel etyExpLabel, int position) {
                holder.setText2(R.id.txt_label, etyExpLabel.getLabelName());
            }
        };

        mRecyclerViewLabel.setAdapter(labelAdapter);

        // 搜索好友
        mRecyclerFriend.setLayoutManager(new DFLinearLayoutManager(this));
        mRecyclerFriend.addItemDecoration(new DividerItemDecoration(this, R.color.divider_wall_color, R.dimen.comn_divider ,1));

        friendAdapter = new FriendRecommendAdapter2(this);
        mRecyclerFriend.setAdapter(friendAdapter);
        // Only the row position is passed on, and the presenter resolves it against the result it
        // stored.
        friendAdapter.setOnItemClickListener((view, position) -> {
            presenter.onFriendClick(position);
        });

        // Only IME_ACTION_SEARCH starts a search; returning false leaves the event unconsumed, so
        // the editor's default action handling still runs.
        mEdtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                presenter.search(mEdtSearch.getText().toString());
            }
            return false;
        });
    }

    @Override
    public void showFriends(EtySearchResult result) {
        // The section is hidden when the result or its friend list is null or empty. For example,
        // a result with labels but no friends hides this section while the label section can still
        // show.
        if(result != null && result.getFriends() != null && result.getFriends().size() != 0) {
            mLayoutFriend.setVisibility(View.VISIBLE);
            friendAdapter.setFriends(result.getFriends());
            friendAdapter.notifyDataSetChanged();
        } else {
            mLayoutFriend.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLabels(EtySearchResult result) {
        // Unlike the friend check, a non-null but empty label list still makes the section
        // visible.
        if(result != null && result.getGetLabelListRsp() != null && result.getGetLabelListRsp().getLabelList() != null) {
            mLayoutLabel.setVisibility(View.VISIBLE);
            if(labelAdapter != null) {
                labelAdapter.setData(result.getGetLabelListRsp().getLabelList());
                labelAdapter.notifyDataSetChanged();
            }

            // A new listener is installed on each call and captures this call's result. A tap
            // opens the label-answers route with the current wall and the label at the tapped
            // position, so each label list item must be Parcelable for the cast.
            labelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/yplay/exp_label_answers")
                            .withParcelable("school_wall_info", SchoolWallManager.getCurrentWall())
                            .withParcelable("label", (Parcelable) result.getGetLabelListRsp().getLabelList().get(position))
                            .navigation();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

        } else {
            mLayoutLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showQuestions(EtySearchResult result) {
        // The placeholder is hidden before the null checks, so it goes away even when there are no
        // questions.
        mInitView.setVisibility(View.GONE);
        // The adapter is given the whole result, not just the question list.
        if(result != null && result.getInterlocutionRsp() != null && result.getInterlocutionRsp().getInterlocutions() != null) {
            mLayoutQuestion.setVisibility(View.VISIBLE);
            if (questionAdapter != null) {
                questionAdapter.setSearchResult(result);
                questionAdapter.notifyDataSetChanged();
            }
        } else {
            mLayoutQuestion.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFriendItem(int position) {
        if(friendAdapter != null) {
            // findViewHolderForAdapterPosition returns null when that row is not currently laid
            // out (for example, scrolled off screen), and then nothing is redrawn here.
            FriendRecommendAdapter2.FriendViewHolder holder = (FriendRecommendAdapter2.FriendViewHolder)mRecyclerFriend.findViewHolderForAdapterPosition(position);
            if(holder != null) {
                friendAdapter.updateActionButton(friendAdapter.getFriend(position), holder.acceptButton);
            }
        }
    }

    @Override
    public void showEmpty(boolean isEmpty) {
        LogUtils.debug(className, "is empty show ? " + isEmpty);
        // Only the empty layout depends on the flag; the initial layout is hidden in both cases.
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mInitView.setVisibility(View.GONE);
    }

    @OnClick(R.id.txt_btn_cancel)
    public void back(){
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @OnClick(R.id.layout_empty)
    public void onClickEmpty(View view) {
    }
}
