/*
 * Plain View subtype with no drawing or touch handling of its own; each constructor passes
 * straight to View's matching one.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Age wheel of the age screen.
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
