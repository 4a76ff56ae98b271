/*
 * A ScrollView subtype with no behaviour of its own: each of the three constructors passes its
 * arguments straight to the matching ScrollView constructor, so layouts can name this class.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the school and class lists.
 */
public class LazyScrollView extends ScrollView {

    public LazyScrollView(Context context) {
        super(context);
    }

    public LazyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LazyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
