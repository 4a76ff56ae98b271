/*
 * A centred text view built in code with 12dp padding that always reads "no more data"; the
 * shorter constructors chain to the three-argument one.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Footer of a pull-to-refresh list that has no more data.
 */
public class NoDataView extends TextView {

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // 12dp converted to pixels and truncated, for example 36 at density 3.
        setPadding(padding, padding, padding, padding);
        setText("没有更多数据了");
    }
}
