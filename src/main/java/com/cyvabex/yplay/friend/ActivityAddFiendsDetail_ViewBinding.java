/*
 * Binds the add-friends detail screen's views into its activity. The constructor looks up the back
 * button, title, list, pull-to-refresh layout and empty view in the source view and stores them in
 * the activity's fields. Back-button clicks go to the activity's back method through a debouncing
 * listener. unbind may succeed only once; it clears those fields and the listener so the activity
 * no longer holds the views.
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

public class ActivityAddFiendsDetail_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also uses null here as the sign that bindings are already
     * cleared.
     */
    private ActivityAddFiendsDetail target;

    /**
     * Kept apart from the activity's field so unbind can still detach the click listener after
     * clearing that field.
     */
    private View backView;

    @UiThread
    public ActivityAddFiendsDetail_ViewBinding(final ActivityAddFiendsDetail target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description string only
        // feeds that error message.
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
        target.emptyView = Utils.findRequiredView(source, R.id.emptyview, "field 'emptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityAddFiendsDetail target = this.target;
        // A second unbind fails fast here instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBack = null;
        target.layoutTitle = null;
        target.aafdListView = null;
        target.aafdPtfRefresh = null;
        target.emptyView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
