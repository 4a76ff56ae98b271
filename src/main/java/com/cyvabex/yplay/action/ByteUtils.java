/*
 * Encodes a string to UTF-8 bytes; a null string throws NullPointerException at getBytes.
 */
package com.cyvabex.yplay.action;

import java.nio.charset.Charset;

/**
 * 字符串与字节数组的转换
 */
public class ByteUtils {

    private ByteUtils() {
    }

    /**
     * @return UTF-8编码的字节
     */
    public static byte[] toBytes(String s) {
        return s.getBytes(Charset.forName("UTF-8"));
    }
}
