package com.cyvabex.yplay.video;

import android.content.Context;
import android.text.TextUtils;

import com.cyvabex.yplay.action.CosUploader;
import com.cyvabex.yplay.model.EtyCosFileInfo;

import java.io.File;

/**
 * Publishes a short video: uploads its cover and then the video file to the object storage, in the
 * background, and tells the listener the result.
 */
public class VideoPublisher {

    /** publishVideo's answer when the signature, the video or the cover is missing */
    public static final int ERR_BAD_PARAM = 1013;

    private PublishTypes.PublishListener listener;

    public VideoPublisher(Context context, String customId) {
    }

    public void setListener(PublishTypes.PublishListener listener) {
        this.listener = listener;
    }

    /** @return 0 when the upload has started, else {@link #ERR_BAD_PARAM} */
    public int publishVideo(PublishTypes.PublishParam param) {
        if (TextUtils.isEmpty(param.signature) || TextUtils.isEmpty(param.videoPath) || !new File(param.videoPath).exists()
                || TextUtils.isEmpty(param.coverPath) || !new File(param.coverPath).exists()) {
            return ERR_BAD_PARAM;
        }
        File video = new File(param.videoPath);
        File cover = new File(param.coverPath);
        CosUploader.getInstance().uploadQuestionVideo(cover, cover.getName(), coverMsg -> {
            if (coverMsg.what == 200 || listener == null) {
                return;
            }
            if (coverMsg.what != 0) {
                listener.onPublishComplete(coverMsg.what, null, null);
                return;
            }
            String coverUrl = ((EtyCosFileInfo) coverMsg.obj).getUrl();
            CosUploader.getInstance().uploadQuestionVideo(video, video.getName(), msg -> {
                if (msg.what != 200) {
                    listener.onPublishComplete(msg.what, msg.what == 0 ? ((EtyCosFileInfo) msg.obj).getUrl() : null, coverUrl);
                }
            });
        });
        return 0;
    }
}
