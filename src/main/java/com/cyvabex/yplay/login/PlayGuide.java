/*
 * Shows a play guide whose enter button stays disabled through a short countdown, then opens the
 * main activity route when tapped. A Handler created in onCreate reposts itself once a second,
 * decrementing countdown and updating timeView; at zero it restyles and enables rlBtn. onDestroy
 * drops pending messages so the loop ends with the activity.
 */
package com.cyvabex.yplay.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseActivity;

public class PlayGuide extends BaseActivity {

    @BindView(R.id.rl_enter)
    RelativeLayout rlBtn;
    @BindView(R.id.timer)
    TextView timeView;
    @BindView(R.id.arrow)
    ImageView arrowImg;
    @BindView(R.id.start)
    TextView startView;

    private int countdown = 4;
    private static int countdownWhat = 1;
    private Handler countdownHandler;

    @OnClick(R.id.rl_enter)
    public void onNext() {
       ARouter.getInstance().build("/yplay/activity_main").navigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_guide);
        ButterKnife.bind(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.message_title_color));
        // The button stays disabled until the countdown ends, so onNext cannot fire early.
        rlBtn.setEnabled(false);
        countdownHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == countdownWhat){
                    // Removing any queued tick first keeps only one message pending, so the count
                    // never advances twice in a second.
                    if (countdownHandler.hasMessages(countdownWhat)){
                        countdownHandler.removeMessages(countdownWhat);
                    }
                    // Post-decrement shows the old value. Starting at 4, the ticks show (4), (3),
                    // (2), (1); on the (1) tick countdown reaches 0, so the timer is hidden at
                    // once and the button is enabled about three seconds after onCreate.
                    timeView.setText("("+String.valueOf(countdown--)+")");
                    if (countdown == 0){
                        startView.setTextColor(getResources().getColor(R.color.white));
                        timeView.setVisibility(View.GONE);
                        rlBtn.setEnabled(true);
                        arrowImg.setImageResource(R.drawable.guide_start);
                        rlBtn.setBackgroundResource(R.drawable.selector_play_guide_btn_bg);
                    }else{
                        countdownHandler.sendEmptyMessageDelayed(countdownWhat,1000);
                    }
                }
            }
        };
        countdownHandler.sendEmptyMessage(countdownWhat);
    }

    @Override
    protected void onDestroy() {
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
