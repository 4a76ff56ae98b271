package com.cyvabex.yplay.model;

/**
 * Reply of a log upload.
 */
public class LogUploadRespond {
}
