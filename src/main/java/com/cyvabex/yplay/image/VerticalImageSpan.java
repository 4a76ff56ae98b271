/*
 * An ImageSpan that sets its drawable on the bottom of the text line, raised by the font descent
 * when aligned to the baseline.
 */
package com.cyvabex.yplay.image;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // save and restore keep the translation from affecting the rest of the text.
        canvas.save();

        // The offset makes the drawable's bounds end at the line bottom: bottom 60 with bounds
        // ending at 40 gives 20. For ALIGN_BASELINE, a descent of 5 makes it 15.
        int transY = bottom - drawable.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        }

        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
