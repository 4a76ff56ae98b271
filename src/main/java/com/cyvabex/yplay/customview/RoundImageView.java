/*
 * Clips its image to a rounded rectangle before the normal drawing, so the top corners are rounded
 * and the bottom ones stay square.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundImageView extends AppCompatImageView {

    /**
     * Pairs of x and y radii in the order top-left, top-right, bottom-right, bottom-left. The 26
     * values are raw pixels, not dp.
     */
    private float[] cornerRadii = new float[] {26, 26, 26, 26, 0, 0, 0, 0};

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on each draw, so a resize needs no extra
        // handling.
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        path.addRoundRect(new RectF(0, 0, width, height), cornerRadii,
                Path.Direction.CW);
        // Clipping before super.onDraw limits the image drawing to the rounded path.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
