/*
 * Helpers for RxJava chains. One transformer, passed to compose, moves upstream work to the io
 * scheduler and delivery to the Android main thread. One converter ties a subscription to a
 * lifecycle owner through AutoDispose.
 */
package com.cyvabex.yplay.utils;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava的线程切换与生命周期绑定
 */
public class RxUtils {

    private RxUtils() {
    }

    /**
     * 上游在io线程执行，结果在主线程接收
     */
    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn fixes where the source runs wherever it appears in the chain;
                // observeOn switches only the steps after it, so later operators also run on the
                // main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * owner销毁(ON_DESTROY)时自动解除订阅
     */
    public static <T> AutoDisposeConverter<T> bindUntilDestroy(LifecycleOwner owner) {
        // The converter goes into the chain's as(...) call; disposal waits for ON_DESTROY, not for
        // earlier events such as ON_STOP.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY));
    }
}
