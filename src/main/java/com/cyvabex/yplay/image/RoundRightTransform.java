package com.cyvabex.yplay.image;

import android.content.Context;

/**
 * Rounds the top-right and bottom-right corners of a picture tile (radius in dp).
 */
public class RoundRightTransform extends CornerTransform {

    public RoundRightTransform(Context context, int radius) {
        super(radius, false, true, false, true);
    }
}
