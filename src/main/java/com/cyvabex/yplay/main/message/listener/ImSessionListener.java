/*
 * Callback contract for a session-list observer: changes to the total unread count or to one
 * session, batches of loaded sessions, the end of loading, removal of a session by position, and
 * an empty list.
 */
package com.cyvabex.yplay.main.message.listener;

import com.cyvabex.yplay.greendao.ImSession;

import java.util.List;

public interface ImSessionListener {

    // 会话的消息未读数改变
    void onUnreadCountChanged(int totalCount);

    // 会话的状态改变
    void onSessionChanged(ImSession session);

    // 更新数据到会话列表中
    void onSessionsLoaded(List<ImSession> sessions);

    // 获取Session完成
    void onLoadFinished();

    // 移除会话
    void onSessionRemoved(int pos);

    // session列表数据为空
    void onSessionsEmpty();
}
