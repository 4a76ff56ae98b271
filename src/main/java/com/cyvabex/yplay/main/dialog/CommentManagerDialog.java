/*
 * Shows a bottom sheet with a message, an action button, a delete button and cancel, and tells a
 * CommentActionListener which of the first two was tapped. The texts come from the constructor or
 * updateContent and are kept in fields. bindData copies them into the views, which exist only
 * after onCreate has run initViews. So updateContent works before or after showing: before, the
 * fields are kept and bound in onCreate; after, the views change at once.
 */
package com.cyvabex.yplay.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvabex.yplay.R;

public class CommentManagerDialog extends Dialog implements View.OnClickListener {

    String message;
    String deleteText;
    String actionText;


    /**
     * Optional. onClick checks it for null, so a dialog without a callback just closes.
     */
    CommentActionListener callback;

    TextView infoText;
    TextView actionButton;
    TextView deleteButton;
    TextView cancelButton;


    public CommentManagerDialog(Context context, String message, String delText, String actText) {
        super(context, R.style.CustomDialogBgDark);
        this.message = message;
        this.deleteText = delText;
        this.actionText = actText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_comment_manager, null);
        initViews(view);
        bindData();
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.BottomDialog_Animation;
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    private void initViews(View root) {
        infoText = root.findViewById(R.id.txt_showinfo);
        actionButton = root.findViewById(R.id.txt_btn_action);
        deleteButton = root.findViewById(R.id.txt_btn_delete);
        cancelButton = root.findViewById(R.id.txt_btn_cancel);

        actionButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void bindData() {
        // The views are null before onCreate, so each write is guarded. The message is set even
        // when it is empty. A blank delete or action text leaves the label from the layout.
        if (infoText != null) {
            infoText.setText(message);
        }
        if (deleteButton != null && !TextUtils.isEmpty(deleteText)) {
            deleteButton.setText(deleteText);
        }
        if (actionButton != null && !TextUtils.isEmpty(actionText)) {
            actionButton.setText(actionText);
        }
    }

    public void setCallback(CommentActionListener _listener) {
        callback = _listener;
    }

    // 更新文本信息, 并刷新弹出框
    public void updateContent(String newMsg, String newDelTxt, String newActTxt) {
        message = newMsg;
        deleteText = newDelTxt;
        actionText = newActTxt;
        bindData();
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the dialog is already closing when the callback runs. Cancel reaches
        // default and only dismisses.
        dismiss();
        if(callback != null) {
            switch (v.getId()) {
                case R.id.txt_btn_action:
                    callback.onAction();
                    break;
                case R.id.txt_btn_delete:
                    callback.onDelete();
                    break;
                default:
                    break;
            }
        }
    }

    public interface CommentActionListener {
        void onDelete();

        void onAction();
    }
}
