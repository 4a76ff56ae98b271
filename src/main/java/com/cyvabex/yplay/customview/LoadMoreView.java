package com.cyvabex.yplay.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer of a pull-to-refresh list: a spinner with "loading", or a note that nothing more is left.
 */
public class LoadMoreView extends LinearLayout {

    private ProgressBar progressBar;
    private TextView textView;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        textView.setText("正在加载...");
        addView(textView);
    }

    /**
     * Switches the footer to its end state once the last page has been loaded.
     */
    public void showNoMoreData() {
        progressBar.setVisibility(View.GONE);
        textView.setText("没有更多数据了");
    }
}
