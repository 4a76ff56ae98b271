package com.cyvabex.yplay.http;

/**
 * Hooks of one form POST sent by {@link HttpClient}, all on the main thread: onStart, then onSuccess
 * with the response body, or onFailure()/onError() when the request fails, or
 * onNoNetwork()/onNetworkError()/onNoInternet() when there is no network; onFinish last.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(String response);

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onProgress(int progress) {
    }

    public void onTimeout() {
    }

    public void onFailure() {
    }

    public void onFailure(int code) {
    }

    public void onError() {
    }

    public void onError(int code) {
    }

    public void onNetworkError() {
    }

    public void onNoNetwork() {
    }

    public void onNoInternet() {
    }

    public void onVerFailed(int code) {
    }

    public void onStateChanged(int state) {
    }
}
