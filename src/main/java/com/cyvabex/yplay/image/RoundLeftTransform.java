package com.cyvabex.yplay.image;

import android.content.Context;

/**
 * Rounds the top-left and bottom-left corners of a picture tile (radius in dp).
 */
public class RoundLeftTransform extends CornerTransform {

    public RoundLeftTransform(Context context, int radius) {
        super(radius, true, false, true, false);
    }
}
