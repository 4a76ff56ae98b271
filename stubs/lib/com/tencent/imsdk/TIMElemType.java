// Stand-in for Tencent IM SDK (com.tencent.imsdk): the served 5.1.62 needs native code and lacks called members.
package com.tencent.imsdk;

/** Element kinds; the app stores ordinal() values, so Text stays second. */
public enum TIMElemType {
    Invalid, Text, Image, Custom, Face, Video
}
