// Stand-in for Tencent COS Android SDK (com.tencent.cos.xml, com.tencent.qcloud.core): not served here.
package com.tencent.cos.xml.model;

/** A request on one object of a bucket. */
public abstract class CosXmlRequest {
    protected final String bucket;
    protected final String cosPath;

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }
}
