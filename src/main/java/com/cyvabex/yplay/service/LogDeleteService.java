/*
 * Runs as an IntentService, so each start is handled on its worker thread; it deletes plain files
 * in the compress directory last modified over seven days ago.
 */
package com.cyvabex.yplay.service;

import android.app.IntentService;
import android.content.Intent;

import com.cyvabex.yplay.utils.MediaHelper;

import java.io.File;

/**
 * Deletes the app's expired working files: the compressed copies made for uploads, once a week
 * old.
 */
public class LogDeleteService extends IntentService {

    /**
     * 7 × 24 × 3600 × 1000 = 604,800,000 ms; the L keeps the product in long arithmetic.
     */
    private static final long EXPIRY_MS = 7L * 24 * 3600 * 1000;

    public LogDeleteService() {
        super("LogDeleteService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File[] files = new File(MediaHelper.getCompressDir()).listFiles();
        // listFiles gives null when the directory is missing or unreadable, and then there is
        // nothing to clean.
        if (files == null) {
            return;
        }
        long expired = System.currentTimeMillis() - EXPIRY_MS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < expired) {
                file.delete();
            }
        }
    }
}
