// Stand-in for Tencent COS Android SDK (com.tencent.cos.xml, com.tencent.qcloud.core): not served here.
package com.tencent.cos.xml.exception;

/** The server refused the request. */
public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
