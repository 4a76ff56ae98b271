package com.cyvabex.yplay.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * One-time guide on the message page; its button hands the click to the given listener.
 */
public class GuideDialog extends AlertDialog.Builder {

    public GuideDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context);
        setMessage("收到的新消息会显示在这里");
        setPositiveButton("知道了", listener);
        setCancelable(false);
    }
}
