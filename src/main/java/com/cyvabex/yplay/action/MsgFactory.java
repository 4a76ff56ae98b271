/*
 * Builds a new ImMsg for a session, attributed to the logged-in user's uin and dated by the given
 * timestamp, which may be given in seconds or in milliseconds.
 */
package com.cyvabex.yplay.action;

import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.greendao.ImMsg;
import com.cyvabex.yplay.greendao.ImSession;
import com.cyvabex.yplay.utils.TimeUtils;

/**
 * msg生成工厂
 */
public class MsgFactory {
    public static ImMsg createImMsg(ImSession session, long timestamp) {
        // seconds are converted to milliseconds
        if (String.valueOf(timestamp).length() == 10) {
            // For example, 1500000000 seconds becomes 1500000000000; a 13-digit millisecond value
            // is left unchanged.
            timestamp = timestamp * 1000;
        }
        return new ImMsg(
                null,
                session.getSessionId(),
                System.currentTimeMillis(),
                String.valueOf(UserManager.getInstance().getUserInfo().getUin()),
                200,
                TimeUtils.formatDateTime(timestamp),
                timestamp,
                1,
                1);
    }
}
