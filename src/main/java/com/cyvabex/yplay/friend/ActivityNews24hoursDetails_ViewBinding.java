/*
 * Binds the 24-hour stories screen's title, refresh layout, list and empty view into the
 * activity's fields, and sends debounced back-button taps to onBack. The back button is only a
 * click target here and is not stored in the activity. unbind clears the fields and the listener,
 * and throws if called twice.
 */
package com.cyvabex.yplay.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.cyvabex.yplay.R;

public class ActivityNews24hoursDetails_ViewBinding implements Unbinder {
    private ActivityNews24hoursDetails target;

    /**
     * The back button's only reference, kept so unbind can remove its click listener.
     */
    private View backView;

    @UiThread
    public ActivityNews24hoursDetails_ViewBinding(final ActivityNews24hoursDetails target, View source) {
        this.target = target;

        View view;
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title2, "field 'layoutTitle'", TextView.class);
        target.ffPtfRefreshLayout = Utils.findRequiredViewAsType(source, R.id.aafd_ptf_refresh, "field 'ffPtfRefreshLayout'", PullToRefreshLayout.class);
        target.newsRecyclerView = Utils.findRequiredViewAsType(source, R.id.aafd_list_view, "field 'newsRecyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyview, "field 'emptyView'");
        // The description names just the method, since no field receives this view.
        view = Utils.findRequiredView(source, R.id.layout_title_back2, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityNews24hoursDetails target = this.target;
        // Null here means bindings were already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitle = null;
        target.ffPtfRefreshLayout = null;
        target.newsRecyclerView = null;
        target.emptyView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
