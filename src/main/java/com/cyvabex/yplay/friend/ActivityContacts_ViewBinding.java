/*
 * Binds the contacts screen's back button, title, list and pull-to-refresh layout into the
 * activity's fields, and sends debounced back-button clicks to its back method. unbind clears them
 * and throws if it is called twice.
 */
package com.cyvabex.yplay.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.cyvabex.yplay.R;

public class ActivityContacts_ViewBinding implements Unbinder {
    private ActivityContacts target;

    /**
     * Holds the clicked view so unbind can remove its listener; the activity's own reference is
     * cleared first.
     */
    private View backView;

    @UiThread
    public ActivityContacts_ViewBinding(final ActivityContacts target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click target, so the view is found once and
        // then cast to ImageButton.
        view = Utils.findRequiredView(source, R.id.layout_title_back2, "field 'layoutTitleBack' and method 'back'");
        target.layoutTitleBack = Utils.castView(view, R.id.layout_title_back2, "field 'layoutTitleBack'", ImageButton.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back(v);
            }
        });

        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title2, "field 'layoutTitle'", TextView.class);
        target.aafdListView = Utils.findRequiredViewAsType(source, R.id.aafd_list_view, "field 'aafdListView'", RecyclerView.class);
        target.aafdPtfRefresh = Utils.findRequiredViewAsType(source, R.id.aafd_ptf_refresh, "field 'aafdPtfRefresh'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityContacts target = this.target;
        // A null target means unbind already ran, so a repeated call throws rather than clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBack = null;
        target.layoutTitle = null;
        target.aafdListView = null;
        target.aafdPtfRefresh = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
