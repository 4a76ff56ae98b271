/*
 * Binds SearchActivity's view fields and click handlers to the views of an inflated layout, and
 * undoes that in unbind. The constructor looks up each id in source, assigns the matching field on
 * target, and attaches click listeners to the empty layout and the cancel button. unbind may run
 * once; it clears those fields and listeners.
 */
package com.cyvabex.yplay.main.schoolwall.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind, and unbind uses it to detect a second call.
     */
    private SearchActivity target;

    /**
     * Both views are kept so unbind can detach their click listeners without looking them up
     * again.
     */
    private View emptyView;
    private View cancelView;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw when the id is absent from source, and the quoted text
        // names the field or method in that error message.
        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
        target.mInitView = Utils.findRequiredView(source, R.id.layout_init, "field 'mInitView'");
        view = Utils.findRequiredView(source, R.id.layout_empty, "field 'mEmptyView' and method 'onClickEmpty'");
        target.mEmptyView = view;
        emptyView = view;
        // DebouncingOnClickListener forwards a click to doClick and drops further clicks that
        // follow it too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEmpty(clicked);
            }
        });
        target.mLayoutFriend = Utils.findRequiredView(source, R.id.layout_friend, "field 'mLayoutFriend'");
        target.mLayoutLabel = Utils.findRequiredView(source, R.id.layout_label, "field 'mLayoutLabel'");
        target.mLayoutQuestion = Utils.findRequiredView(source, R.id.layout_question, "field 'mLayoutQuestion'");
        target.mRecyclerViewLabel = Utils.findRequiredViewAsType(source, R.id.recycler_view_label, "field 'mRecyclerViewLabel'", RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRecyclerFriend = Utils.findRequiredViewAsType(source, R.id.recycler_view_friends, "field 'mRecyclerFriend'", RecyclerView.class);
        // The cancel view is not stored on the activity; it only carries the back() listener.
        view = Utils.findRequiredView(source, R.id.txt_btn_cancel, "method 'back'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind hits the exception above instead of clearing again.
        this.target = null;

        target.mEdtSearch = null;
        target.mInitView = null;
        target.mEmptyView = null;
        target.mLayoutFriend = null;
        target.mLayoutLabel = null;
        target.mLayoutQuestion = null;
        target.mRecyclerViewLabel = null;
        target.mRecyclerView = null;
        target.mRecyclerFriend = null;

        emptyView.setOnClickListener(null);
        emptyView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
