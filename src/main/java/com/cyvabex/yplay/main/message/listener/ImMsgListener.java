/*
 * Callback contract for code that is handed batches of newly received messages and told when to
 * refresh its messages.
 */
package com.cyvabex.yplay.main.message.listener;

import com.cyvabex.yplay.greendao.ImMsg;

import java.util.List;

public interface ImMsgListener {
    // 收到新消息
    void onMessagesReceived(List<ImMsg> msgs);
    // 刷新消息
    void onRefresh();
}
