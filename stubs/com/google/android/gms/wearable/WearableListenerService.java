/*
 * Stand-in for Google Play services' WearableListenerService. On a watch, Play services binds it
 * and calls onMessageReceived for each message that a node sends on a path the manifest names;
 * here the host (a test, or the start class) calls onMessageReceived itself.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent event) {
    }
}
