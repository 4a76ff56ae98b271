/*
 * Stand-in for Tencent LiteAV UGC's recording types (com.tencent.rtmp.ugc.TXRecordCommon): the
 * real SDK records from the camera, a device that can't be had here (see TXUGCRecord).
 */
package com.tencent.rtmp.ugc;

import android.os.Bundle;

public class TXRecordCommon {

    public static final int START_RECORD_OK = 0;
    public static final int RECORD_RESULT_OK = 0;
    public static final int VIDEO_QUALITY_MEDIUM = 1;

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public static class TXRecordResult {
        public int retCode;
        public String videoPath;
        public String coverPath;
    }

    public static class TXUGCSimpleConfig {
        public int videoQuality;
        public boolean isFront;
    }
}
