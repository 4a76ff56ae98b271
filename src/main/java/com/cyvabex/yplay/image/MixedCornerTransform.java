/*
 * A Glide bitmap transformation that rounds only the top-right corner of an image. The constructor
 * converts the radius from dp to pixels. transform draws the source through a shader as a rounded
 * rectangle, then paints square blocks over the other three corners. equals, hashCode and the disk
 * cache key depend only on the class name and the pixel radius, so cached results match only for
 * the same radius.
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

public class MixedCornerTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    private static final String TAG = MixedCornerTransform.class.getName();
    private int radius = 0;

    public MixedCornerTransform(Context context, int radius) {
        // Converts dp to pixels with the system density: 8 at density 3.0 gives 24. The cast
        // truncates, so 5 at 1.5 gives 7.
        this.radius = (int) (radius * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The requested output size is ignored, and the result always matches the source's width
        // and height.
        return transform(pool, toTransform);
    }

    private Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // A pooled bitmap is reused when one of that size exists; otherwise a new one is made.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader maps source pixels one to one onto the same-sized target, so any shape
        // drawn with this paint copies the image at that spot.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // Filling these three corner squares with the image undoes the rounding there, leaving
        // only the top-right corner rounded.
        canvas.drawRect(0, 0, radius, radius, paint); // 左上角
        canvas.drawRect(0, rectF.bottom - radius, radius, rectF.bottom, paint); // 左下角
        canvas.drawRect(rectF.right - radius, rectF.bottom - radius, rectF.right, rectF.bottom, paint); // 右下角
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MixedCornerTransform) {
            MixedCornerTransform other = (MixedCornerTransform) o;
            return other.radius == this.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return TAG.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Carries the same radius that equals compares, so different radii never share a disk
        // cache entry.
        messageDigest.update((TAG + radius).getBytes(CHARSET));
    }
}
