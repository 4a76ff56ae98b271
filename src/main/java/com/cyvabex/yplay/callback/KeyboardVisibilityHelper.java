/*
 * Reports the soft keyboard showing and hiding by watching the window's visible height on each
 * global layout of the decor view. observe creates a helper, whose constructor registers the
 * layout listener, and then sets the listener that receives each height change.
 */
package com.cyvabex.yplay.callback;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityHelper {

    private KeyboardListener listener;

    /**
     * Visible height at the last reported change; 0 means no layout has been seen yet, so the
     * first layout only records a baseline.
     */
    int previousHeight;
    private View rootView;

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden(int keyboardHeight);
    }

    public KeyboardVisibilityHelper(final Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = r.height();

                if (previousHeight == 0) {
                    previousHeight = screenHeight;
                } else if (previousHeight != screenHeight) {

                    // height changes over 200px are treated as the soft keyboard appearing or going away
                    if (previousHeight - screenHeight > 200) {
                        // For example, a baseline of 1800 followed by 1000 is a drop of 800, so
                        // onKeyboardShown(800) is called and the baseline becomes 1000. A change
                        // of 200 or less leaves the baseline unchanged, so 1800 to 1700 is
                        // ignored, but a later 1550 reports 250.
                        if (listener != null) {
                            listener.onKeyboardShown(previousHeight - screenHeight);
                        }
                        previousHeight = screenHeight;
                    } else if (screenHeight - previousHeight > 200) {
                        if (listener != null) {
                            listener.onKeyboardHidden(screenHeight - previousHeight);
                        }
                        previousHeight = screenHeight;
                    }
                }

            }
        });
    }

    private void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public static void observe(Activity activity, KeyboardListener listener) {
        new KeyboardVisibilityHelper(activity).setKeyboardListener(listener);
    }
}
