/*
 * Stand-in for Tencent LiteAV UGC's camera preview view (com.tencent.rtmp.ui.TXCloudVideoView):
 * the real one shows the camera, a device that can't be had here. It is a plain dark area.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void onDestroy() {
    }
}
