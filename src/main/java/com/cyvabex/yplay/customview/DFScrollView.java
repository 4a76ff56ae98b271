/*
 * A ScrollView that records where the latest vertical touch began and where it last moved. When
 * the finger lifts, it sends message 100 to its Handler, which calls the listener's
 * onScrollStopped if one is set. The callback therefore runs after the up event is processed, not
 * when a fling ends. Fling speed is also scaled down by 1000.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DFScrollView extends ScrollView {

    private static final String TAG = DFScrollView.class.getName();
    private ScrollViewListener scrollViewListener = null;

    public DFScrollView(Context context) {
        super(context);
    }

    public DFScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DFScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * this view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    if (scrollViewListener != null) {
                        scrollViewListener.onScrollStopped();
                    }
                    break;
            }
        }
    };

    float downY = 0;
    float lastY = 0;

    /**
     * Negative when the finger moved up: a down at 500 and a last move at 300 give −200. It is 0
     * until a down has been seen.
     */
    public float getScrollDistance() {
        return lastY - downY;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Sent only on ACTION_UP; a cancelled gesture does not notify the listener.
                handler.sendMessage(handler.obtainMessage(100));
                break;
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // Integer division: 4500 becomes 4, and any speed below 1000 in magnitude becomes 0.
        super.fling(velocityY / 1000);
    }

    public interface ScrollViewListener {
        void onScrollStopped();
    }

}
