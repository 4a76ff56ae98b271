/*
 * A FrameLayout that claims every touch gesture for itself, so its children never get clicks or
 * other touch events.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class DisallowChildClickFrameLayout extends FrameLayout {

    public DisallowChildClickFrameLayout(@NonNull Context context) {
        super(context);
    }

    public DisallowChildClickFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true on ACTION_DOWN hands the whole gesture to this layout's own onTouchEvent,
        // so the MOVE and UP events that follow never reach a child and the later cases never run.
        boolean ret = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ret = true;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                break;
        }
        return ret;
    }
}
