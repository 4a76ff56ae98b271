/*
 * Carries an operation name and the raw bytes of one image upload; the fields are write-only here,
 * with setters and no getters.
 */
package com.cyvabex.yplay.model;

/**
 * Form of an image upload.
 */
public class ImageUploadBody {
    private String op;
    private byte[] filecontent;

    public void setOp(String op) {
        this.op = op;
    }

    public void setFilecontent(byte[] filecontent) {
        this.filecontent = filecontent;
    }
}
