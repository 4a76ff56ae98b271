/*
 * Counts down a fixed span on the handler's thread, calling onTick with the time left at each
 * interval and onFinish when the end time passes. start() fixes an end time on the
 * elapsed-realtime clock and sends the first message. Each handled message schedules the next one
 * until time runs out, and cancel() removes the pending one.
 */
package com.cyvabex.yplay.customview;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时器
 */
public abstract class TickCountDown {
    private final long millisInFuture;              //总时间
    private final long countDownInterval;           //间隔时间
    private long stopTimeMillis;                    //停止时间点

    public TickCountDown(long millisInFuture, long countDownInterval){
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final void cancel(){
        handler.removeMessages(1);
    }

    /**
     * @return
     *        当前倒计时器
     */
    public final synchronized TickCountDown start(){
        // A zero or negative span calls onFinish at once, on the caller's thread, without any
        // tick.
        if(millisInFuture <= 0){
            onFinish();
        } else {
            stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(1));
        }
        return this;
    }

    /**
     * @param millisUntilFinished
     *          剩余总时间
     */
    public abstract void onTick(long millisUntilFinished);
    public abstract void onFinish();

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            synchronized(TickCountDown.this){
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
                if(millisLeft <= 0){
                    onFinish();
                }else if(millisLeft < countDownInterval){
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                }else{
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // Time spent in onTick is taken off the next wait. With a 1000ms interval, a
                    // 300ms onTick gives a 700ms delay. A 2300ms onTick gives -1300, which the
                    // loop raises to 700, skipping the missed ticks.
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0){
                        delay += countDownInterval;
                    }
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
}
