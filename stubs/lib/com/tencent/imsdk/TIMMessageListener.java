// Stand-in for Tencent IM SDK (com.tencent.imsdk): the served 5.1.62 needs native code and lacks called members.
package com.tencent.imsdk;

import java.util.List;

/** Receives new messages; returning true keeps them from the listeners after this one. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
