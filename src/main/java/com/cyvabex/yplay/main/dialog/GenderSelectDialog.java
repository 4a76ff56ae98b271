/*
 * Maps the male and female rows of a full-width bottom sheet to codes 1 and 2, and passes them to
 * the MessageCallback given at construction. onCreate wires both rows and the cancel button to
 * onClick. onClick ignores throttled clicks; otherwise it sends the matching code and dismisses.
 */
package com.cyvabex.yplay.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.MessageDispatcher;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.utils.ClickThrottle;

/**
 * 性别选择的弹框
 */
public class GenderSelectDialog extends Dialog implements View.OnClickListener {

    /**
     * Fixed at construction and handed to MessageDispatcher unchanged on each male or female tap.
     */
    private MessageCallback listener;

    public GenderSelectDialog(Context context, MessageCallback _listener) {
        super(context, R.style.CustomDialogBgDark);
        listener = _listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_gender, null);
        view.findViewById(R.id.txt_btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.layout_male).setOnClickListener(this);
        view.findViewById(R.id.layout_female).setOnClickListener(this);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.BottomDialog_Animation;
        setContentView(view);
        // Touching outside closes the sheet without calling onClick, so no gender code is sent.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        if(!ClickThrottle.isClickAllowed()){
            return;
        }
        // The clickable rows are layouts, not text buttons. Cancel hits default and closes without
        // a code.
        switch (v.getId()) {
            case R.id.layout_female:
                MessageDispatcher.sendMessage(listener, 2);
                break;
            case R.id.layout_male:
                MessageDispatcher.sendMessage(listener, 1);
                break;
            default:
                break;
        }
        dismiss();
    }
}
