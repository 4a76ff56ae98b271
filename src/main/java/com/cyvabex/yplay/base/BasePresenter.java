/*
 * Gives presenters empty handlers for every lifecycle callback in IPersenter, so subclasses
 * override only the ones they need. It stores the owner passed to onCreate and clears it in
 * onDestroy, so the presenter keeps no reference to the owner once it is destroyed. bindLifecycle
 * returns an RxUtils converter tied to the given owner.
 */
package com.cyvabex.yplay.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import com.uber.autodispose.AutoDisposeConverter;
import com.cyvabex.yplay.utils.RxUtils;

/**
 * 带有lifecycle生命周期的IPresenter类
 */

public abstract class BasePresenter implements IPersenter {

    public final String className = getClass().getName();

    private LifecycleOwner lifecycleOwner;

    /**
     * Rejects a null owner with an explicit message before RxUtils receives it.
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner) {
        if (owner == null)
            throw new NullPointerException("lifeCycleOwner == null");
        return RxUtils.bindUntilDestroy(owner);
    }

    /**
     * Starts the presenter's work with the arguments the view hands over; presenters that load
     * data override it.
     */
    public void start(Object... objects) {

    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Set here and cleared in onDestroy; subclasses overriding these two should call super to
        // keep this.
        lifecycleOwner = owner;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        lifecycleOwner = null;
    }

    @Override
    public void onLifecycleChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {

    }

}
