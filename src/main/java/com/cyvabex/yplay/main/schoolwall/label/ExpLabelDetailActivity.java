/*
 * Shows the answers tagged with one experience label on a school wall as a paged list. initViews
 * reads the label and wall from the intent, builds the RecyclerView and then creates a
 * LabelPresenter, whose setParams starts the first load at once. Item clicks, like clicks and
 * scroll-to-end are forwarded to the presenter. The presenter reports back through onLabelsLoaded
 * (full list refresh) and onIndexChanged (one row's like state). Likes are refused when the wall
 * is not the user's own board.
 */
package com.cyvabex.yplay.main.schoolwall.label;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.customview.LoadMoreScrollListener;
import com.cyvabex.yplay.customview.recyclerview.decoration.DividerItemDecoration;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.main.schoolwall.adapter.LabelAnswerAdapter;
import com.cyvabex.yplay.main.schoolwall.adapter.WallAnswerHolder;
import com.cyvabex.yplay.model.EtyExpLabel;
import com.cyvabex.yplay.model.EtyExpLabelAnswerInfo;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.EtyWallAnswer;
import com.cyvabex.yplay.utils.ToastUtils;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.LogUtils;

import java.util.List;

@Route(path = "/yplay/exp_label_answers")
public class ExpLabelDetailActivity extends BaseNewActivity implements ExpLabelCallback {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    LabelAnswerAdapter adapter;

    LabelPresenter presenter;

    private EtyExpLabel label;
    EtySchoolWall schoolWall;


    @Override
    public int getLayoutId() {
        return R.layout.activity_label_detail;
    }

    @Override
    public void initViews() {
        immersionBar.statusBarColor(R.color.white).statusBarDarkFont(true,0.2f).init();
        // Both extras come from the launching intent. The presenter is created only after
        // initRecyclerView, so the adapter exists when the first load reports back.
        label = getIntent().getParcelableExtra("label");
        schoolWall = getIntent().getParcelableExtra("school_wall_info");

        initRecyclerView();

        presenter = new LabelPresenter(this);
        presenter.setParams(label, schoolWall);
    }

    private void initRecyclerView() {
        adapter = new LabelAnswerAdapter(this);

        mRecyclerView.setLayoutManager(new DFLinearLayoutManager(this));
        DensityUtils.dp2px(this, 10);
        // Divider uses the wall divider colour and the 8dp dimension resource.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.color.divider_wall_color, R.dimen.comn_divider_8dp, 1));

        mRecyclerView.setAdapter(adapter);

        // Row taps are handed to the presenter, which opens the question detail for that position.
        adapter.setOnItemClickListener((view, position) -> {
            presenter.onItemClick(position);
        });

        adapter.setOnLikeClickListener((view, position) -> {
            // Likes are checked against SchoolWallManager.isSameBoard before reaching the
            // presenter; on other boards only a toast is shown.
            if (!SchoolWallManager.isSameBoard(schoolWall)) {
                ToastUtils.showToast(this, "目前不能参与其他学校的互动哦~");
                return;
            }
            presenter.onLikeClick(position);
        });

        // The cast requires DFLinearLayoutManager to be a LinearLayoutManager; reaching the end of
        // the list asks the presenter for the next page.
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                LogUtils.debug(className, "start to load more..");
                presenter.loadMore();
            }
        });
    }


    @OnClick(R.id.img_back)
    void onClickBack(View view) {
        finish();
    }

    @Override
    public void onLabelsLoaded(EtyExpLabelAnswerInfo info, List<EtyExpLabelAnswerInfo.ExpInfo> expInfos) {
        if (adapter != null) {
            adapter.setLabelAnswerInfo(info).setExpInfos(expInfos);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onIndexChanged(int index) {
        if (adapter != null) {
            WallAnswerHolder holder = (WallAnswerHolder) mRecyclerView.findViewHolderForAdapterPosition(index);
            if (holder != null) {
                EtyWallAnswer ans = adapter.getExpInfo(index).getAnswer();
                holder.likeCount.setText("" + ans.getLikeCnt());
                holder.likeCount.setSelected(ans.isLike());
            } else {
                adapter.notifyItemChanged(index);
            }


        }
    }

}
