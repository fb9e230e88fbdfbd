/*
 * Receives each Bixby action registered in Application and forwards it to the object
 * BixbyActionCreator builds for that name.
 */
package com.samsung.android.watch.findmyphone.bixby;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.sdk.bixby2.action.ActionHandler;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;

public class BixbyActionHandler extends ActionHandler {
    private static final String TAG = "BixbyActionHandler";

    @Override
    public void executeAction(Context context, String action, Bundle bundle, ResponseCallback callback) {

        Log.i(TAG, action);

        BixbyAction bixbyAction = BixbyActionCreator.getAction(action);
        // Unknown names are dropped silently, so their callback is never completed here.
        if (bixbyAction != null) {
            bixbyAction.doAction(context, bundle, callback);
        }
    }
}
