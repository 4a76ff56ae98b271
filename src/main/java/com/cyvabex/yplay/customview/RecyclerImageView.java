package com.cyvabex.yplay.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * @Description: 用于Recycler View中的ImageView
 */

public class RecyclerImageView extends AppCompatImageView{
    public RecyclerImageView(Context context) {
        super(context);
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // 从窗口移除时清除设置的图片
        super.onDetachedFromWindow();
        // After reattaching, the view stays empty until an image is set again.
        setImageDrawable(null);
    }

}
