package com.cyvabex.yplay.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView of the map's question marker; the picture comes in already rounded.
 */
public class RoundBothImageView extends ImageView {

    public RoundBothImageView(Context context) {
        super(context);
    }

    public RoundBothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundBothImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
