/*
 * Draws the image, then paints a translucent dark overlay and a white text centred over it. With
 * empty text, progress is 100 and the overlay has zero height, so nothing is dimmed. With any
 * text, progress stays 0 and the whole view is dimmed under the text. setShowInfo stores the text
 * and asks for a redraw through postInvalidate.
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
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cyvabex.yplay.utils.DensityUtils;

public class BlurImageView extends AppCompatImageView {
    private final static String TAG = BlurImageView.class.getName();
    private Paint paint;
    int offsetX = 0;
    int offsetY = 0;
    Context context = null;
    String showInfo = "";

    public BlurImageView(Context context) {
        super(context);
        paint = new Paint();
    }

    public BlurImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only ever 0 or 100 here, so the overlay either covers the whole view or none of it.
        int progress = 0;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if(TextUtils.isEmpty(showInfo)){
            progress = 100;
        }
        paint.setColor(Color.parseColor("#70000000"));
        // The bottom edge is height minus height times progress over 100. For a height of 200,
        // progress 0 gives 200 (full cover) and progress 100 gives 0 (an empty rectangle).
        canvas.drawRect(0,0,getWidth(),getHeight() - (getHeight() * progress)/100, paint);

        paint.setColor(Color.parseColor("#00000000"));
        // Fully transparent colour, so this rectangle leaves the lower part of the image as drawn.
        canvas.drawRect(0, getHeight() - (getHeight() * progress)/100, getWidth(), getHeight(), paint);

        paint.setTextSize(DensityUtils.sp2px(getContext(), 14));
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStrokeWidth(2);
        Rect bounds = new Rect();
        // 获取文字的起始点和高宽
        paint.getTextBounds(showInfo, 0, showInfo.length(), bounds);
        // Centres the text: for a view 300 wide and text 80 wide, x is 150 − 40 = 110. The
        // baseline sits half the text height below the centre, so the glyphs appear vertically
        // centred.
        canvas.drawText(showInfo, getWidth() / 2 - bounds.width() / 2, getHeight() / 2 + bounds.height() / 2, paint);
    }

    public void setShowInfo(String info) {
        showInfo = info;
        postInvalidate();
    }
}
