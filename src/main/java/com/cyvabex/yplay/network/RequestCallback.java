/*
 * Receives a POST's raw outcome: body text, failure message, or no connectivity.
 */
package com.cyvabex.yplay.network;

/**
 * 描述: 网络请求回调接口
 */

public interface RequestCallback {

    void onSuccess(String result);

    void onFailure(String errorMsg);

    void onNoNetwork();
}
