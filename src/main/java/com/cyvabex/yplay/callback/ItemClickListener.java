/*
 * Click callback that gives a position, or a position together with a child position.
 */
package com.cyvabex.yplay.callback;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position);
    void onItemClick(View view, int position, int childPosition);
}
