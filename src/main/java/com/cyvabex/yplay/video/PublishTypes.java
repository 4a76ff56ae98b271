package com.cyvabex.yplay.video;

/**
 * Types of a short-video publish: the request ({@link PublishParam}) and the listener that a
 * publishing screen registers with {@link VideoPublisher}.
 */
public class PublishTypes {

    private PublishTypes() {
    }

    /** A publishing screen: told the video's URL once the upload is done. */
    public interface PublishListener {
        void onPublishComplete(String videoUrl);
    }

    public static class PublishParam {
        /** upload signature from the server (getstoryvideouploadsig) */
        public String signature;
        /** local path of the video */
        public String videoPath;
        /** local path of the cover image */
        public String coverPath;
    }
}
