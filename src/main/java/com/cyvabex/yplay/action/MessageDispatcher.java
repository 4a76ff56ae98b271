/*
 * Wraps an integer code and an optional object in an android.os.Message and passes it straight to
 * the MessageCallback on the calling thread; a null callback drops it.
 */
package com.cyvabex.yplay.action;

import android.os.Message;

import com.cyvabex.yplay.callback.MessageCallback;

public class MessageDispatcher {

    public static void sendMessage(MessageCallback callback, int message){
        sendMessage(callback, message, null);
    }

    public static void sendMessage(MessageCallback callback, int message, Object obj){
        if(callback != null){
            Message msg = new Message();
            msg.what = message;
            msg.obj = obj;
            callback.onMessage(msg);
        }
    }
}
