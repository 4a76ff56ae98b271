package com.cyvabex.yplay.image;

import android.content.Context;

/**
 * Rounds only the bottom-left corner of a picture tile (radius in dp).
 */
public class RoundBottomLeftTransform extends CornerTransform {

    public RoundBottomLeftTransform(Context context, int radius) {
        super(radius, false, false, true, false);
    }
}
