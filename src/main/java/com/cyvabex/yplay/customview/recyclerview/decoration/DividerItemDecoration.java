/*
 * Reserves and paints a divider of a fixed pixel thickness for a linear RecyclerView.
 * getItemOffsets makes room for it, and onDraw fills that room with a solid rectangle. Both
 * methods skip the adapter's last item and use the same orientation test, so the painted strip
 * lines up with the gap.
 */
package com.cyvabex.yplay.customview.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line of the given colour and thickness after each row but the last: below the row in a
 * vertical list (LinearLayoutManager.VERTICAL), right of it in a horizontal one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int orientation;

    public DividerItemDecoration(Context context, @ColorRes int color, @DimenRes int size, int orientation) {
        paint.setColor(ContextCompat.getColor(context, color));
        // The dimension resource is resolved to whole pixels once, for example 1dp at density 3
        // gives 3.
        this.size = context.getResources().getDimensionPixelSize(size);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item is found by adapter position against the state's item count. With 5 items,
        // positions 0 to 3 get a divider and position 4 gets none.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are drawn just for rows on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip spans the child's width and starts at its bottom edge, inside the
                // offset added above. For a child with bottom 200 and size 3, it covers y from 200
                // to 203.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
