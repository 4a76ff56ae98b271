/*
 * Draws an ImageView's drawable clipped to a rounded rectangle that covers the whole measured
 * view. Corner radii and maximum size come from RoundImageView styled attributes, read by index
 * with dp-converted defaults. onMeasure stores the view bounds, and onDraw rebuilds the clip path
 * from them on every frame before it draws the drawable through the image matrix.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.cyvabex.yplay.R;

/**
 * 把imageview改造成圆角矩形
 */
public class RoundImageView2 extends AppCompatImageView{
    // 默认圆角大小
    private final int defaultRadius = 10;
    //圆角大小
    private int radiusX;
    private int radiusY;
    //最大宽高
    private int maxWidth;
    private int maxHeight;

    private RectF bounds = new RectF();

    //绘图路径
    private Path clipPath = new Path();

    public RoundImageView2(Context context) {
        super(context);
        init();
    }

    public RoundImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        // The indices used below are positions in the RoundImageView styleable array. Each default
        // goes through applyDimension, so 10dp becomes 30px on a screen of density 3.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RoundImageView, defStyle, 0);

        // 默认圆角为10dp，属性按下标读取
        radiusX = a.getDimensionPixelSize(2,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        defaultRadius, getResources().getDisplayMetrics()));
        radiusY = a.getDimensionPixelSize(3,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        defaultRadius, getResources().getDisplayMetrics()));

        // Maximum width and height default to 320dp each, which is 960px at density 3.
        maxWidth = a.getDimensionPixelSize(1,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        320, getResources().getDisplayMetrics()));
        maxHeight = a.getDimensionPixelSize(0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        320, getResources().getDisplayMetrics()));

        // The TypedArray goes back to the pool here, so it must come after every read above.
        a.recycle();
    }

    private void init(){

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The image view does the measuring; only the resulting size is used.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The clip rectangle spans the whole view, from the origin to the measured width and
        // height.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Returns before any drawing, so a missing drawable or one with no intrinsic size leaves
        // the view showing nothing.
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }

        //先保存画布，绘制完成后恢复
        canvas.save();

        //重置路径
        clipPath.reset();
        //清理画布
        canvas.clipPath(clipPath);

        //重新绘制路径
        clipPath.addRoundRect(bounds, radiusX, radiusY, Path.Direction.CCW);

        //绘制路径
        canvas.clipPath(clipPath, Region.Op.REPLACE);

        // At this point the canvas is clipped to bounds with radiusX and radiusY corners. The
        // image matrix, which holds the scaling and translation for the scale type, is applied
        // inside that clip, so the picture is cut at the corners while the clip itself stays in
        // view coordinates.
        Matrix matrix = getImageMatrix();
        if (null != matrix) {
            canvas.concat(matrix);
        }
        drawable.draw(canvas);

        // Restoring drops both the clip and the matrix, bringing back the state saved before
        // clipping.
        canvas.restore();
    }
}
