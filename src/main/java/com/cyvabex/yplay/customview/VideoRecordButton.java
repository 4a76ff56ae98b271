/*
 * Draws a record button as a translucent white disc, a white wedge that sweeps around as recording
 * progresses, and a red center circle on top. startRecording enlarges the center by 5dp and
 * animates progress from 0 to 100 over ten seconds. stopRecording shrinks the center back and
 * cancels a running animation, which clears the wedge. The listener hears of the animation's end,
 * which Android's animator also reports after a cancel. Sizes are fixed in dp and drawn from the
 * view's top-left corner rather than from its measured size.
 */
package com.cyvabex.yplay.customview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyvabex.yplay.utils.DensityUtils;

public class VideoRecordButton extends View {

    /**
     * Radii in pixels, derived in init from the sizes; innerRadius also grows by 5dp while
     * recording.
     */
    private int innerRadius;
    private int outerRadius;
    /**
     * Sizes are in dp until init converts them to pixels.
     */
    private int outerSize = 80;
    private int innerSize = 46;

    private int centerColor = 0xFFFF0000;
    private int ringColor = 0xFFFFFFFF;
    private Paint centerPaint;    //中心画笔
    private Paint ringPaint;  //外圈画笔
    private Paint progressPaint;

    private ValueAnimator animator;
    private float progress;
    private AnimCompleteListener listener;

    public VideoRecordButton(Context context) {
        super(context);
        init(context);
    }

    public VideoRecordButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoRecordButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){

        centerPaint = new Paint();
        centerPaint.setColor(centerColor);
        centerPaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);
        // Alpha 80 out of 255 makes the outer disc mostly transparent.
        ringPaint.setAlpha(80);

        progressPaint = new Paint();
        progressPaint.setColor(ringColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setAlpha(200);

        innerSize = DensityUtils.dip2px(context, innerSize);
        outerSize = DensityUtils.dip2px(context, outerSize);

        innerRadius = innerSize / 2;
        outerRadius = outerSize / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //先画外圈
        canvas.drawCircle(outerSize/2,outerSize/2,outerRadius,ringPaint);
        //再画中间进度条
        RectF rectF = new RectF(0, 0, outerSize, outerSize);
        // The sweep starts at 12 o'clock; progress 50 covers 180 degrees as a filled wedge, and
        // the center circle then covers its middle.
        canvas.drawArc(rectF, -90,progress/100f*360f,true,progressPaint);
        //再画里面圆
        canvas.drawCircle(outerSize/2,outerSize/2,innerRadius,centerPaint);
        super.onDraw(canvas);
    }

    public void startRecording() {
        // Each start grows the center by 5dp and each stop shrinks it, so starts and stops must
        // come in pairs or the radius drifts.
        innerRadius += DensityUtils.dip2px(getContext(), 5);
        // A new animator is made on every start; 0 to 100 linearly over 10 seconds is 10 progress
        // units per second.
        animator = ValueAnimator.ofFloat(0, 100);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(10 * 1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(listener != null)
                    listener.onAnimationComplete();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled run clears the wedge, and Android's animator calls onAnimationEnd
                // after this, so the listener is called too.
                progress = 0;
                postInvalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    public void stopRecording(){
        innerRadius -= DensityUtils.dip2px(getContext(), 5);
        // Only a running animator is cancelled; after a finished run nothing resets progress here,
        // so the wedge stays full.
        if(animator != null && animator.isRunning()){
            animator.cancel();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnAnimCompleteListener(AnimCompleteListener listener){
        this.listener = listener;
    }

    public interface AnimCompleteListener {
        void onAnimationComplete();
    }
}
