// Stand-in for Matisse (com.zhihu.matisse), the media picker: not served here.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** The media kinds the picker can offer. */
public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/bmp"), WEBP("image/webp"),
    MPEG("video/mpeg"), MP4("video/mp4"), QUICKTIME("video/quicktime"), THREEGPP("video/3gpp"),
    MKV("video/x-matroska"), WEBM("video/webm"), AVI("video/avi");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI);
    }

    /** True when a media-store MIME type is of this kind ("image/x-ms-bmp" counts as BMP). */
    public boolean matches(String mime) {
        return mime != null && (mimeTypeName.equalsIgnoreCase(mime) || (this == BMP && mime.equalsIgnoreCase("image/x-ms-bmp")));
    }
}
