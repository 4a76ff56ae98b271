/*
 * Lets the Matisse media picker draw its thumbnails and previews with Glide through GlideHelper.
 * Thumbnails are decoded as bitmaps, center-cropped to a square of the given size, and shown over
 * a placeholder. Full images keep their proportions with fitCenter inside the requested size and
 * load at high priority.
 */
package com.cyvabex.yplay.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.cyvabex.yplay.GlideHelper;

public class GlideImageEngine implements com.zhihu.matisse.engine.ImageEngine {

    @Override
    public void loadThumbnail(Context context, int size, Drawable placeholderDrawable, ImageView imageView, Uri uri) {
        GlideHelper.with(context)
                .asBitmap()
                .load(uri)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .override(size, size)
                        .placeholder(placeholderDrawable)
                        .centerCrop())
                .into(imageView);
    }

    /**
     * asBitmap makes a GIF thumbnail a still frame rather than an animation.
     */
    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholderDrawable, ImageView imageView, Uri uri) {
        GlideHelper.with(context)
                .asBitmap()
                .load(uri)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholderDrawable)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        GlideHelper.with(context)
                .load(uri)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    /**
     * asGif keeps the animation for the full-size preview, while loadImage above uses Glide's
     * default decoding.
     */
    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        GlideHelper.with(context)
                .asGif()
                .load(uri)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }
}
