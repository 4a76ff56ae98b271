// Stand-in for Tencent COS Android SDK (com.tencent.cos.xml, com.tencent.qcloud.core): not served here.
package com.tencent.qcloud.core.auth;

/** Keys that sign requests. */
public interface QCloudCredentials {
    String getSecretId();
}
