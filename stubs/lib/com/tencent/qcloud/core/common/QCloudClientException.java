// Stand-in for Tencent COS Android SDK (com.tencent.cos.xml, com.tencent.qcloud.core): not served here.
package com.tencent.qcloud.core.common;

/** A failure on the client side (credentials, file, network). */
public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(Throwable cause) {
        super(cause);
    }
}
