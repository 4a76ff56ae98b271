/*
 * Makes a VideoView fill whatever size its parent gives it, dropping the base class's sizing to
 * the video's aspect ratio.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Custom video view.
 */
public class DFVideoView extends VideoView {
    public DFVideoView(Context context)
    {
        super(context);
    }

    public DFVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DFVideoView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // getDefaultSize with a default of 0 returns the spec size for EXACTLY and AT_MOST specs
        // and 0 for UNSPECIFIED, so the video may be stretched to the view's bounds.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
