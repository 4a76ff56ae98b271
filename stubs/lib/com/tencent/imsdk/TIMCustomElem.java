// Stand-in for Tencent IM SDK (com.tencent.imsdk): the served 5.1.62 needs native code and lacks called members.
package com.tencent.imsdk;

import org.json.JSONException;
import org.json.JSONObject;

/** App-defined data; the server-made notices come as one of these. */
public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];
    private String desc = "";
    private byte[] ext = new byte[0];

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public byte[] getExt() {
        return ext;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", "Custom").put("data", new String(data, TIMManager.UTF8))
                .put("desc", desc == null ? "" : desc).put("ext", ext == null ? "" : new String(ext, TIMManager.UTF8));
    }
}
