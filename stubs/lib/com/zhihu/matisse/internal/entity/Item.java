// Stand-in for Matisse (com.zhihu.matisse), the media picker: not served here.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

/** One image or video of the media store. */
public class Item {
    public final long id;
    public final String mimeType;
    public final long size;
    public final String path;
    private final Uri uri;

    public Item(long id, String mimeType, long size, String path, Uri uri) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.path = path;
        this.uri = uri;
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isGif() {
        return "image/gif".equalsIgnoreCase(mimeType);
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
