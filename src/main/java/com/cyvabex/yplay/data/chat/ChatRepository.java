/*
 * Declares the chat store's operations together with the msgType and sessionType codes that stored
 * rows and IM payloads share. Sessions and messages are paged newest first. Saving a message also
 * refreshes its session's last-message summary.
 */
package com.cyvabex.yplay.data.chat;

import com.cyvabex.yplay.greendao.ImMsg;
import com.cyvabex.yplay.greendao.ImSession;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

/**
 * 聊天数据：本地会话(ImSession)、消息(ImMsg)，以及经IM发送消息
 */
public interface ChatRepository {
    // ImMsg.msgType
    int MSG_TEXT = 1;
    int MSG_IMAGE = 2;
    int MSG_CARD = 6; // {"DataType":1投票卡片|2投票回复|3分享,"Data":"..."}
    int MSG_FACE = 7;
    int MSG_VIDEO = 13;
    int MSG_CENTER = 100;
    int MSG_TIME = 200;

    // ImSession.sessionType
    int SESSION_VOTE = 0;
    /**
     * Card messages are filed under 0 or 1 according to their DataType. All other chats use
     * SESSION_FRIEND.
     */
    int SESSION_VOTE_REPLY = 1;
    int SESSION_FRIEND = 2;

    ImSession findSession(int uin, String sessionId);

    ImSession findFriendSession(int uin, String friendUin);

    /** 一页会话(每页10条，最新在前) */
    List<ImSession> loadSessions(int uin, int sessionType, int page);

    /** 一页消息(每页20条，最新在前) */
    List<ImMsg> loadMessages(String sessionId, int page);

    /** 存消息，并把它记为会话的最后一条；没有会话时新建。unread为true时未读数加一 */
    ImSession saveMessage(int uin, String sessionId, String friendUin, int sessionType, ImMsg msg, boolean unread);

    /**
     * Writes back a message that has already been saved, for example its msgSucc once sending
     * ends. The message needs the id it got when it was inserted.
     */
    void updateMessage(ImMsg msg);

    /** 会话及其消息全部标为已读 */
    void markRead(ImSession session);

    /** 删除会话及其消息 */
    void deleteSession(ImSession session);

    /** 经IM发一条消息给friendUin；消息先以发送中(msgSucc 0)存下，回调时为1成功或2失败 */
    ImMsg send(ImSession session, int msgType, String content, TIMValueCallBack<ImMsg> callback);
}
