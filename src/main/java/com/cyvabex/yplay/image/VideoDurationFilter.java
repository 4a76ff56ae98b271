/*
 * A Matisse picker filter that turns away videos that are too large or too short. Files over 30 MB
 * (31,457,280 bytes) are rejected before any decoding. Otherwise a MediaPlayer is prepared on the
 * file, and durations under 2000 ms are rejected. Returning null lets the item be picked.
 */
package com.cyvabex.yplay.image;

import android.content.Context;
import android.media.MediaPlayer;

import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.utils.FileUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.Set;

public class VideoDurationFilter extends com.zhihu.matisse.filter.Filter {

    private static final String TAG = VideoDurationFilter.class.getName();

    @Override
    protected Set<com.zhihu.matisse.MimeType> constraintTypes() {
        return com.zhihu.matisse.MimeType.ofVideo();
    }

    @Override
    public com.zhihu.matisse.internal.entity.IncapableCause filter(Context context, Item item) {
        com.zhihu.matisse.internal.entity.IncapableCause incapableCause = null;
        // Items that the base filter does not need to check are accepted as they are.
        if (!needFiltering(context, item)) return null;

        String videoPath = FileUtils.getPath(YplayApplication.getContext(), item.getContentUri());
        File videoFile = new File(videoPath);
        // A missing file skips the size check and falls through to MediaPlayer, whose error is
        // caught below.
        if (videoFile.exists() && videoFile.length() > 30 * 1024 * 1024) {
            return new com.zhihu.matisse.internal.entity.IncapableCause(1, "上传视频应小于30M，请更换视频");
        }

        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepare();

            LogUtils.debug(TAG, "duration:" + mediaPlayer.getDuration());
            if (mediaPlayer.getDuration() < 2000) {
                return new com.zhihu.matisse.internal.entity.IncapableCause(1, "上传视频时长应该大于2秒，请更换视频");
            }
        } catch (Exception e) {
            // Any error while opening the video is only logged, and the video is then accepted.
            LogUtils.error(TAG, "check video error,", e);
        } finally {
            // Released on every path, including the early rejection return.
            mediaPlayer.release();
        }

        return incapableCause;
    }
}
