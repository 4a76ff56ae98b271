/*
 * Glide transformation that crops an avatar to a circle and, when a border width is set, strokes a
 * ring over the cropped bitmap. The constructors turn the width from dp into pixels and the colour
 * resource into an ARGB value once. equals, hashCode and updateDiskCacheKey all depend on those
 * two values, so Glide caches one result per width and colour pair.
 */
package com.cyvabex.yplay.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops an avatar to a circle, optionally ringed by a border of the given width (dp) and colour.
 */
public class AvatarTransformation extends BitmapTransformation {

    private static final String TAG = AvatarTransformation.class.getName();
    private final int borderWidth;
    private final int borderColor;

    public AvatarTransformation(Context context) {
        this.borderWidth = 0;
        this.borderColor = 0;
    }

    public AvatarTransformation(Context context, int borderWidth, @ColorRes int borderColor) {
        // Converts dp to pixels with the screen density: 2 dp at density 3.0 gives 6 px, and the
        // cast truncates, so 1 dp at 1.5 gives 1 px.
        this.borderWidth = (int) (borderWidth * Resources.getSystem().getDisplayMetrics().density);
        // The resource is resolved to its colour value here, so cache keys compare colours, not
        // resource ids.
        this.borderColor = ContextCompat.getColor(context, borderColor);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // A width of 0, as from the single-argument constructor, returns the plain circle.
        if (borderWidth > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            // A stroke is centred on its path, so shrinking the radius by half the width keeps the
            // ring inside the circle: a 100 x 100 result with a 6 px border has r = 50, the circle
            // is drawn at 47, and the ring covers 44 to 50.
            float r = Math.min(result.getWidth(), result.getHeight()) / 2f;
            new Canvas(result).drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, r - borderWidth / 2f, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AvatarTransformation) {
            AvatarTransformation other = (AvatarTransformation) o;
            // Instances with equal width and colour count as the same transformation, so they
            // share Glide's memory cache entries.
            return other.borderWidth == borderWidth && other.borderColor == borderColor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal instances get equal hashes.
        return TAG.hashCode() + 31 * borderWidth + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Putting both values into the disk cache key keeps results with different borders in
        // separate cached files.
        messageDigest.update((TAG + borderWidth + "," + borderColor).getBytes(CHARSET));
    }
}
