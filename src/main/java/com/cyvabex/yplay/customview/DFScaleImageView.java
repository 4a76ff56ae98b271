/*
 * Shows one image that can be pinch-zoomed, zoomed by double tap and dragged, with imageMatrix
 * holding the current scale and offset. The first global layout that finds a drawable centres the
 * image, fits it to the view as minScale, and sets the double-tap and upper limits to 2 and 4
 * times that. Each touch goes first to the GestureDetector (double tap starts a ZoomAnimator, a
 * confirmed single tap calls the listener), then to the ScaleGestureDetector, which calls onScale,
 * and then to the drag handling. After each change, centerImage or clampTranslation removes gaps
 * at the edges before setImageMatrix applies the matrix.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 用来显示一个图片的ImageView，可以支持缩放、拖动(类似微信聊天查看大图效果)
 */

public class DFScaleImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    //第一次是否初始化控件
    private boolean laidOut = false;
    //定义一个矩阵，用来作图像的平移、缩放、翻转等变换
    private Matrix imageMatrix = new Matrix();
    //要实现图像的缩放
    private ScaleGestureDetector scaleDetector;

    //初始化时的缩放比例，如果图片宽或高大于屏幕，此值将小于1
    private float minScale;
    //双击时的缩放比例
    private float midScale;
    //放大的极限
    private float maxScale;

    //记录上一个多点触控的数目
    private int pointerCount;
    //上次触点的x
    private float lastFocusX;
    //上次触点的y
    private float lastFocusY;
    //开始拖动所需的最小移动距离
    private float touchSlop;
    //拖动标记
    private boolean isDragging;
    //是否允许水平方向拖动
    private boolean horizontalDrag;
    //是否允许垂直方向拖动
    private boolean verticalDrag;
    //监听双击
    private GestureDetector gestureDetector;
    //双击时是否正在缩放
    private boolean isAnimating;

    /**
     * Called with a null view rather than this one, so listeners must not rely on the view
     * argument.
     */
    private View.OnClickListener singleTapListener = null;

    public void setSingleTapListener(View.OnClickListener listener) {
        singleTapListener = listener;
    }

    public DFScaleImageView(Context context) {
        this(context, null);
    }

    public DFScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DFScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //将ImageView默认缩放类型设置为ScaleType.MATRIX，这个很重要，不设置对后续的缩放、平移无法生效
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        this.setOnTouchListener(this);
        // Minimum movement, in pixels, before a move counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                //如果正在自动缩放，则双击无效
                if (!isAnimating) {
                    //不断重绘直到达到双击的指定缩放比
                    float x = e.getX();
                    float y = e.getY();
                    //当前缩放比例小于双击缩放比例时放大
                    if (getScale() < midScale) {
                        // Below midScale, a double tap zooms to midScale about the tap point; at
                        // or above it, including after a pinch past midScale, the else branch
                        // zooms back to minScale. Each step is posted 16 ms apart, and isAnimating
                        // makes further double taps ignored until the animation ends.
                        postDelayed(new ZoomAnimator(midScale, x, y), 16);
                        isAnimating = true;
                    } else {
                        //恢复初始值
                        postDelayed(new ZoomAnimator(minScale, x, y), 16);
                        isAnimating = true;
                    }
                }
                // Returning true makes onTouch stop early, so this tap is not also handled as a
                // scale or drag.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onClick(null);
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }


    /**
     * 自动缩放使用的Runnable，通过不断判断当前图片的放大倍数，让图片以1.07f或0.97f的比例不断放大或缩小，
     * 直到达到目标放大比例
     */
    private class ZoomAnimator implements Runnable {
        //目标缩放比例
        private float targetScale;
        //放大的x轴中心
        private float focusX;
        //放大的y轴中心
        private float focusY;
        //判断是要放大还是要缩小
        private float stepFactor;
        /**
         * Per-frame multipliers: zooming in grows the scale by 7 percent each step, zooming out
         * shrinks it by 3 percent.
         */
        private final float zoomInFactor = 1.07f;
        private final float zoomOutFactor = 0.97f;

        public ZoomAnimator(float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;

            // The direction is fixed once, from the scale at the moment the animator is built.
            if (getScale() < targetScale)
                stepFactor = zoomInFactor;

            if (getScale() > targetScale)
                stepFactor = zoomOutFactor;
        }

        @Override
        public void run() {
            //进行缩放
            imageMatrix.postScale(stepFactor, stepFactor, focusX, focusY);
            // Recentres after every step, so zooming about a point near an edge does not leave a
            // gap.
            centerImage();
            setImageMatrix(imageMatrix);

            //通过比较当前的缩放是否小于目标缩放比例，或大于目标缩放比，来决定是否继续下一次重绘
            float currentScale = getScale();
            // Stops at the first step that reaches or passes the target. From 1.0 toward 2.0:
            // 1.07^10 ≈ 1.967 continues, and 1.07^11 ≈ 2.105 stops.
            if ((stepFactor > 1.0f && currentScale < targetScale)
                    || (stepFactor < 1.0f && currentScale > targetScale)) {
                postDelayed(this, 16);
            } else {
                // The last step usually overshoots, so scaling by target over current (2.0 / 2.105
                // ≈ 0.95 in the example above) lands exactly on targetScale before the final
                // recentre.
                isAnimating = false;
                //计算当超出目标放大SCALE时矫正该偏差
                float difScale = targetScale / currentScale;
                //重设缩放比
                imageMatrix.postScale(difScale, difScale, focusX, focusY);
                centerImage();
                setImageMatrix(imageMatrix);
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        // Paired with the removal in onDetachedFromWindow, so layout callbacks stop once the view
        // leaves the window.
        super.onAttachedToWindow();
        //注册全局布局监听
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //移除全局布局监听
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // laidOut is set only after a drawable is found, so each layout pass retries until an
        // image is present, and later passes change nothing.
        if (!laidOut) {
            //获取控件的宽和高
            int width = getWidth();
            int height = getHeight();
            //获取图片的Drawable和宽高
            Drawable drawable = getDrawable();
            if (null == drawable)
                return;
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();

            //调试：
            Log.e("SCALE_IMAGEVIEW", intrinsicWidth + ":intrinsicWidth");
            Log.e("SCALE_IMAGEVIEW", intrinsicHeight + ":intrinsicHeight");

            // Stays 1 when neither single-overflow case matches. For example, a 1080×1920 view
            // with a 2160×1000 image gives 1080 / 2160 = 0.5.
            float scale = 1.0f;

            //图片宽度大于ImageView，图片高度不大于ImageView
            if (width < intrinsicWidth && height >= intrinsicHeight)
                scale = width * 1.0f / intrinsicWidth;

            if (width >= intrinsicWidth && height < intrinsicHeight)
                scale = height * 1.0f / intrinsicHeight;

            //初始化时的缩放
            if ((width < intrinsicWidth && height < intrinsicHeight)
                    || width > intrinsicWidth && height > intrinsicHeight) {
                // When both sides are larger, or both smaller, the smaller ratio makes the whole
                // image fit. A 1000×1000 view with a 500×250 image gives min(2, 4) = 2, so small
                // images are enlarged to fit.
                minScale = Math.min(width * 1.0f / intrinsicWidth, height * 1.0f / intrinsicHeight);
            } else {
                minScale = scale;
            }

            //双击的缩放值设定为初始值的2倍
            midScale = minScale * 2.0f;
            //缩放的极限设定为初始值的4倍
            maxScale = minScale * 4.0f;

            //计算平移
            int dx = (width / 2 - intrinsicWidth / 2);
            int dy = (height / 2 - intrinsicHeight / 2);
            // Moves the image centre onto the view centre first, then scales about the view
            // centre, so the image stays centred. For a 1080-wide view and 2160-wide image: dx =
            // 540 − 1080 = −540, then scaling 0.5 about 540 puts the left edge at 0.
            imageMatrix.postTranslate(dx, dy);
            imageMatrix.postScale(minScale, minScale, width / 2, height / 2);
            setImageMatrix(imageMatrix);
            laidOut = true;
        }
    }

    /**
     * 根据imageMatrix计算当前的放大比例
     * MSCALE_X为x方向的放大比
     */
    public float getScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // Reads only the x scale. Every postScale in this view uses the same factor on both axes,
        // so it equals the y scale.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 对缩放比例的取值处理
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();

        // Each factor is relative to the previous scale event. Zooming is allowed only toward a
        // limit, and a factor that would cross a limit is cut to land on it: at scale 3.8 with max
        // 4.0, a factor of 1.1 becomes 4.0 / 3.8 ≈ 1.053.
        float scaleFactor = detector.getScaleFactor();
        Log.e("ScaleGestrueDetector", "scaleFactor:" + scaleFactor);
        if (getDrawable() == null)
            return true;

        //阻止缩放过小来保护ImageView
        if ((scale < maxScale && scaleFactor > 1.0f)
                || (scale > minScale && scaleFactor < 1.0f)) {

            //缩放比例如果已经大于预定的最大比例则直接置为最大值
            if (scale * scaleFactor > maxScale)
                scaleFactor = maxScale / scale;
            //缩放比例如果已经小于最小的缩放比例则置为最小值
            if (scale * scaleFactor < minScale)
                scaleFactor = minScale / scale;

            //进行缩放，以focusX、focusY为放大中心
            imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(),
                    detector.getFocusY());
            centerImage();
            setImageMatrix(imageMatrix);
        }
        // Returning true marks each event as handled, so the detector measures the next factor
        // from this event.
        return true;
    }

    /**
     * 获取图片经矩阵变换后的矩形
     */
    private RectF getMatrixRectF() {
        // Without a drawable, this returns an empty rectangle at the origin.
        Matrix matrix = imageMatrix;
        RectF rectF = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            //原始宽高
            rectF.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            //缩放后的宽高
            matrix.mapRect(rectF);
            //此处的left，top等是相对于ImageView的坐标，若left>0，则左边缘出现了空白
        }
        return rectF;
    }

    /**
     * 移动图片，包括边界矫正
     */
    private void centerImage() {
        float deltaX = 0.0f;
        float deltaY = 0.0f;

        //获取当前图片的宽高
        RectF rectF = getMatrixRectF();

        int width = getWidth();
        int height = getHeight();

        Log.i("top", "top:" + rectF.top);
        Log.i("left", "left:" + rectF.left);
        Log.i("right", "right:" + rectF.right);
        Log.i("bottom", "bottom:" + rectF.bottom);

        //如果宽大于屏幕，则控制水平平移
        if (rectF.width() >= width) {
            // When the image is at least as wide as the view, only a gapped edge is pulled back:
            // left > 0 moves left to 0, and right < width moves right out to the view edge.
            deltaX = 0.0f;
            if (rectF.left > 0)
                deltaX = -rectF.left;
            if (rectF.right < width)
                deltaX = width - rectF.right;
        }
        //如果高大于屏幕，则控制垂直平移
        if (rectF.height() >= height) {
            deltaY = 0.0f;
            if (rectF.top > 0)
                deltaY = -rectF.top;
            if (rectF.bottom < height)
                deltaY = height - rectF.bottom;
        }

        //如果宽或高小于屏幕，则让其居中显示
        if (rectF.width() < width)
            deltaX = width / 2 - rectF.right + rectF.width() / 2.0f;
        // Smaller dimensions are centred. For a view 1000 wide and an image spanning 100 to 500:
        // deltaX = 500 − 500 + 200 = 200, which moves it to 300–700 with equal margins.
        if (rectF.height() < height)
            deltaY = height / 2 - rectF.bottom + rectF.height() / 2.0f;

        // Both axis corrections are applied in a single translation.
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        Log.e("ScaleGestrueDetector", "onScaleBegin");
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        Log.e("ScaleGestrueDetector", "onScaleEnd");
    }


    /**
     * 图片拖拽的具体实现
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // 双击事件
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        //传入事件进行缩放事件的匹配
        scaleDetector.onTouchEvent(event);

        //x方向上的偏移
        float dx = 0.0f;
        //y方向上的偏移
        float dy = 0.0f;

        float x = 0.0f;
        float y = 0.0f;
        //触点数目
        int pointerCount = event.getPointerCount();
        Log.i("pointerCount", "pointerCount:" + pointerCount);
        //计算多个触点时的中心位置
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // The focus is the average of all pointers; two fingers at x 100 and 300 give 200.
        x = x / pointerCount;
        y = y / pointerCount;

        //如果当前触点的个数和上次监听到的个数不一样，则重新初始化，并将触点个数记录为当前触点个数
        if (DFScaleImageView.this.pointerCount != pointerCount) {
            isDragging = false;
            lastFocusX = x;
            lastFocusY = y;
        }
        DFScaleImageView.this.pointerCount = pointerCount;

        //获取缩放后的图片宽高
        RectF rectF = getMatrixRectF();

        // getAction keeps the pointer-index bits, so secondary pointer down and up events fall to
        // the default branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Inside a ViewPager, an enlarged image keeps the touch from the pager so it can
                // be dragged. The 0.01 tolerance absorbs float rounding, so an exactly fitted
                // image still lets the pager swipe.
                if (getParent() instanceof ViewPager) {
                    //如果当前图片的宽或高超过控件的宽高，则请求父控件不拦截触摸事件，以便拖动图片
                    if (rectF.width() - getWidth() > 0.01 || rectF.height() - getHeight() > 0.01) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Every event has at least one pointer, so setting 0 forces the next gesture to
                // reset its baseline.
                DFScaleImageView.this.pointerCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (getParent() instanceof ViewPager) {
                    //如果当前图片的宽或高超过控件的宽高，则请求父控件不拦截触摸事件，以便拖动图片
                    if (rectF.width() - getWidth() > 0.01 || rectF.height() - getHeight() > 0.01) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                //xy方向的偏移量
                dx = x - lastFocusX;
                dy = y - lastFocusY;

                // dx and dy are measured from the previous move event, because lastFocus is
                // updated on every move, not from the down point.
                if (!isDragging) {
                    //移动距离超过touchSlop才开始拖动
                    isDragging = exceedsTouchSlop(dx, dy);
                }
                if (isDragging && getDrawable() != null) {
                    // Locks each axis on which the image is smaller than the view;
                    // clampTranslation then corrects only the unlocked axes.
                    horizontalDrag = verticalDrag = true;
                    //如果图片宽度小于屏幕，则禁止水平方向移动
                    if (rectF.width() < getWidth()) {
                        horizontalDrag = false;
                        dx = 0;
                    }
                    //如果图片高度小于屏幕，则禁止垂直方向移动
                    if (rectF.height() < getHeight()) {
                        verticalDrag = false;
                        dy = 0;
                    }
                    imageMatrix.postTranslate(dx, dy);
                    clampTranslation();
                    setImageMatrix(imageMatrix);
                }
                lastFocusX = x;
                lastFocusY = y;
                break;
            default:
                break;
        }
        // Returns true on every path, so this view consumes all its touches.
        return true;
    }

    /**
     * 图片拖拽时边界矫正
     */
    private void clampTranslation() {
        //获取缩放后的图片宽高
        RectF rectF = getMatrixRectF();

        int width = getWidth();
        int height = getHeight();

        // Stays 0 on a locked axis. When both edge checks on one axis hold, the later assignment
        // wins.
        float dx = 0.0f;
        float dy = 0.0f;

        //如果矩形顶部超出边框，则进行垂直矫正
        if (rectF.top > 0 && verticalDrag)
            dy = -rectF.top;
        //如果矩形底部超出边框，则进行垂直矫正
        if (rectF.bottom < height && verticalDrag)
            dy = height - rectF.bottom;
        //如果矩形左侧超出边框，则进行水平矫正
        if (rectF.left > 0 && horizontalDrag)
            dx = -rectF.left;
        //如果矩形右侧超出边框，则进行水平矫正
        if (rectF.right < width && horizontalDrag)
            dx = width - rectF.right;

        imageMatrix.postTranslate(dx, dy);
    }


    /**
     * 判断偏移距离是否超过touchSlop
     */
    private boolean exceedsTouchSlop(float dx, float dy) {
        // Euclidean distance; dx 3 and dy 4 give 5.
        double moveVelocity = Math.sqrt(dx * dx + dy * dy);
        //如果移动距离大于touchSlop，则进行拖动
        return moveVelocity > touchSlop;
    }

}
