/*
 * Lifecycle hooks for an operation: start, failure status, error text, finish, cancel.
 */
package com.cyvabex.yplay.listener;

public interface Callback {


    void onStart();

    void onFailure(int status);

    void onError(String error);

    void onFinish();

    void onCancel();
}
