/*
 * Shows or hides the soft keyboard through the system InputMethodManager. Hiding needs only a
 * window token, so any view attached to the window will do; showing first makes the field
 * focusable and focused.
 */
package com.cyvabex.yplay.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示与隐藏
 */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * 隐藏当前焦点view的软键盘
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view still carries the activity's window token, so the
        // hide request reaches the same window.
        hideKeyboardFromView(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideKeyboardFromView(Context context, View view) {
        // A null view has no window token to hide from, so the call does nothing.
        if (view == null)
            return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void showKeyboard(EditText editText) {
        // The input method only shows for the view that holds focus, so focusability is forced on
        // before focus is requested.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
