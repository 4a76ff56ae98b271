/*
 * Gives activities a shared setup sequence: onCreate calls beforeCreate before the platform's
 * onCreate, then sets the layout from getLayoutId, binds ButterKnife views, creates the
 * ImmersionBar and finally calls initViews. Because of this order, initViews can use both the
 * bound views and immersionBar. A down touch outside the focused edit field hides the soft
 * keyboard unless that is turned off, and onDestroy unbinds the views and destroys the bar.
 */
package com.cyvabex.yplay.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.uber.autodispose.AutoDisposeConverter;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.KeyboardUtils;
import com.cyvabex.yplay.utils.RxUtils;

/**
 * Activity基类
 */
public abstract class BaseNewActivity extends AppCompatActivity {

    public final String className = getClass().getName();

    Unbinder butterKnifeUnbinder;

    public ImmersionBar immersionBar; // 沉浸式管理对象

    private boolean keyboardHideEnabled = true; // 是否开启点击自动隐藏键盘

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and before any content view exists, so subclasses can do
        // setup here that must come ahead of the window being created.
        beforeCreate();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because ButterKnife looks up views in the layout
        // that was just set.
        butterKnifeUnbinder = ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        initViews();
    }

    /**
     * 初始化方法，onCreate前执行
     */
    public void beforeCreate() {

    }

    /**
     * Passing false stops the keyboard-hiding check in dispatchTouchEvent for this activity.
     */
    public void setKeyboardHideEnabled(boolean keyboardHideEnabled) {
        this.keyboardHideEnabled = keyboardHideEnabled;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    /**
     * 点击空白自动隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (keyboardHideEnabled && event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (AndroidUtils.isTouchOutsideEditText(v, event)) {
                //隐藏键盘
                KeyboardUtils.hideKeyboardFromView(this, v);
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 集成了生命周期的自动disposable
     */
    protected <T> AutoDisposeConverter<T> autoDisposable() {
        // Subscriptions converted with this are tied to this activity through
        // RxUtils.bindUntilDestroy.
        return RxUtils.bindUntilDestroy(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (butterKnifeUnbinder != null)
            butterKnifeUnbinder.unbind();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

}
