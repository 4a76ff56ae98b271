/*
 * Turns bytes into lowercase hex characters, two per byte, high nibble first; an empty array gives
 * an empty result.
 */
package com.cyvabex.yplay.action;

/**
 * 字节数组转小写十六进制
 */
public class ByteEncoder {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private ByteEncoder() {
    }

    /**
     * @return 每个字节两个字符，如{0x0f, (byte) 0xa0}为"0fa0"
     */
    public static char[] encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask drops the sign extension: (byte) 0xff is -1, -1 >> 4 is still -1, and &
            // 0x0f turns it into 15, which is 'f'.
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
        }
        return out;
    }
}
