package com.dalnorix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started at each launch; it has no work of its own and ends itself.
 */
public class CSService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
