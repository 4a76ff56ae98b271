/*
 * Connects SetExpLabelActivity's fields and click handlers to the views under a given root, and
 * later releases them. The constructor looks up each required view by id, casts it where the field
 * is a TextView, RecyclerView or EditText, and attaches debounced listeners that call
 * onClickCancelSearch, onClickAddLabel, onClickBack and onClickConfirm. The four clickable views
 * are kept in fields so unbind can detach their listeners after clearing the activity's fields.
 */
package com.cyvabex.yplay.main.schoolwall.label;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class SetExpLabelActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; unbind uses null here to detect a second call.
     */
    private SetExpLabelActivity target;

    private View cancelSearchView;

    private View addLabelView;

    private View backView;

    private View confirmView;

    @UiThread
    public SetExpLabelActivity_ViewBinding(final SetExpLabelActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field name when the id is missing, so every
        // id here must exist in the activity's layout.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
        // One view serves as both the mCancelView field and the cancel-search click target.
        view = Utils.findRequiredView(source, R.id.txt_btn_cancel, "field 'mCancelView' and method 'onClickCancelSearch'");
        target.mCancelView = view;
        cancelSearchView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, in addition to
        // the ClickThrottle check inside the handlers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancelSearch(p0);
            }
        });
        target.mTxtLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'mTxtLabel'", TextView.class);
        target.mLayoutPrompt = Utils.findRequiredView(source, R.id.layout_prompt, "field 'mLayoutPrompt'");
        target.mTxtEmptyPrompt = Utils.findRequiredViewAsType(source, R.id.text_search_prompt, "field 'mTxtEmptyPrompt'", TextView.class);
        target.mLayoutAddLabel = Utils.findRequiredView(source, R.id.layout_add_label, "field 'mLayoutAddLabel'");
        // Found once as a plain View for the listener, then cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.txt_btn_add_label, "field 'mTxtAddLabel' and method 'onClickAddLabel'");
        target.mTxtAddLabel = Utils.castView(view, R.id.txt_btn_add_label, "field 'mTxtAddLabel'", TextView.class);
        addLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddLabel(p0);
            }
        });
        // The title buttons have no field; they are looked up only to attach their click handlers.
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'onClickConfirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirm(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetExpLabelActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mRecyclerView = null;
        target.mEdtSearch = null;
        target.mCancelView = null;
        target.mTxtLabel = null;
        target.mLayoutPrompt = null;
        target.mTxtEmptyPrompt = null;
        target.mLayoutAddLabel = null;
        target.mTxtAddLabel = null;

        // The listeners hold the activity, so clearing them lets the views drop that reference.
        cancelSearchView.setOnClickListener(null);
        cancelSearchView = null;
        addLabelView.setOnClickListener(null);
        addLabelView = null;
        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
