/*
 * An image view that draws a loading progress over its picture. A translucent dark layer covers
 * the part not yet loaded, from the top down, and a white percentage sits in the middle.
 * setProgress stores the value and asks for a redraw, and onDraw works out the overlay height and
 * text position from that value on each pass.
 */
package com.cyvabex.yplay.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cyvabex.yplay.utils.LogUtils;

public class ProcessImageView extends AppCompatImageView {

    private final static String TAG = ProcessImageView.class.getName();
    private Paint paint;
    /**
     * cachedWidth, cachedHeight and context are assigned but never read by the code shown here.
     */
    int cachedWidth = 0;
    int cachedHeight = 0;
    Context context = null;

    /**
     * A percentage that is not clamped, so values outside 0 to 100 move the overlay's edge past
     * the view's bounds.
     */
    int progress = 0;

    public ProcessImageView(Context context) {
        super(context);
        paint = new Paint();
    }

    public ProcessImageView(final Context context, final @Nullable AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Initialize variables
        paint = new Paint();
    }

    public ProcessImageView(final Context context, final @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(Color.parseColor("#70000000"));

        // The dark layer stops where the loaded part begins. For a 200px-tall view at progress 25,
        // its bottom is 200 - 50 = 150, so the bottom quarter shows the plain image.
        canvas.drawRect(0, 0, getWidth(),  getHeight() - (getHeight() * progress)/100, paint);

        // A fully transparent fill, so this rectangle leaves the loaded part looking unchanged.
        paint.setColor(Color.parseColor("#00000000"));
        canvas.drawRect(0, getHeight() - (getHeight() * progress)/100, getWidth(),  getHeight(), paint);

        // draw text
        paint.setTextSize(30);

        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStrokeWidth(2);

        Rect r = new Rect();

        // At 100 the text is empty, so nothing is drawn once loading is done.
        String text = (progress == 100) ? "" : progress + "%";

        paint.getTextBounds(text, 0, text.length(), r);

        // Integer halves are subtracted before the result becomes a float, so the text can sit up
        // to a pixel off true centre. Drawing at the baseline half the text height below the
        // middle centres the text roughly on the vertical axis.
        final float x = (getWidth() / 2) - (r.width() / 2);
        final float y = (getHeight() / 2) + r.height() / 2;

        canvas.drawText(text, x, y, paint);
    }

    public void setProgress(int progress) {
        LogUtils.debug(TAG, "[setProgress] progress:" + progress);
        this.progress = progress;

        // postInvalidate asks for a redraw from any thread, so progress can be reported from a
        // background download callback.
        postInvalidate();
    }

}
