// Stand-in for Tencent COS Android SDK (com.tencent.cos.xml, com.tencent.qcloud.core): not served here.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** The URL that serves the stored object. */
    public String accessUrl;
}
