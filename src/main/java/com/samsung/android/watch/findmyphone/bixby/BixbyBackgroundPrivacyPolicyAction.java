/*
 * Answers a Bixby check by reporting whether the watch is connected to the phone. doAction creates
 * a result helper, initializes the data-layer manager and reads the connection state. It then
 * completes the callback with a JSON result and releases the manager again.
 */
package com.samsung.android.watch.findmyphone.bixby;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.samsung.android.watch.findmyphone.manager.DataLayerManager;
import com.samsung.android.watch.findmyphone.util.Logger;

import org.json.JSONException;

/**
 * This is class for background operation of Privacy Policy Action
 */
public class BixbyBackgroundPrivacyPolicyAction implements BixbyAction {

    private static final String TAG = "BixbyBackgroundPrivacyPolicyAction";

    /**
     * Recreated on every doAction call, so it must not be used before doAction.
     */
    private BixbyResultCallbackHelper mResultCallbackHelper;

    @Override
    public void doAction(Context context, Bundle bundle, ResponseCallback callback) {
        Logger.d(TAG, "doAction()");
        mResultCallbackHelper = new BixbyResultCallbackHelper();
        // Paired with the deInit in the finally block of sendBixbyCallback.
        DataLayerManager.getInstance().init(context);
        sendAction(context, callback);
    }

    private void sendAction(Context context, ResponseCallback callback) {
        Logger.d(TAG, "sendAction()");
        boolean isConnectedWithPhone = DataLayerManager.isConnectedWithPhone(context);
        sendBixbyCallback(context, isConnectedWithPhone, callback);
    }

    private void sendBixbyCallback(Context context, boolean isConnectedWithPhone, ResponseCallback callback) {

        // Stays empty if building the JSON fails, so Bixby then receives an empty string.
        String result = "";
        try {
            // Connected gives {"result":"success","description":"Ringing"}; not connected gives
            // "failure" with "BT_Connection_Issue".
            if (isConnectedWithPhone) {
                result = mResultCallbackHelper.getJsonResult(
                        mResultCallbackHelper.convertToString(
                                BixbyResultCallbackHelper.ResultType.SUCCESS),
                        mResultCallbackHelper.convertToString(
                                BixbyResultCallbackHelper.ResultType.RINGING)
                );
            } else {
                result = mResultCallbackHelper.getJsonResult(
                        mResultCallbackHelper.convertToString(
                                BixbyResultCallbackHelper.ResultType.FAIL),
                        mResultCallbackHelper.convertToString(
                                BixbyResultCallbackHelper.ResultType.BT_CONNECTION_ISSUE)
                );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally block completes the callback once and releases the manager, even when
            // building the JSON throws.
            callback.onComplete(result);
            DataLayerManager.getInstance().deInit(context);
        }

    }
}
