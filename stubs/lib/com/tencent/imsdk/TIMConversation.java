// Stand-in for Tencent IM SDK (com.tencent.imsdk): the served 5.1.62 needs native code and lacks called members.
package com.tencent.imsdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** A one-to-one session with a peer; messages go through the replacement server. */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final TIMManager im = TIMManager.getInstance();
        final String self = im.getLoginUser();
        if (self == null) {
            im.post(() -> cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        // The send runs on the shared worker thread. On success the same msg object gets its
        // sender, ids, server time and this conversation before cb.onSuccess sees it.
        im.run(() -> {
            JSONArray elems = new JSONArray();
            for (TIMElem e : msg.elems) {
                elems.put(e.toJson());
            }
            Map<String, String> form = new HashMap<>();
            form.put("uin", self);
            form.put("peer", peer);
            form.put("elems", elems.toString());
            JSONObject p = TIMManager.call("/stub/im/send", form, false);
            msg.sender = self;
            msg.msgId = p.optLong("msgId");
            msg.seq = p.optLong("seq");
            msg.timestamp = p.optLong("ts");
            msg.conversation = this;
            return msg;
        }, cb);
    }
}
