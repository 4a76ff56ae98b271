/*
 * Click callback that gives the clicked view and a position.
 */
package com.cyvabex.yplay.callback;

import android.view.View;

public interface PositionClickListener {
    void onPositionClick(View v, int pos);
}
