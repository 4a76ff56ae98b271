// Stand-in for Tencent COS Android SDK (com.tencent.cos.xml, com.tencent.qcloud.core): not served here.
package com.tencent.qcloud.core.auth;

/** A secret id, the sign key made from the secret key, and the "start;end" seconds it holds for. */
public class BasicQCloudCredentials implements QCloudCredentials {
    private final String secretId;
    private final String signKey;
    private final String keyTime;

    public BasicQCloudCredentials(String secretId, String signKey, String keyTime) {
        this.secretId = secretId;
        this.signKey = signKey;
        this.keyTime = keyTime;
    }

    @Override
    public String getSecretId() {
        return secretId;
    }

    public String getKeyTime() {
        return keyTime;
    }
}
