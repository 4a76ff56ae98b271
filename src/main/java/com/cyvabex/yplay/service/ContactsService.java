package com.cyvabex.yplay.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * Started when contacts rows wait for syncing (status 1). The server has no contacts endpoint in
 * this version, so there is nothing to send; the service ends at once.
 */
public class ContactsService extends IntentService {

    public ContactsService() {
        super("ContactsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
