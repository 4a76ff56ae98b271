// Stand-in for Tencent COS Android SDK (com.tencent.cos.xml, com.tencent.qcloud.core): not served here.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
