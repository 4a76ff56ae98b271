package com.cyvabex.yplay.customview;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's confirmation dialog: a title, a message and positive/negative buttons, set through
 * its Builder.
 */
public class CustomAlertDialog extends AlertDialog {

    protected CustomAlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
