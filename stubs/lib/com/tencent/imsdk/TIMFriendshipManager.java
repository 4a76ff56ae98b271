// Stand-in for Tencent IM SDK (com.tencent.imsdk): the served 5.1.62 needs native code and lacks called members.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

/** Profile of the logged-in user, stored on the replacement server. */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void modifyProfile(ModifyUserProfileParam param, TIMCallBack cb) {
        TIMManager im = TIMManager.getInstance();
        String self = im.getLoginUser();
        if (self == null) {
            im.post(() -> cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        Map<String, String> form = new HashMap<>();
        form.put("uin", self);
        // A null nickname or faceUrl is sent as an empty string, so every call sends both fields
        // to the server.
        form.put("nickname", param.nickname == null ? "" : param.nickname);
        form.put("faceUrl", param.faceUrl == null ? "" : param.faceUrl);
        im.run(() -> TIMManager.call("/stub/im/profile", form, false), TIMManager.wrap(cb));
    }

    public static class ModifyUserProfileParam {
        String nickname;
        String faceUrl;

        public ModifyUserProfileParam setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public ModifyUserProfileParam setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
            return this;
        }
    }
}
