/*
 * A TextView that reports itself as focused by default, so marquee scrolling, which TextView runs
 * only for a focused or selected view, keeps going without real focus.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DFTextViewMarquee extends TextView {

    private boolean alwaysFocused = true;

    public DFTextViewMarquee(Context context) {
        super(context);
    }

    public DFTextViewMarquee(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DFTextViewMarquee(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsAlawaysFocus(boolean isAlawaysFocus){
        this.alwaysFocused = isAlawaysFocus;
    }

    @Override
    public boolean isFocused() {
        // With the flag cleared, this falls back to the view's real focus state.
        return alwaysFocused ? true : super.isFocused();
    }
}
