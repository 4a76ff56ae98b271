package com.cyvabex.yplay.model;

/**
 * Reply of the IM signature request.
 */
public class ImSignatureRespond {
    private int code;
    private String msg;
    private PayloadBean payload;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    /**
     * The IM signature and when it expires.
     */
    public static class PayloadBean {
        private String sig;
        private int expireAt;

        public String getSig() {
            return sig;
        }

        public int getExpireAt() {
            return expireAt;
        }
    }
}
