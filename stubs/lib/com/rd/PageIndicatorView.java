// Stand-in for PageIndicatorView (com.rd): not served here.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.rd.animation.type.AnimationType;

/** A row of dots, one per page of a ViewPager, the current page's dot in the selected colour. */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private int radius = (int) (6 * density);
    private int selectedColor = Color.parseColor("#ffffff");
    private int unselectedColor = Color.parseColor("#33ffffff");
    private AnimationType animationType = AnimationType.NONE;
    private boolean interactive;
    private int count;
    private int selected;
    private float offset;
    private ViewPager pager;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(this);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        pager.addOnAdapterChangeListener((vp, oldAdapter, newAdapter) -> {
            if (oldAdapter != null) {
                oldAdapter.unregisterDataSetObserver(observer);
            }
            if (newAdapter != null) {
                newAdapter.registerDataSetObserver(observer);
            }
            updateCount();
        });
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        updateCount();
    }

    private void updateCount() {
        // Recounts on every adapter change and never hides itself. The library re-reads the count
        // on data changes only with dynamic count turned on, and by default hides the indicator
        // when there is at most one page.
        count = pager != null && pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
        selected = pager != null ? pager.getCurrentItem() : 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setAnimationType(AnimationType type) {
        animationType = type == null ? AnimationType.NONE : type;
        invalidate();
    }

    /** When on, the colour moves between dots as the pages are dragged. */
    public void setInteractiveAnimation(boolean interactive) {
        this.interactive = interactive;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    /** @param radiusDp dot radius in dp */
    public void setRadius(int radiusDp) {
        radius = (int) (radiusDp * density);
        requestLayout();
        invalidate();
    }

    private int gap() {
        return (int) (8 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = count * 2 * radius + Math.max(0, count - 1) * gap() + getPaddingLeft() + getPaddingRight() + 2;
        int h = 2 * radius + getPaddingTop() + getPaddingBottom() + 2;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(1f, radius / 3f);
        float cy = getPaddingTop() + radius + 1;
        for (int i = 0; i < count; i++) {
            float cx = getPaddingLeft() + radius + 1 + i * (2 * radius + gap());
            float weight = i == selected ? 1 - offset : i == selected + 1 ? offset : 0;
            paint.setColor(blend(unselectedColor, selectedColor, weight));
            boolean ring = animationType == AnimationType.FILL && weight < 0.5f;
            paint.setStyle(ring ? Paint.Style.STROKE : Paint.Style.FILL);
            paint.setStrokeWidth(stroke);
            canvas.drawCircle(cx, cy, ring ? radius - stroke / 2 : radius, paint);
        }
    }

    private static int blend(int from, int to, float t) {
        return Color.argb((int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (interactive) {
            selected = position;
            offset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (!interactive) {
            selected = position;
            offset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            selected = pager.getCurrentItem();
            offset = 0;
            invalidate();
        }
    }
}
