/*
 * Callback with separate success and failure outcomes, neither of which carries data.
 */
package com.cyvabex.yplay.callback;

public interface PairCallback {

    void onSuccess();

    void onFailure();
}
