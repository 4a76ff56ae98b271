/*
 * Listener with confirm and dismiss actions that take no arguments.
 */
package com.cyvabex.yplay.callback;

public interface TwoActionListener {

    void onConfirm();
    void onDismiss();
}
