/*
 * Inflates getLayoutId, binds ButterKnife views, calls initData, and unbinds in onDestroyView. It
 * folds the ViewPager hint, show/hide and resume/pause into one visible flag and calls
 * onVisibilityChanged only when that flag flips. mContext is set in onAttach, before onCreateView,
 * so initData can use it.
 */
package com.cyvabex.yplay.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    public final String className = getClass().getName();

    protected Context mContext;

    Unbinder butterKnifeUnbinder;

    private boolean visible; // 上次通知的可见状态
    /**
     * Cleared on the first true visibility, so firstTime is true at most once per fragment
     * instance.
     */
    private boolean firstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData runs after ButterKnife.bind, so the bound views are already filled.
        View view = inflater.inflate(getLayoutId(), container, false);
        butterKnifeUnbinder = ButterKnife.bind(this, view);
        initData(savedInstanceState);
        return view;
    }

    public abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 对用户可见状态改变时调用（ViewPager切换、show/hide、页面前后台）
     *
     * @param visible   是否可见
     * @param firstTime 是否第一次可见
     */
    public void onVisibilityChanged(boolean visible, boolean firstTime) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored; onResume later reads it through
        // getUserVisibleHint.
        if (isResumed())
            dispatchVisibility(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed())
            dispatchVisibility(!hidden && getUserVisibleHint());
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisibility(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always reports hidden, so a page going to the background gets visible false
        // once.
        dispatchVisibility(false);
    }

    /**
     * 只在状态真正改变时通知
     */
    private void dispatchVisibility(boolean visible) {
        // visible starts false, so a pause before any resume sends nothing. Example: resume with
        // hint true sends (true, true); pause sends (false, false); the next resume sends (true,
        // false).
        if (this.visible == visible)
            return;
        this.visible = visible;
        boolean firstTime = visible && firstVisible;
        if (visible)
            firstVisible = false;
        onVisibilityChanged(visible, firstTime);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never ran for this fragment.
        if (butterKnifeUnbinder != null)
            butterKnifeUnbinder.unbind();
    }
}
