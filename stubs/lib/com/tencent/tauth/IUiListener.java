/*
 * Stand-in for the QQ open SDK (com.tencent.tauth): QQ sharing is an outside service (and app)
 * that can't be had here; see Tencent.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
