/*
 * A process-wide registry of notification callbacks: screens add and remove themselves, and
 * dispatchNotify hands each new notification to every registered callback.
 */
package com.cyvabex.yplay.utils;

import com.cyvabex.yplay.greendao.NotifyMsg;
import com.cyvabex.yplay.model.EtyNotifyBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 新通知的分发：收到通知后交给所有已注册的回调
 */
public class MessageDispatcher {

    private static final MessageDispatcher instance = new MessageDispatcher();

    /**
     * Copy-on-write, so callbacks may register or unregister during a dispatch without breaking
     * the loop, which walks a snapshot.
     */
    private final List<MessageCallback> callbacks = new CopyOnWriteArrayList<>();

    private MessageDispatcher() {
    }

    public static MessageDispatcher getInstance() {
        return instance;
    }

    /**
     * 同一个回调只注册一次
     */
    public void addCallback(MessageCallback callback) {
        // contains uses equals, so adding the same callback twice leaves one entry, and it is
        // called once per notification.
        if (callback != null && !callbacks.contains(callback))
            callbacks.add(callback);
    }

    /**
     * 页面关闭时移除之前注册的回调
     */
    public void removeCallback(MessageCallback callback) {
        if (callback != null)
            callbacks.remove(callback);
    }

    /**
     * 在调用线程上通知所有回调
     */
    public void dispatchNotify(NotifyMsg notifyMsg, EtyNotifyBean notifyBean) {
        // Runs on the caller's thread in registration order; an exception from one callback stops
        // the later ones from being called.
        for (MessageCallback callback : callbacks)
            callback.onNotifyReceived(notifyMsg, notifyBean);
    }

    public interface MessageCallback {
        void onNotifyReceived(NotifyMsg notifyMsg, EtyNotifyBean notifyBean);
    }
}
