package com.cyvabex.yplay.events;

import android.content.Intent;

import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.action.NotifyMsgHelper;
import com.cyvabex.yplay.data.chat.ChatRepository;
import com.cyvabex.yplay.data.chat.ChatRepositoryImpl;
import com.cyvabex.yplay.event.SessionEvent;
import com.cyvabex.yplay.greendao.FriendInfo;
import com.cyvabex.yplay.greendao.FriendInfoDao;
import com.cyvabex.yplay.greendao.ImMsg;
import com.cyvabex.yplay.greendao.ImSession;
import com.cyvabex.yplay.greendao.MyInfoDao;
import com.cyvabex.yplay.greendao.NotifyMsg;
import com.cyvabex.yplay.greendao.ReadProgress;
import com.cyvabex.yplay.main.message.listener.ImMsgListener;
import com.cyvabex.yplay.model.EtyFriendInfo;
import com.cyvabex.yplay.model.EtyNotifyBean;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MessageDispatcher;
import com.cyvabex.yplay.utils.SessionNotifier;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the signed-in user's IM messages. The server's notices (sender 100000, one custom
 * element holding the EtyNotifyBean JSON, its msgType in the description) are stored as NotifyMsg
 * rows and handed to the notice list. Other messages are chat messages: they are stored as ImMsg
 * rows of their session (a friend chat, or for vote cards the session named in the card), and the
 * session lists and open chat windows are told.
 */
public class ConversationManager implements TIMMessageListener {

    private static final String TAG = ConversationManager.class.getSimpleName();
    private static final String NOTICE_SENDER = "100000";
    private static final String FRIEND_NEWS = "friend";
    private static final String FRIEND_REQUEST = "10"; // friend news' msgType (desc): a request; an acceptance is 11
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final ConversationManager INSTANCE = new ConversationManager();

    private final List<ImMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<ImMsg>> waiting = new HashMap<>();
    private final Map<String, List<ImMsg>> unsaved = new HashMap<>(); // a sender's messages whose session id request failed
    private boolean listening;

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts listening for new messages; the IM login that follows starts their delivery.
     */
    public void refreshConversations() {
        if (!listening) {
            TIMManager.getInstance().addMessageListener(this);
            listening = true;
        }
    }

    /**
     * Updates the unread count of the notices already stored.
     */
    public void refreshLatestMessages() {
        NotifyMsgHelper.countUnreadNotifyMsgs();
    }

    /** An open chat window, told of each received chat message. */
    public void addMsgListener(ImMsgListener listener) {
        msgListeners.add(listener);
    }

    public void removeMsgListener(ImMsgListener listener) {
        msgListeners.remove(listener);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        boolean notices = false;
        for (TIMMessage msg : msgs) {
            if (msg.getElementCount() == 0 || msg.getElement(0) == null) {
                continue;
            }
            TIMElem elem = msg.getElement(0);
            if (NOTICE_SENDER.equals(msg.getSender())) {
                if (elem.getType() == TIMElemType.Custom && FRIEND_NEWS.equals(extOf((TIMCustomElem) elem))) {
                    if (FRIEND_REQUEST.equals(((TIMCustomElem) elem).getDesc())) {
                        countFriendRequests(false);
                    }
                    // a friend request or acceptance: the friend lists and the request count refresh on this broadcast
                    YplayApplication.getContext().sendBroadcast(new Intent("messageService").putExtra("broadcast_type", 3));
                } else if (elem.getType() == TIMElemType.Custom) {
                    saveNotice((TIMCustomElem) elem, msg.timestamp());
                    notices = true;
                }
            } else {
                receiveChat(msg, elem);
            }
        }
        if (notices) {
            NotifyMsgHelper.countUnreadNotifyMsgs();
        }
        return true;
    }

    /** The user's count of new friend requests (the MyInfo row's, shown on the messages page): one more, or reset to 0. */
    public static void countFriendRequests(boolean reset) {
        MyInfoDao dao = YplayApplication.getInstance().getDaoSession().getMyInfoDao();
        ReadProgress myInfo = dao.queryBuilder().where(MyInfoDao.Properties.Uin.eq(UserManager.getInstance().getUin2())).build().unique();
        if (myInfo != null) {
            myInfo.setPage(reset ? 0 : myInfo.getAddFriendCount() + 1);
            dao.update(myInfo);
        }
    }

    private static String extOf(TIMCustomElem elem) {
        return elem.getExt() == null ? "" : new String(elem.getExt(), UTF8);
    }

    private void saveNotice(TIMCustomElem elem, long ts) {
        String content = new String(elem.getData(), UTF8);
        EtyNotifyBean bean;
        try {
            bean = GsonUtils.fromJson2(content, EtyNotifyBean.class);
        } catch (RuntimeException e) {
            LogUtils.error(TAG, "bad notice: " + content, e);
            return;
        }
        NotifyMsg notifyMsg = new NotifyMsg(null, UserManager.getInstance().getUin2(), bean.getMsgType(), content, ts, 0);
        YplayApplication.getInstance().getDaoSession().getNotifyMsgDao().insert(notifyMsg);
        MessageDispatcher.getInstance().dispatchNotify(notifyMsg, bean);
    }

    /**
     * Text elements are text messages; a custom element carries its msgType in the description
     * (image, face, video), or is a card (DataType JSON: 1 vote, 2 vote reply, 3 story share).
     */
    private void receiveChat(TIMMessage msg, TIMElem elem) {
        int msgType;
        String content;
        if (elem.getType() == TIMElemType.Text) {
            msgType = ChatRepository.MSG_TEXT;
            content = ((TIMTextElem) elem).getText();
        } else if (elem.getType() == TIMElemType.Custom) {
            TIMCustomElem custom = (TIMCustomElem) elem;
            content = new String(custom.getData(), UTF8);
            String desc = custom.getDesc();
            msgType = desc != null && desc.matches("\\d+") ? Integer.parseInt(desc) : ChatRepository.MSG_CARD;
        } else {
            return;
        }
        int sessionType = ChatRepository.SESSION_FRIEND;
        String sessionId = null;
        if (msgType == ChatRepository.MSG_CARD) {
            JSONObject card = json(content);
            int dataType = card.optInt("DataType");
            if (dataType == 1) {
                sessionType = ChatRepository.SESSION_VOTE;
            } else if (dataType == 2) {
                sessionType = ChatRepository.SESSION_VOTE_REPLY;
            }
            sessionId = json(card.optString("Data")).optString("sessionId", null);
        }
        int uin = UserManager.getInstance().getUin2();
        String sender = msg.getSender();
        ImMsg imMsg = new ImMsg(null, null, Long.parseLong(msg.getMsgId()), sender, msgType, content, msg.timestamp(), 1, 0);
        ChatRepository repository = new ChatRepositoryImpl(YplayApplication.getInstance().getDaoSession());
        if (sessionId == null && !unsaved.containsKey(sender)) {
            ImSession known = repository.findFriendSession(uin, sender);
            sessionId = known == null ? null : known.getSessionId();
        }
        if (sessionId != null) {
            save(repository, uin, sessionId, sender, sessionType, imMsg);
            return;
        }
        // the sender's later messages wait for the same session id, so that they are stored in order
        List<ImMsg> queued = waiting.get(sender);
        if (queued != null) {
            queued.add(imMsg);
            return;
        }
        // messages kept from a failed request are asked for again with this one, ahead of it
        queued = unsaved.remove(sender);
        waiting.put(sender, queued = queued != null ? queued : new ArrayList<>());
        queued.add(imMsg);
        final int type = sessionType;
        FriendHelper.fetchSessionId(Integer.parseInt(sender), message -> {
            if (message.what != 0) {
                unsaved.put(sender, waiting.remove(sender));
                return;
            }
            for (ImMsg got : waiting.remove(sender)) {
                save(repository, uin, (String) message.obj, sender, type, got);
            }
        });
    }

    private void save(ChatRepository repository, int uin, String sessionId, String sender, int sessionType, ImMsg imMsg) {
        ImSession session = repository.saveMessage(uin, sessionId, sender, sessionType, imMsg, true);
        if (session.getNickName() == null || session.getNickName().isEmpty()) {
            fillProfile(session, sender);
        }
        sessionChanged(session);
        for (ImMsgListener listener : msgListeners) {
            listener.onMessagesReceived(Collections.singletonList(imMsg));
        }
    }

    /** A new session gets the sender's name and avatar: from the friend list, else from the server. */
    private void fillProfile(ImSession session, String sender) {
        List<FriendInfo> friends = YplayApplication.getInstance().getDaoSession().getFriendInfoDao().queryBuilder()
                .where(FriendInfoDao.Properties.OwnerUin.eq(String.valueOf(session.getUin())))
                .where(FriendInfoDao.Properties.FriendUin.eq(Integer.parseInt(sender))).limit(1).list();
        if (!friends.isEmpty()) {
            setProfile(session, friends.get(0).getNickName(), friends.get(0).getHeadImgUrl());
            return;
        }
        FriendHelper.fetchUserInfo(Integer.parseInt(sender), message -> {
            if (message.what == 0 && ((EtyFriendInfo) message.obj).getInfo() != null) {
                EtyFriendInfo.FriendInfo info = ((EtyFriendInfo) message.obj).getInfo();
                setProfile(session, info.getNickName(), info.getHeadImgUrl());
                sessionChanged(session);
            }
        });
    }

    private void setProfile(ImSession session, String nickName, String headImgUrl) {
        session.setNickName(nickName);
        session.setHeadImgUrl(headImgUrl);
        YplayApplication.getInstance().getDaoSession().getImSessionDao().update(session);
    }

    private void sessionChanged(ImSession session) {
        EventBus.getDefault().post(new SessionEvent(session));
        SessionNotifier.SessionListener listener = SessionNotifier.getInstance().getListener();
        if (listener != null) {
            listener.onSessionStatusChanged(session);
        }
    }

    private static JSONObject json(String s) {
        try {
            return new JSONObject(s);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
