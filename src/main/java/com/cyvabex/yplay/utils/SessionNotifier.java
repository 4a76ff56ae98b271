/*
 * A single shared slot for the session-list listener: one screen registers, and other code fetches
 * it to report new, updated or status-changed sessions.
 */
package com.cyvabex.yplay.utils;

import com.cyvabex.yplay.greendao.ImSession;

/**
 * 会话列表的监听者登记处：会话新建或更新时通知消息页
 */
public class SessionNotifier {

    private static final SessionNotifier instance = new SessionNotifier();

    private SessionListener listener;

    private SessionNotifier() {
    }

    public static SessionNotifier getInstance() {
        return instance;
    }

    /**
     * 只保留最后注册的监听者
     */
    public void register(SessionListener listener) {
        // Registering replaces any earlier listener, and registering null clears the slot.
        this.listener = listener;
    }

    /**
     * @return 当前监听者，没有注册时为null
     */
    public SessionListener getListener() {
        // Callers must check for null before reporting, since nothing may be registered.
        return listener;
    }

    public interface SessionListener {
        // 会话状态改变
        void onSessionStatusChanged(ImSession session);

        // 会话新建或内容更新
        void onSessionUpdated(ImSession session);
    }
}
