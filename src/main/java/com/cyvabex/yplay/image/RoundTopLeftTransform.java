package com.cyvabex.yplay.image;

import android.content.Context;

/**
 * Rounds only the top-left corner of a picture tile (radius in dp).
 */
public class RoundTopLeftTransform extends CornerTransform {

    public RoundTopLeftTransform(Context context, int radius) {
        super(radius, true, false, false, false);
    }
}
