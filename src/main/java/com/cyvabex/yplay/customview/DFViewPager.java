/*
 * A ViewPager whose swiping can be switched off at runtime. When swiping is off, the pager takes
 * touches that reach it itself without paging, and it no longer steals gestures from its child
 * pages.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DFViewPager extends ViewPager {

    /**
     * Starts true, so the pager behaves like a plain ViewPager until setCanScroll(false) is
     * called; it can be flipped back at any time.
     */
    private boolean canScroll = true;

    public DFViewPager(@NonNull Context context) {
        super(context);
    }

    public DFViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * 禁止滑动时消费掉触摸事件
     *
     * @param ev 事件对象
     * @return 禁止滑动时返回true，否则返回super结果
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !canScroll || super.onTouchEvent(ev);
    }

    /**
     * 禁止滑动时不拦截事件
     *
     * @param ev 事件对象
     * @return 禁止滑动时返回false，否则返回super结果
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }
}
