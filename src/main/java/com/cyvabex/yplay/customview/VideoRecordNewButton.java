/*
 * Draws a record button whose look depends on state. The idle look is three nested circles. The
 * recording look is a translucent disc with a white progress ring around its rim, an orange hint
 * arc over its first 50 degrees and a smaller center circle. startRecording animates progress from
 * 0 to 100 over fifteen seconds and switches to the recording look when the animation starts.
 * Cancelling through stopRecording calls reset, which returns to idle with no progress. The view
 * always measures to the recording diameter, and every shape is centered in that square.
 */
package com.cyvabex.yplay.customview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyvabex.yplay.utils.DensityUtils;

public class VideoRecordNewButton extends View {
    private static final String TAG = VideoRecordNewButton.class.getName();

    /**
     * Center of the recordSize square that onMeasure reports, shared by all circles and arcs.
     */
    private int centerX, centerY;
    /**
     * Diameters and stroke width are in dp until init converts them to pixels.
     */
    private int outerSize = 74;
    private int middleSize = 72;
    private int innerSize = 65;
    private int recordSize = 110;
    private int recordInnerSize = 50;
    private int strokeWidth = 4;

    private int outerColor = Color.parseColor("#99a6a3a3");
    private int middleColor = Color.parseColor("#ffffff");
    private int innerColor = Color.parseColor("#ffe100");
    private int progressBgColor = Color.parseColor("#66ffffff");
    private int hintColor = Color.parseColor("#FF6E3D");

    private Paint centerPaint;    //中心画笔
    private Paint outerPaint;
    private Paint middlePaint;
    private Paint progressPaint;
    private Paint hintPaint;
    private Paint progressBgPaint;

    private ValueAnimator animator;
    private float progress;
    private AnimCompleteListener listener;
    /**
     * 0 is idle and 1 is recording, set when the animation starts; 2 draws the same as 0.
     */
    private int state;

    public VideoRecordNewButton(Context context) {
        super(context);
        init(context);
    }

    public VideoRecordNewButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoRecordNewButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        innerSize = DensityUtils.dip2px(context, innerSize);
        middleSize = DensityUtils.dip2px(context, middleSize);
        outerSize = DensityUtils.dip2px(context, outerSize);
        recordInnerSize = DensityUtils.dip2px(context, recordInnerSize);
        recordSize = DensityUtils.dip2px(context, recordSize);
        strokeWidth = DensityUtils.dip2px(context, strokeWidth);

        centerX = recordSize/2;
        centerY = recordSize/2;

        centerPaint = new Paint();
        centerPaint.setColor(innerColor);
        centerPaint.setAntiAlias(true);

        outerPaint = new Paint();
        outerPaint.setColor(outerColor);
        outerPaint.setAntiAlias(true);

        middlePaint = new Paint();
        middlePaint.setColor(middleColor);
        middlePaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(middleColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        hintPaint = new Paint();
        hintPaint.setColor(hintColor);
        hintPaint.setAntiAlias(true);
        hintPaint.setStyle(Paint.Style.STROKE);
        hintPaint.setStrokeWidth(strokeWidth);
        hintPaint.setStrokeJoin(Paint.Join.ROUND);
        hintPaint.setStrokeCap(Paint.Cap.ROUND);

        progressBgPaint = new Paint();
        progressBgPaint.setColor(progressBgColor);
        progressBgPaint.setAntiAlias(true);

        state = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (state){
            case 0:
                drawIdle(canvas);
                break;
            case 1:
                drawRecording(canvas);
                break;
            case 2:
                drawIdle(canvas);
                break;

        }
        super.onDraw(canvas);
    }

    private void drawIdle(Canvas canvas){
        //最外圈
        canvas.drawCircle(centerX, centerY, outerSize/2, outerPaint);
        //中圈
        canvas.drawCircle(centerX, centerY, middleSize/2, middlePaint);
        //中心圆
        canvas.drawCircle(centerX, centerY, innerSize/2, centerPaint);
    }

    private void drawRecording(Canvas canvas){
        //半透明背景圈
        canvas.drawCircle(centerX, centerY, recordSize/2, progressBgPaint);
        //先画橙色提示边圈
        if((progress / 100f) * 360f <= 50f) {
            // Inset by half the stroke so the stroked arc stays inside the square; with recordSize
            // 330px and a 12px stroke, the oval runs from 6 to 324.
            RectF rectInner = new RectF(0 + centerX - recordSize / 2 + strokeWidth / 2,
                    0 + centerY - recordSize / 2 + strokeWidth / 2,
                    -strokeWidth / 2 + centerX + recordSize / 2,
                    -strokeWidth / 2 + centerY + recordSize / 2);
            // A fixed 50 degree arc from 12 o'clock, drawn under the progress arc, which then
            // covers it as it grows.
            canvas.drawArc(rectInner, -90, 50, false, hintPaint);
        }
        //再画白色进度条
        RectF rectF = new RectF(0 + centerX-recordSize/2 + strokeWidth / 2,
                0 + centerY-recordSize/2 + strokeWidth / 2,
                -strokeWidth / 2 + centerX+ recordSize/2,
                -strokeWidth / 2 + centerY+ recordSize/2);
        // Drawn stroked and without the center, so only the rim fills; progress 50 gives a half
        // ring.
        canvas.drawArc(rectF, -90, progress / 100f * 360f, false, progressPaint);
        //中心圆
        canvas.drawCircle(centerX, centerY, recordInnerSize/2, centerPaint);
    }

    public void reset(){
        progress = 0f;
        state = 0;
        // postInvalidate lets reset be called from any thread.
        postInvalidate();
    }

    public void startRecording() {
        animator = ValueAnimator.ofFloat(0, 100);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(15 * 1000);
        animator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            postInvalidate();
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The recording look appears only once the animator actually starts, not at the
                // call to startRecording.
                state = 1;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android's animator also calls this after a cancel, so the listener runs after
                // reset as well as at the end of a full run.
                if(listener != null)
                    listener.onAnimationComplete();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling returns the button to idle and clears the progress.
                reset();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    public void stopRecording(){
        // A finished animation is left alone, so after a full run the recording look stays until
        // reset is called.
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
        // Ignores the parent's measure specs, so the view is always a recordSize square; 110dp is
        // 330px at density 3.
        setMeasuredDimension(recordSize, recordSize);
    }

    public void setOnAnimCompleteListener(AnimCompleteListener listener){
        this.listener = listener;
    }

    public interface AnimCompleteListener {
        void onAnimationComplete();
    }
}
