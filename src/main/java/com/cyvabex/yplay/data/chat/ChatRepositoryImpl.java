/*
 * Keeps chat sessions and messages in greenDAO tables keyed by the user's uin and a session id.
 * saveMessage inserts a message and folds it into its session's summary fields. send stores the
 * outgoing message through saveMessage first, then sends it over a C2C IM conversation and updates
 * its msgSucc from the callback. markRead and deleteSession touch the session row only when it has
 * a database id.
 */
package com.cyvabex.yplay.data.chat;

import com.cyvabex.yplay.greendao.DaoSession;
import com.cyvabex.yplay.greendao.ImMsg;
import com.cyvabex.yplay.greendao.ImMsgDao;
import com.cyvabex.yplay.greendao.ImSession;
import com.cyvabex.yplay.greendao.ImSessionDao;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.nio.charset.Charset;
import java.util.List;

/**
 * 会话和消息存在greenDAO表里；文本经IM以文本元素发送，其余类型以自定义元素发送(desc为msgType)
 */
public class ChatRepositoryImpl implements ChatRepository {

    private final ImSessionDao sessionDao;
    private final ImMsgDao msgDao;

    public ChatRepositoryImpl(DaoSession daoSession) {
        sessionDao = daoSession.getImSessionDao();
        msgDao = daoSession.getImMsgDao();
    }

    @Override
    public ImSession findSession(int uin, String sessionId) {
        // limit(1) returns the first match, and null is returned when nothing matches.
        List<ImSession> list = sessionDao.queryBuilder().where(ImSessionDao.Properties.Uin.eq(uin))
                .where(ImSessionDao.Properties.SessionId.eq(sessionId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public ImSession findFriendSession(int uin, String friendUin) {
        List<ImSession> list = sessionDao.queryBuilder().where(ImSessionDao.Properties.Uin.eq(uin))
                .where(ImSessionDao.Properties.FriendUin.eq(friendUin))
                .where(ImSessionDao.Properties.SessionType.eq(SESSION_FRIEND)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<ImSession> loadSessions(int uin, int sessionType, int page) {
        // Pages are 10 rows, starting at offset page * 10. Page 0 is the 10 newest sessions by
        // MsgTs, and page 2 starts at the 21st.
        return sessionDao.queryBuilder().where(ImSessionDao.Properties.Uin.eq(uin))
                .where(ImSessionDao.Properties.SessionType.eq(sessionType))
                .orderDesc(ImSessionDao.Properties.MsgTs).offset(page * 10).limit(10).list();
    }

    @Override
    public List<ImMsg> loadMessages(String sessionId, int page) {
        // Pages are 20 rows. Messages with the same MsgTs are ordered by Id, newest first, so
        // paging stays stable. Page 1 covers the 21st to 40th newest.
        return msgDao.queryBuilder().where(ImMsgDao.Properties.SessionId.eq(sessionId))
                .orderDesc(ImMsgDao.Properties.MsgTs, ImMsgDao.Properties.Id).offset(page * 20).limit(20).list();
    }

    @Override
    public ImSession saveMessage(int uin, String sessionId, String friendUin, int sessionType, ImMsg msg, boolean unread) {
        // The session id is set before the insert so that loadMessages finds the row.
        msg.setSessionId(sessionId);
        msgDao.insert(msg);
        ImSession session = findSession(uin, sessionId);
        if (session == null) {
            // A missing session is inserted before the summary is filled in, so that it has a key
            // and the update below writes that same row.
            session = new ImSession(null, uin, sessionId, friendUin, sessionType, "", "", 0, "", 0, "", 0, 0L, 1, 0, 0);
            sessionDao.insert(session);
        }
        // Every save overwrites the session type and the last-message fields, so the session
        // always shows the message saved most recently.
        session.setSessionType(sessionType);
        session.setMsgId(msg.getMsgId());
        session.setSender(msg.getSender());
        session.setMsgType(msg.getMsgType());
        session.setMsgContent(msg.getMsgContent());
        session.setExtra(msg.getMsgContent());
        session.setMsgTs(msg.getMsgTs());
        session.setMsgSucc(msg.getMsgSucc());
        session.setLastMsgReadStatus(unread ? 0 : 1);
        // An unread save adds one to the count, so 3 becomes 4. A read save keeps 3 and marks the
        // last message as read.
        session.setUnreadCount(unread ? session.getUnreadCount() + 1 : session.getUnreadCount());
        sessionDao.update(session);
        return session;
    }

    @Override
    public void updateMessage(ImMsg msg) {
        msgDao.update(msg);
    }

    @Override
    public void markRead(ImSession session) {
        List<ImMsg> unread = msgDao.queryBuilder().where(ImMsgDao.Properties.SessionId.eq(session.getSessionId()))
                .where(ImMsgDao.Properties.Status.eq(0)).list();
        for (ImMsg msg : unread) {
            msg.setStatus(1);
        }
        // Only rows with status 0 are rewritten, in one transaction.
        msgDao.updateInTx(unread);
        session.setUnreadCount(0);
        session.setLastMsgReadStatus(1);
        // A session without a database id is changed only in memory.
        if (session.getId() != null) {
            sessionDao.update(session);
        }
    }

    @Override
    public void deleteSession(ImSession session) {
        // A session's messages are removed by session id even when the session itself has no row.
        msgDao.deleteInTx(msgDao.queryBuilder().where(ImMsgDao.Properties.SessionId.eq(session.getSessionId())).list());
        if (session.getId() != null) {
            sessionDao.deleteByKey(session.getId());
        }
    }

    @Override
    public ImMsg send(ImSession session, int msgType, String content, TIMValueCallBack<ImMsg> callback) {
        long now = System.currentTimeMillis();
        String self = String.valueOf(session.getUin());
        // Inserting the caller's object gives it an id, so markRead and deleteSession act on it
        // afterwards.
        if (session.getId() == null && findSession(session.getUin(), session.getSessionId()) == null) {
            sessionDao.insert(session);
        }
        ImMsg msg = new ImMsg(null, session.getSessionId(), now, self, msgType, content, now / 1000, 0, 1);
        // The message is stored and the session updated before sending, with unread set to false.
        saveMessage(session.getUin(), session.getSessionId(), session.getFriendUin(), session.getSessionType(), msg, false);

        TIMElem elem;
        if (msgType == MSG_TEXT) {
            TIMTextElem text = new TIMTextElem();
            text.setText(content);
            elem = text;
        } else {
            TIMCustomElem custom = new TIMCustomElem();
            // Non-text content goes over as UTF-8 bytes, with msgType as a decimal string in desc,
            // so an image is sent as "2". The receiving side decodes it the same way.
            custom.setData(content.getBytes(Charset.forName("UTF-8")));
            custom.setDesc(String.valueOf(msgType));
            elem = custom;
        }
        TIMMessage timMessage = new TIMMessage();
        timMessage.addElement(elem);
        // Sending is asynchronous, so the stored msg is returned before either callback runs.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, session.getFriendUin())
                .sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        // The same ImMsg that send returned is changed in place, and its id from
                        // the earlier insert lets the update find the row.
                        msg.setMsgSucc(2);
                        msgDao.update(msg);
                        callback.onError(code, desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                        msg.setMsgSucc(1);
                        msgDao.update(msg);
                        callback.onSuccess(msg);
                    }
                });
        return msg;
    }
}
