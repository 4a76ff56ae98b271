package com.cyvabex.yplay.image;

import android.content.Context;

/**
 * Rounds only the bottom-right corner of a picture tile (radius in dp).
 */
public class RoundBottomRightTransform extends CornerTransform {

    public RoundBottomRightTransform(Context context, int radius) {
        super(radius, false, false, false, true);
    }
}
