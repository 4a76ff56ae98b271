/*
 * Callback that receives an Android Message.
 */
package com.cyvabex.yplay.callback;

import android.os.Message;

public interface MessageCallback {

    void onMessage(Message msg);
}
