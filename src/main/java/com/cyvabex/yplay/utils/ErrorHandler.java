/*
 * Maps any request failure to an ApiException with one of four codes and a user-facing message
 * chosen from that code.
 */
package com.cyvabex.yplay.utils;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 把请求中出现的异常归类成带错误码的ApiException
 */
public class ErrorHandler {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    private ErrorHandler() {
    }

    public static ApiException toApiException(Throwable e) {
        // An ApiException passes through unchanged, so wrapping it again keeps its first code.
        if (e instanceof ApiException)
            return (ApiException) e;
        if (e instanceof HttpException)
            return new ApiException(e, HTTP_ERROR);
        // A SocketTimeoutException, for example, is an IOException and so gets 1002 with the
        // network message.
        if (e instanceof IOException) // 连接失败、超时、域名解析失败等
            return new ApiException(e, NETWORK_ERROR);
        if (e instanceof JsonParseException)
            return new ApiException(e, PARSE_ERROR);
        return new ApiException(e, UNKNOWN);
    }

    /**
     * 带错误码的异常，message为可直接展示给用户的文字
     */
    public static class ApiException extends Exception {

        public final int code;

        public ApiException(Throwable cause, int code) {
            // The message depends on the code alone; the original exception is kept as the cause
            // for logs.
            super(messageOf(code), cause);
            this.code = code;
        }

        private static String messageOf(int code) {
            switch (code) {
                case NETWORK_ERROR:
                    return ErrorMessages.getNetworkErrorMessage();
                case HTTP_ERROR:
                    return "服务器开小差了，请稍后重试";
                case PARSE_ERROR:
                    return "数据解析出错";
                // UNKNOWN and any code not listed above fall through to this text.
                default:
                    return "未知错误";
            }
        }
    }
}
