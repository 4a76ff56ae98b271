// Stand-in for Tencent IM SDK (com.tencent.imsdk): the served 5.1.62 needs native code and lacks called members.
package com.tencent.imsdk;

import org.json.JSONException;
import org.json.JSONObject;

/** One part of a message. */
public abstract class TIMElem {

    public abstract TIMElemType getType();

    /** The element as the replacement server carries it (STUB-PROTOCOL.md). */
    abstract JSONObject toJson() throws JSONException;

    /** The element of a server answer; null for kinds this stand-in does not read. */
    static TIMElem fromJson(JSONObject o) {
        String type = o.optString("type");
        if ("Text".equals(type)) {
            TIMTextElem e = new TIMTextElem();
            e.setText(o.optString("text"));
            return e;
        }
        if ("Custom".equals(type)) {
            TIMCustomElem e = new TIMCustomElem();
            e.setData(o.optString("data").getBytes(TIMManager.UTF8));
            e.setDesc(o.optString("desc"));
            e.setExt(o.optString("ext").getBytes(TIMManager.UTF8));
            return e;
        }
        return null;
    }
}
