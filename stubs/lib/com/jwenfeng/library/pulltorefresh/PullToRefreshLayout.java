// Stand-in for pulltorefresh (com.jwenfeng.library.pulltorefresh): not served here.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one content view. Pulling down past the header's height when the content is at its top calls
 * refresh(); pulling up past the footer's height when it is at its end calls loadMore(). The content stays
 * moved, the header or footer showing, until finishRefresh() or finishLoadMore().
 */
public class PullToRefreshLayout extends FrameLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final int triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
    private BaseRefreshListener listener;
    /**
     * Stays null until setHeaderView, so nothing shows above pulled content, whereas the library
     * adds its own header and footer views when none is set.
     */
    private View header;
    private View footer;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private int state = IDLE;
    private float downY;
    private boolean dragging;
    private float offset;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Takes any View, where the library takes its own header-view type.
     */
    public void setHeaderView(View view) {
        header = replace(header, view, Gravity.TOP);
        setOffset(offset);
    }

    public void setFooterView(View view) {
        footer = replace(footer, view, Gravity.BOTTOM);
        setOffset(offset);
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight, gravity));
        }
        return view;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * Snaps the content straight back to rest, whereas the library animates it back.
     */
    public void finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            setOffset(0);
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            setOffset(0);
        }
    }

    /** The view given in the layout file: the first child that is neither header nor footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) {
                return v;
            }
        }
        return null;
    }

    /** Moves the content by dy (down when positive), the header or footer following its edge. */
    private void setOffset(float dy) {
        offset = dy;
        View content = content();
        if (content != null) {
            content.setTranslationY(dy);
        }
        if (header != null) {
            header.setTranslationY(dy - triggerHeight);
            header.setVisibility(dy > 0 ? VISIBLE : INVISIBLE);
        }
        if (footer != null) {
            footer.setTranslationY(dy + triggerHeight);
            footer.setVisibility(dy < 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = content();
                if (content != null && Math.abs(dy) > touchSlop) {
                    dragging = dy > 0 ? canRefresh && !content.canScrollVertically(-1)
                            : canLoadMore && !content.canScrollVertically(1);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2;
                if ((dy > 0 && canRefresh) || (dy < 0 && canLoadMore)) {
                    setOffset(Math.max(-2 * triggerHeight, Math.min(2 * triggerHeight, dy)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (offset >= triggerHeight) {
            state = REFRESHING;
            setOffset(triggerHeight);
            if (listener != null) {
                listener.refresh();
            }
        } else if (offset <= -triggerHeight) {
            state = LOADING;
            setOffset(-triggerHeight);
            if (listener != null) {
                listener.loadMore();
            }
        } else {
            setOffset(0);
        }
    }
}
