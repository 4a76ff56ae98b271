/*
 * Shows a small centred spinner with 12dp padding on every side, built entirely in code; the one-
 * and two-argument constructors chain to the three-argument one.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Header of a pull-to-refresh list: a spinner shown while the list is pulled down.
 */
public class HeadRefreshView extends LinearLayout {

    public HeadRefreshView(Context context) {
        this(context, null);
    }

    public HeadRefreshView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadRefreshView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // 12dp converted to pixels and truncated, for example 36 at density 3 or 18 at density
        // 1.5.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
    }
}
