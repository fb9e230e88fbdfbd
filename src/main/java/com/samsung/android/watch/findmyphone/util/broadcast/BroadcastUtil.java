package com.samsung.android.watch.findmyphone.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.android.watch.findmyphone.ApplicationConstants;
import com.samsung.android.watch.findmyphone.util.Logger;

/**
 * In-app broadcasts guarded by the app's signature permission: only receivers holding it hear what
 * is sent, and only senders holding it reach the registered receivers.
 */
public class BroadcastUtil {
    private static final String TAG = "BroadcastUtil";

    /**
     * A receiver that names its own actions.
     */
    public abstract static class Receiver extends BroadcastReceiver {
        public abstract void setIntentFilter(IntentFilter filter);
    }

    public static void register(Context context, Receiver receiver) {
        IntentFilter filter = new IntentFilter();
        receiver.setIntentFilter(filter);
        context.registerReceiver(receiver, filter, ApplicationConstants.PERMISSION_SIGNATURE, null);
    }

    public static void unregister(Context context, Receiver receiver) {
        context.unregisterReceiver(receiver);
    }

    public static void sendPermissionBroadcast(Context context, Intent intent) {
        Logger.d(TAG, "sendPermissionBroadcast() : " + intent.getAction());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent, ApplicationConstants.PERMISSION_SIGNATURE);
    }

    private BroadcastUtil() {
    }
}
