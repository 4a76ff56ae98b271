package com.cyvabex.yplay.video;

/**
 * Types of a short-video publish: the request ({@link PublishParam}) and the listener that a
 * publishing screen registers with {@link VideoPublisher}.
 */
public class PublishTypes {

    private PublishTypes() {
    }

    /**
     * A publishing screen: told, once the upload ends, its code (0 when done, else the failed
     * upload's) and the URLs of the video and its cover.
     */
    public interface PublishListener {
        void onPublishComplete(int retCode, String videoUrl, String coverUrl);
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
