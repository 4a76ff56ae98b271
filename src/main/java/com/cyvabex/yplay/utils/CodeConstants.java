/*
 * Two shared static integer codes: a zero value and a base value of 19000.
 */
package com.cyvabex.yplay.utils;

public class CodeConstants {
    public static int CODE_NONE = 0;

    public static int CODE_BASE = 19000;
}
