/*
 * Watches a RecyclerView's scrolling and calls onLoadMore when the last screen of items comes into
 * view. It then waits until the adapter's item count grows past the saved previousTotal before it
 * can fire again. The loading flag and previousTotal carry over between scroll callbacks, and
 * reset() clears both for a reloaded list.
 */
package com.cyvabex.yplay.customview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 滑到列表末尾时触发加载更多
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener{
    private static final String TAG = LoadMoreScrollListener.class.getName();

    int firstVisiblePosition, visibleCount, totalCount;
    private int previousTotal = 0;
    private boolean loading = true;//已加载完毕为false，正在加载为true
    private boolean enabled = true;//该scroll是否可用
    private LinearLayoutManager layoutManager;

    public abstract void onLoadMore();
    public LoadMoreScrollListener(LinearLayoutManager layoutManager){
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        if(!enabled)
            return;
        visibleCount = view.getChildCount();
        totalCount = layoutManager.getItemCount();
        // Shrinks the baseline when the list was cleared or got shorter, so that later growth
        // still counts as new data.
        if(previousTotal > totalCount)
            previousTotal = totalCount;
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        if (loading && (totalCount > previousTotal)) {
            loading = false;
            previousTotal = totalCount;
        }

        //显示最后一屏时启动加载
        if (!loading && (totalCount - visibleCount) <= (firstVisiblePosition)) {
            loading = true;
            onLoadMore();
        }
    }

    /**
     * Sets loading to false, so the next scroll that shows the last screen can load at once.
     */
    public void reset(){
        previousTotal = 0;
        loading = false;
    }
}
