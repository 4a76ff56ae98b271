/*
 * Connects the views of the re-edit activity's layout to that activity's fields, sends clicks on
 * four of them to its methods, and undoes all of this in unbind. The constructor looks up each
 * view by id in source and casts it to the widget type the field expects. Butter Knife's Utils
 * throws at once if a required view is absent or of the wrong type, and the message names the
 * field. The four clickable views are also kept in this class's own fields, so unbind can detach
 * their listeners after the activity's fields are nulled. unbind works only once, because it
 * clears target first.
 */
package com.cyvabex.yplay.contribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.MyLinearLayout;

public class ActivityContributeReedit_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views; set to null by unbind, which is how a second unbind
     * call is detected.
     */
    private ActivityContributeReedit target;

    /**
     * Raw view kept here rather than read back from the target, because unbind nulls the target's
     * fields before it removes listeners.
     */
    private View viewLayoutTitleBack2;

    private View viewConImg;

    private View viewConSelectedImg;

    private View viewConApplyButton;

    @UiThread
    public ActivityContributeReedit_ViewBinding(final ActivityContributeReedit target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view: found once, cast into the field, saved
        // in this class, then given its listener.
        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.layout_title2, "field 'titleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_back2, "field 'layoutTitleBack2' and method 'back'");
        target.layoutTitleBack2 = Utils.castView(view, R.id.layout_title_back2, "field 'layoutTitleBack2'", ImageButton.class);
        viewLayoutTitleBack2 = view;
        // Butter Knife's debouncing listener filters rapid repeated taps before they reach back().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.contributeHistory = Utils.findRequiredViewAsType(source, R.id.contribute_history, "field 'contributeHistory'", ImageButton.class);
        // The description names both the field and the click method, so a missing view reports
        // both bindings that depend on it.
        view = Utils.findRequiredView(source, R.id.con_img, "field 'conImg' and method 'conEmojiImg'");
        target.conImg = Utils.castView(view, R.id.con_img, "field 'conImg'", LinearLayout.class);
        viewConImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.conEmojiImg();
            }
        });
        // Both the field and the click handler are bound to the same view, so the image that shows
        // the selection can also be tapped.
        view = Utils.findRequiredView(source, R.id.con_selected_img, "field 'selectedImg' and method 'conSelectedEmojiImg'");
        target.selectedImg = Utils.castView(view, R.id.con_selected_img, "field 'selectedImg'", ImageView.class);
        viewConSelectedImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.conSelectedEmojiImg();
            }
        });
        target.conEdit = Utils.findRequiredViewAsType(source, R.id.con_edit, "field 'conEdit'", EditText.class);
        target.conTextCount = Utils.findRequiredViewAsType(source, R.id.con_text_count, "field 'conTextCount'", TextView.class);
        // Tapping the apply button calls submit() on the activity.
        view = Utils.findRequiredView(source, R.id.con_apply_button, "field 'conApplyButton' and method 'submit'");
        target.conApplyButton = Utils.castView(view, R.id.con_apply_button, "field 'conApplyButton'", Button.class);
        viewConApplyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        target.conApplyLl = Utils.findRequiredViewAsType(source, R.id.con_apply_ll, "field 'conApplyLl'", LinearLayout.class);
        target.rlEditText = Utils.findRequiredViewAsType(source, R.id.rl_edittext, "field 'rlEditText'", FrameLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.scrollInnerView = Utils.findRequiredViewAsType(source, R.id.scroll_inner_view, "field 'scrollInnerView'", LinearLayout.class);
        target.myLl = Utils.findRequiredViewAsType(source, R.id.my_ll, "field 'myLl'", MyLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field nulled before any clearing, so a repeated
        // call fails the check instead of clearing twice.
        ActivityContributeReedit target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.layoutTitleBack2 = null;
        target.contributeHistory = null;
        target.conImg = null;
        target.selectedImg = null;
        target.conEdit = null;
        target.conTextCount = null;
        target.conApplyButton = null;
        target.conApplyLl = null;
        target.rlEditText = null;
        target.scrollView = null;
        target.scrollInnerView = null;
        target.myLl = null;

        // The saved raw views are needed here since the target's fields were already set to null
        // above.
        viewLayoutTitleBack2.setOnClickListener(null);
        viewLayoutTitleBack2 = null;
        viewConImg.setOnClickListener(null);
        viewConImg = null;
        viewConSelectedImg.setOnClickListener(null);
        viewConSelectedImg = null;
        viewConApplyButton.setOnClickListener(null);
        viewConApplyButton = null;
    }
}
