package com.cyvabex.yplay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.cyvabex.yplay.image.AvatarTransformation;

/**
 * The app's RequestManager: what Glide.with(..) returns (Glide builds it through
 * com.bumptech.glide.GeneratedAppGlideModuleImpl), so GlideHelper can cast to it.
 */
public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Loads a user's avatar: round, with the default avatar until it is loaded.
     */
    @NonNull
    public RequestBuilder<Drawable> loadAvatar(String url) {
        return load(url).placeholder(R.drawable.default_avatar)
                .transform(new AvatarTransformation(context));
    }
}
