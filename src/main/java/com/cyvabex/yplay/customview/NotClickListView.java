/*
 * A ListView that, at the start of each touch gesture, lets its parent intercept the gesture
 * again. A scrolling ancestor can then take over the gesture even if it was earlier blocked from
 * intercepting.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

public class NotClickListView extends ListView {


    public NotClickListView(Context context) {
        super(context);

    }

    public NotClickListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("NotClickListView", "dispatchTouchEvent: notClickList点击");
                // This runs before super.dispatchTouchEvent, so the parent's flag is reset before
                // the list or its rows can handle the DOWN.
                getParent().requestDisallowInterceptTouchEvent(false);//允许父控件拦截
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
