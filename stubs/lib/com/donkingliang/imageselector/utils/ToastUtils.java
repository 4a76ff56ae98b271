// Stand-in for ImageSelector (com.donkingliang.imageselector): not served here. The app only uses its toast helper.
package com.donkingliang.imageselector.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /** Shows msg for duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
