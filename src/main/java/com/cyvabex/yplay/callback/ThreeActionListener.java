/*
 * Listener with three steps that take no arguments: prepare, commit and cancel.
 */
package com.cyvabex.yplay.callback;

public interface ThreeActionListener {

    void onPrepare();
    void onCommit();
    void onCancel();
}
