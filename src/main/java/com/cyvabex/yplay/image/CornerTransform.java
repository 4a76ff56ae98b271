/*
 * Glide transformation that rounds only some corners of an image. It draws the whole source as a
 * rounded rectangle onto a pooled bitmap through a clamped BitmapShader, then paints a square
 * patch over each corner whose flag is false, which brings back that square corner. equals,
 * hashCode and updateDiskCacheKey use only the concrete class and the radius.
 */
package com.cyvabex.yplay.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Rounds the chosen corners of the source, like MixedCornerTransform: the whole bitmap is drawn
 * as a rounded rectangle, then the corners that stay square are painted over from the same shader.
 * The Round*Transform classes choose the corners.
 */
abstract class CornerTransform extends BitmapTransformation {

    private final int radius;
    private final boolean topLeft, topRight, bottomLeft, bottomRight;

    CornerTransform(int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // The radius is taken in dp, as in MixedCornerTransform.
        this.radius = (int) (radius * Resources.getSystem().getDisplayMetrics().density);
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // The result has the source's size, not outWidth by outHeight; ARGB_8888 keeps the alpha
        // that leaves the rounded corners transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps source pixels at their own positions, so any shape drawn with this paint
        // shows the image content under it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // With a radius of 0 this draws a plain rectangle and the patches below cover nothing.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        if (!topLeft) {
            // The radius x radius patch covers the rounded cutout with image pixels: with a 24 px
            // radius it spans 0 to 24 on both axes.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!topRight) {
            // Measured from the right edge: on a 200 px wide source with a 24 px radius the patch
            // spans x 176 to 200.
            canvas.drawRect(rectF.right - radius, 0, rectF.right, radius, paint);
        }
        if (!bottomLeft) {
            canvas.drawRect(0, rectF.bottom - radius, radius, rectF.bottom, paint);
        }
        if (!bottomRight) {
            canvas.drawRect(rectF.right - radius, rectF.bottom - radius, rectF.right, rectF.bottom, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the concrete class and the radius only, the same values hashCode and the disk
        // cache key use.
        return o != null && o.getClass() == getClass() && ((CornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
    }
}
