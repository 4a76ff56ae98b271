/*
 * A RelativeLayout that reports its size changes to one optional listener, in the same way as
 * MyLinearLayout but through its own interface with onSizeChanged3.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout{

    private OnSizeChangedListener sizeChangedListener;

    public MyRelativeLayout(Context context) {
        super(context,null);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs,0);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr,0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class handles the change first, and the listener is called only after that.
        super.onSizeChanged(w, h, oldw, oldh);
        if(sizeChangedListener != null){
            sizeChangedListener.onSizeChanged3(w, h, oldw, oldh);
        }
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and passing null stops the
     * callbacks.
     */
    public void setOnSizeChangedListener(OnSizeChangedListener listener){
        sizeChangedListener = listener;
    }

    public interface OnSizeChangedListener{
        void onSizeChanged3(int w, int h, int oldw, int oldh);
    }
}
