/*
 * Shows a message-only alert with one positive button whose listener does nothing, so pressing it
 * just dismisses; the dialog is already visible when returned.
 */
package com.cyvabex.yplay.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    public static Dialog showAlertDialog(Context context, String msg) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }})
                .show();
    }

}
