/*
 * Static entry points that hand a Glide request manager to callers for a Context,
 * FragmentActivity, support Fragment or View. Each overload delegates to the matching Glide.with
 * overload and casts the result to GlideRequestManager.
 */
package com.cyvabex.yplay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * 专门来实现 Glide 用户调用 with() 的方法
 */

public final class GlideHelper {

    @NonNull
    public static GlideRequestManager with(@NonNull Context context) {
        // The cast succeeds only when Glide's runtime request manager is a GlideRequestManager;
        // any other type throws ClassCastException here, and the other overloads behave the same
        // way.
        return (GlideRequestManager)Glide.with(context);
    }

    @NonNull
    public static GlideRequestManager with(@NonNull FragmentActivity activity) {
        return (GlideRequestManager)Glide.with(activity);
    }

    @NonNull
    public static GlideRequestManager with(@NonNull Fragment fragment) {
        return (GlideRequestManager)Glide.with(fragment);
    }

    @NonNull
    public static GlideRequestManager with(@NonNull View view) {
        return (GlideRequestManager)Glide.with(view);
    }

}
