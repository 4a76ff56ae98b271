/*
 * Like RequestCallback, but onSuccess receives the body already parsed into T.
 */
package com.cyvabex.yplay.network;

public interface TypedCallback<T> {

    void onSuccess(T result);

    void onFailure(String errorMsg);

    void onNoNetwork();
}
