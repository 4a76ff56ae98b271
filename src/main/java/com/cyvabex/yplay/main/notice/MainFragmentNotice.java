/*
 * Shows the current user's notices in a paged list and forwards taps to NoticePresenter, which
 * owns the data and calls back through NoticeView to refresh rows. initData builds the adapter
 * before the presenter, so the first page, loaded during init, has an adapter to land in.
 * Scrolling near the end asks the presenter for the next page. onDestroyView unregisters the
 * presenter from MessageDispatcher, undoing the registration made in init.
 */
package com.cyvabex.yplay.main.notice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseFragment;
import com.cyvabex.yplay.customview.LoadMoreScrollListener;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.model.EtyNotifyBean;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MessageDispatcher;

import java.util.List;

public class MainFragmentNotice extends BaseFragment implements NoticeView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecycelrView;

    /**
     * Created in initData; each NoticeView callback checks it for null and does nothing while it
     * is absent.
     */
    NoticeAdapter mAdapter;

    private NoticePresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mRecycelrView.setLayoutManager(new DFLinearLayoutManager(getContext()));
        mAdapter = new NoticeAdapter(getContext());
        mRecycelrView.setAdapter(mAdapter);

        // Must come after setAdapter: init loads the first page and calls showNotifies, which
        // skips its work while mAdapter is null.
        mPresenter = new NoticePresenter(this);
        mPresenter.init();

        // Every click path goes through ClickThrottle; a tap it refuses does nothing.
        mAdapter.setItemClickListener((view, position) -> {
            if (ClickThrottle.isClickAllowed()) {
                mPresenter.onItemClick(position);
            }
        });

        mAdapter.setInviteClickListener((view, position) -> {
            if (ClickThrottle.isClickAllowed()) {
                mPresenter.processNotice(position);
            }
        });

        // Option 1 here and option 2 below are the values processNoticeWithOption turns into
        // notice types 1 and 2.
        mAdapter.setApplyAcceptListener((view, position) -> {
            if (ClickThrottle.isClickAllowed()) {
                mPresenter.processNoticeWithOption(position, 1);
            }
        });
        mAdapter.setApplyRejectListener((view, position) -> {
            if (ClickThrottle.isClickAllowed()) {
                mPresenter.processNoticeWithOption(position, 2);
            }
        });

        // The cast relies on DFLinearLayoutManager, set above, being a LinearLayoutManager;
        // onLoadMore makes the presenter read the next older page from the database.
        mRecycelrView.addOnScrollListener(new LoadMoreScrollListener((LinearLayoutManager) mRecycelrView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                LogUtils.debug(className, "start to loadmore");
                mPresenter.loadMore();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageDispatcher.getInstance().removeCallback(mPresenter);
    }

    @Override
    public void showNotifies(List<EtyNotifyBean> list) {
        if (mAdapter != null){
            mAdapter.setItems(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemRangeInserted(int rangeStart, int rangeEnd) {
        if (mAdapter != null){
            // rangeEnd is inclusive, so the count is end minus start plus one; rangeStart 10 and
            // rangeEnd 17 announce eight new rows.
            mAdapter.notifyItemRangeInserted(rangeStart, rangeEnd - rangeStart + 1);
            mAdapter.notifyItemRangeChanged(rangeStart, mAdapter.getItemCount() - rangeStart);
        }
    }

    @Override
    public void onItemInserted(int position) {
        LogUtils.debug(className, "start to insertNotify....position:" + position);
        if (mAdapter != null){
            LogUtils.debug(className, "start to insertNotify....position:" + position + "   itemCount:" + mAdapter.getItemCount());
            // Rows from the insert point on are marked changed so they rebind at their shifted
            // positions; the list then scrolls to the top, where the presenter puts new notices.
            mAdapter.notifyItemInserted(position);
            mAdapter.notifyItemRangeChanged(position, mAdapter.getItemCount());
            if(mRecycelrView != null){
                mRecycelrView.smoothScrollToPosition(0);
            }

        }
    }

    @Override
    public void onItemChanged(int position) {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

}
