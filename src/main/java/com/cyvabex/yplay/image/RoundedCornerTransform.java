/*
 * A Glide bitmap transformation that rounds all four corners of an image by a radius given in dp,
 * 4 by default. The source is drawn through a clamped shader as a rounded rectangle onto a
 * same-sized bitmap, taken from Glide's pool when one is available. Identity for caching is the
 * class name plus the pixel radius, so transforms with the same radius share cache entries.
 */
package com.cyvabex.yplay.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import java.security.MessageDigest;

public class RoundedCornerTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    private static final String TAG = RoundedCornerTransform.class.getName();
    private int radius = 0;

    public RoundedCornerTransform(Context context, int radius) {
        // The radius in pixels is truncated: 4 dp at density 2.75 gives 11.
        this.radius = (int) (radius * Resources.getSystem().getDisplayMetrics().density);
    }

    public RoundedCornerTransform(Context context) {
        this(context, 4);
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output size arguments are not used: the result keeps the source's size and the image
        // is not rescaled.
        return transform(pool, toTransform);
    }

    private Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only the rounded rectangle is painted; nothing is drawn outside it.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornerTransform) {
            RoundedCornerTransform other = (RoundedCornerTransform) o;
            return other.radius == this.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, so equal radii give equal hashes.
        return TAG.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((TAG + radius).getBytes(CHARSET));
    }
}
