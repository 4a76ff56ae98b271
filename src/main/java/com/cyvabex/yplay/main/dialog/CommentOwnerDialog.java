/*
 * Shows a bottom sheet with a message, a delete button and cancel, and calls
 * CommentOwnerListener.onDelete when delete is tapped. The message and delete label live in
 * fields. bindData copies them into the views that initViews finds during onCreate, so
 * updateContent works whether or not the dialog has been shown.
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

public class CommentOwnerDialog extends Dialog implements View.OnClickListener {

    String message;
    String deleteText;

    /**
     * Set through setCallback. onClick calls onDelete on it directly when delete is tapped, so
     * setCallback has to run before the user can tap delete.
     */
    CommentOwnerListener callback;

    TextView infoText;
    TextView deleteButton;
    TextView cancelButton;

    public CommentOwnerDialog(Context context, String message, String delText) {
        super(context, R.style.CustomDialogBgDark);
        this.message = message;
        this.deleteText = delText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_comment_owner, null);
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
        deleteButton = root.findViewById(R.id.txt_btn_delete);
        cancelButton = root.findViewById(R.id.txt_btn_cancel);

        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void bindData() {
        // Guarded because updateContent may run before onCreate has found the views. An empty
        // delete text keeps the label from the layout.
        if (infoText != null) {
            infoText.setText(message);
        }
        if (deleteButton != null && !TextUtils.isEmpty(deleteText)) {
            deleteButton.setText(deleteText);
        }
    }

    public void setCallback(CommentOwnerListener _listener) {
        callback = _listener;
    }

    // 更新文本信息, 并刷新弹出框
    public void updateContent(String newMsg, String newDelTxt) {
        // Until the views exist only the fields change; the bindData call below applies them at
        // once if the views are present.
        message = newMsg;
        deleteText = newDelTxt;
        bindData();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs. Cancel only dismisses.
        dismiss();
        switch (v.getId()) {
            case R.id.txt_btn_delete:
                callback.onDelete();
                break;
            default:
                break;
        }
    }

    public interface CommentOwnerListener {
        void onDelete();
    }
}
