package com.cyvabex.yplay.events;

import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.NotifyMsgHelper;
import com.cyvabex.yplay.greendao.NotifyMsg;
import com.cyvabex.yplay.model.EtyNotifyBean;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MessageDispatcher;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Receives the signed-in user's IM messages. The server's notices (sender 100000, one custom
 * element holding the EtyNotifyBean JSON, its msgType in the description) are stored as NotifyMsg
 * rows and handed to the notice list.
 */
public class ConversationManager implements TIMMessageListener {

    private static final String TAG = ConversationManager.class.getSimpleName();
    private static final String NOTICE_SENDER = "100000";
    private static final ConversationManager INSTANCE = new ConversationManager();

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

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        boolean notices = false;
        for (TIMMessage msg : msgs) {
            if (NOTICE_SENDER.equals(msg.getSender()) && msg.getElementCount() > 0) {
                TIMElem elem = msg.getElement(0);
                if (elem.getType() == TIMElemType.Custom) {
                    saveNotice((TIMCustomElem) elem, msg.timestamp());
                    notices = true;
                }
            }
        }
        if (notices) {
            NotifyMsgHelper.countUnreadNotifyMsgs();
        }
        return notices;
    }

    private void saveNotice(TIMCustomElem elem, long ts) {
        String content = new String(elem.getData(), Charset.forName("UTF-8"));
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
}
