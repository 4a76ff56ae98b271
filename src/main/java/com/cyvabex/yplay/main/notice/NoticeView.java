/*
 * Callbacks NoticePresenter uses to update the notice list screen; rangeEnd in onItemRangeInserted
 * is inclusive.
 */
package com.cyvabex.yplay.main.notice;

import com.cyvabex.yplay.model.EtyNotifyBean;

import java.util.List;

public interface NoticeView {
    void showNotifies(List<EtyNotifyBean> notifies);
    void onItemRangeInserted(int rangeStart, int rangeEnd);
    void onItemInserted(int position);
    void onItemChanged(int position);
}
