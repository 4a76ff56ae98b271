package com.cyvabex.yplay.model;

/**
 * The server's reply without a payload, as the older screens read it: {"code": int, "msg": string}.
 */
public class BaseRespond {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
