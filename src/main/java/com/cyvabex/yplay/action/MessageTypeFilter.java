/*
 * Reports whether a message type is one of seven listed values, but only while the current user's
 * getUin2 equals 100001. For any other user it returns false.
 */
package com.cyvabex.yplay.action;

import com.cyvabex.yplay.account.UserManager;

public class MessageTypeFilter {
    private static final int[] messageTypes = {14,15,19,20,24,25,33};

    public static boolean isSpecialMessageType(int type) {
        if (UserManager.getInstance().getUin2() == 100001) {
            for (int originType : messageTypes) {
                if (type == originType) {
                    return true;
                }
            }
        }
        return false;
    }
}
