// Stand-in for Tencent IM SDK (com.tencent.imsdk): the served 5.1.62 needs native code and lacks called members.
package com.tencent.imsdk;

/** Gets a notice for each received message that no message listener took. */
public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
