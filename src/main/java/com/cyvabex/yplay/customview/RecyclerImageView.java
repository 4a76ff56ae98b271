package com.cyvabex.yplay.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * @Description: 用于Recycler View中的ImageView
 */

public class RecyclerImageView extends AppCompatImageView{
    private Drawable mDetachedDrawable;

    public RecyclerImageView(Context context) {
        super(context);
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDetachedDrawable != null && getDrawable() == null) {
            setImageDrawable(mDetachedDrawable);
        }
        mDetachedDrawable = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // 从窗口移除时清除设置的图片
        super.onDetachedFromWindow();
        // The image is kept so it can be shown again if the view is reattached without a new one.
        mDetachedDrawable = getDrawable();
        setImageDrawable(null);
    }

}
