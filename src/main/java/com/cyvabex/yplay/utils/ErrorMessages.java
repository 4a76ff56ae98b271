/*
 * Picks the text to show for a failed reply: the server's own msg when present, otherwise a
 * generic line with the code, and the network text for no reply at all.
 */
package com.cyvabex.yplay.utils;

import android.text.TextUtils;

import com.cyvabex.yplay.model.BaseResponse;

/**
 * 展示给用户的错误提示文字
 */
public class ErrorMessages {

    private ErrorMessages() {
    }

    /**
     * @return 服务器返回的msg；没有时为带错误码的通用提示
     */
    public static String getErrorMessage(BaseResponse<?> response) {
        if (response == null)
            return getNetworkErrorMessage();
        if (!TextUtils.isEmpty(response.getMsg()))
            return response.getMsg();
        // Reached for a null or empty msg; code 5 gives "操作失败(5)".
        return "操作失败(" + response.getCode() + ")";
    }

    public static String getNetworkErrorMessage() {
        return "网络不给力，请检查网络设置";
    }
}
