/*
 * Keeps the parent from intercepting touches while a gesture is on this pager, so swipes page it
 * instead of scrolling a containing view. When the pointer is released or the gesture is
 * cancelled, the parent may intercept again. A release at exactly the press point is consumed
 * without reaching ViewPager.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class RankViewPager extends ViewPager {
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();
    public RankViewPager(Context context) {
        super(context);
    }

    public RankViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With one page or none there is nothing to swipe, so default handling applies and the
        // parent can still intercept.
        if (getChildCount()<=1)
            return super.onTouchEvent(ev);
        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();
        boolean result = true;
        // 返回true，表示自己处理这个事件。
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y =ev.getY();
            // 当按下View的时候，请求父控件不要拦截事件
            Log.i("RankViewPager", "onTouchEvent: 请求父控件不要拦截事件");
            getParent().requestDisallowInterceptTouchEvent(true);

        }
        // 当手指移动的时候，继续请求父控件不要拦截
        // 这样，就会始终将事件传到自己控件内
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // 当手指抬起或取消的时候，允许父控件拦截；手指没有移动则直接消费事件
        if (ev.getAction() == MotionEvent.ACTION_UP||ev.getAction() == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
            // This is exact equality with the press position. Any movement, even one pixel, sends
            // the release on to ViewPager.
            if (downPoint.x == currentPoint.x&&downPoint.y == currentPoint.y)
                return true;
        }
        super.onTouchEvent(ev);
        // Every event past the single-page check is reported as handled, whatever ViewPager
        // returned.
        return result;
    }
}
