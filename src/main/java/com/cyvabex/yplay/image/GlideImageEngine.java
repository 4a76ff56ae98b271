package com.cyvabex.yplay.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.i_2;
import com.cyvabex.yplay.GlideHelper;

/**
 * All four loads start from GlideHelper.with(context) and end in the given ImageView.
 */
public class GlideImageEngine implements com.zhihu.matisse.a.a_2 {

    @Override
    public void a(Context context, int size, Drawable placeholderDrawable, ImageView imageView, Uri uri) {
        GlideHelper.with(context)
                .j()
                .b(uri)
                .b(new com.bumptech.glide.g.e_2()
                        .a(size, size)
                        .a(placeholderDrawable)
                        .e())
                .a(imageView);
    }

    @Override
    public void b(Context context, int resize, Drawable placeholderDrawable, ImageView imageView, Uri uri) {
        GlideHelper.with(context)
                .j()
                .b(uri)
                .b(new com.bumptech.glide.g.e_2()
                        .a(resize, resize)
                        .a(placeholderDrawable)
                        .e())
                .a(imageView);
    }

    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        GlideHelper.with(context)
                .b(uri)
                .b(new com.bumptech.glide.g.e_2()
                        .a(resizeX, resizeY)
                        .a(i_2.HIGH)
                        .g())
                .a(imageView);
    }

    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        GlideHelper.with(context)
                .k()
                .b(uri)
                .b(new com.bumptech.glide.g.e_2()
                        .a(resizeX, resizeY)
                        .a(i_2.HIGH)
                        .g())
                .a(imageView);
    }
}
