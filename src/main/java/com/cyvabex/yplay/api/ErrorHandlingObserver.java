/*
 * Adapts an RxJava Observer so subclasses implement only handleError: subscription, items and
 * completion are ignored here, and every error is converted to an ErrorHandler.ApiException before
 * it reaches that one callback.
 */
package com.cyvabex.yplay.api;

import com.cyvabex.yplay.utils.ErrorHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ErrorHandlingObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // Exceptions go through ErrorHandler's own mapping; any other Throwable, such as an Error,
        // is wrapped directly.
        if (e instanceof Exception) {
            handleError(ErrorHandler.toApiException(e));
        } else {
            // non-exception throwables are reported with error code 1000
            handleError(new ErrorHandler.ApiException(e, 1000));
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void handleError(final ErrorHandler.ApiException error);
}
