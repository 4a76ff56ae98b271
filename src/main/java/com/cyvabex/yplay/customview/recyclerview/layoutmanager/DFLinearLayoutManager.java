package com.cyvabex.yplay.customview.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The app's LinearLayoutManager for its lists (vertical unless setOrientation says otherwise).
 */
public class DFLinearLayoutManager extends LinearLayoutManager {

    public DFLinearLayoutManager(Context context) {
        super(context);
    }
}
