/*
 * Button subtype with no behaviour of its own; each constructor forwards to Button's matching one,
 * so it draws and handles clicks exactly as a Button does.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Answer button of the anonymous reply screen.
 */
public class ProgressButton extends Button {

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
