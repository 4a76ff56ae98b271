package com.cyvabex.yplay.model;

/**
 * The server's reply: {"code": int, "msg": string, "payload": T}. Code 0 means success.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T payload;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg=" + msg + ", payload=" + payload + "}";
    }
}
