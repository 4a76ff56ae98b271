// Stand-in for Tencent IM SDK (com.tencent.imsdk): the served 5.1.62 needs native code and lacks called members.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** A message: its elements, and once sent or received, its sender, id, time and conversation. */
public class TIMMessage {
    final List<TIMElem> elems = new ArrayList<>();
    String sender = "";
    long msgId;
    long seq;
    long timestamp;
    TIMConversation conversation;

    /** Adds an element; 0 on success. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public String getSender() {
        return sender;
    }

    /** Seconds since the epoch, as the server stamped it. */
    public long timestamp() {
        return timestamp;
    }

    public String getMsgId() {
        return String.valueOf(msgId);
    }

    public TIMConversation getConversation() {
        return conversation;
    }
}
