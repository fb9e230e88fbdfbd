/*
 * Handles the Bixby find-phone request by launching MainActivity with the start-alert intent
 * action and reporting the outcome. With a context it opens the screen and reports success with
 * "Ringing" at once, without waiting for the alert. Without a context it reports failure with
 * "APP_Error". In both branches a JSON failure leaves an empty result string.
 */
package com.samsung.android.watch.findmyphone.bixby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.samsung.android.watch.findmyphone.ApplicationConstants;
import com.samsung.android.watch.findmyphone.ui.main.MainActivity;
import com.samsung.android.watch.findmyphone.util.Logger;

import org.json.JSONException;

/**
 * This class is PunchoutAction of Find My Phone
 */
public class BixbyPunchoutRingAction implements BixbyAction {

    private static final String TAG = "BixbyPunchoutRingAction";

    /**
     * Created on each doAction call; sendAction depends on it being set first.
     */
    private BixbyResultCallbackHelper mResultCallbackHelper;

    @Override
    public void doAction(Context context, Bundle bundle, ResponseCallback callback) {
        Logger.i(TAG, "doAction()");
        mResultCallbackHelper = new BixbyResultCallbackHelper();
        sendAction(context, callback);
    }

    private void sendAction(Context context, ResponseCallback callback) {
        Logger.d(TAG, "sendAction()");
        if (context != null) {
            Logger.d(TAG, "sendAction()----- context not null");
            // Targets MainActivity explicitly, so the action string only tells it what to do, not
            // which component to open.
            Intent startIntent = new Intent(context, MainActivity.class);
            startIntent.setAction(ApplicationConstants.INTENT_ACTION_MSG_ID_FMP_START_ALERT);
            // NEW_TASK is needed because the context may not be an Activity; SINGLE_TOP reuses a
            // MainActivity already on top, which then receives the intent through onNewIntent.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(startIntent);
            String result = "";
            try {
                result = mResultCallbackHelper.getJsonResult(
                        mResultCallbackHelper.convertToString(
                                BixbyResultCallbackHelper.ResultType.SUCCESS),
                        mResultCallbackHelper.convertToString(
                                BixbyResultCallbackHelper.ResultType.RINGING)
                );

            } catch (JSONException e) {
                e.printStackTrace();

            } finally {
                // A null callback is tolerated: the result is simply not delivered.
                if (callback != null) {
                    callback.onComplete(result);
                }
            }
        } else {
            Logger.d(TAG, "sendAction()----- context null");
            String result = "";
            try {
                result = mResultCallbackHelper.getJsonResult(
                        mResultCallbackHelper.convertToString(
                                BixbyResultCallbackHelper.ResultType.FAIL),
                        mResultCallbackHelper.convertToString(
                                BixbyResultCallbackHelper.ResultType.APP_ERROR)
                );

            } catch (JSONException e) {
                e.printStackTrace();

            } finally {
                if (callback != null) {
                    callback.onComplete(result);
                }
            }
        }
    }
}
