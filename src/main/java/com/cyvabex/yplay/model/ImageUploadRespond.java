/*
 * Holds just the status code of an image-upload reply and prints it for logs through toString.
 */
package com.cyvabex.yplay.model;

/**
 * Reply of an image upload.
 */
public class ImageUploadRespond {
    private int code;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ImageUploadRespond{" + "code=" + code + "}";
    }
}
