/*
 * Represents the outgoing start-alert request, which is serialized as a JSON object holding only
 * its message id.
 */
package com.samsung.android.watch.findmyphone.sync.message;

import com.samsung.android.watch.findmyphone.sync.SyncConstants;
import com.samsung.android.watch.findmyphone.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncMsgFmpStartAlertReq extends SyncMsg {
    private static final String TAG = "SyncMsgFmpStartAlertReq";

    public SyncMsgFmpStartAlertReq() {
        super(SyncConstants.Message.FMP_START_ALERT_REQ);
    }

    /**
     * Writes the same single id field as the base getJsonMsg; if JSONObject.put throws, it logs
     * the error and returns null.
     */
    @Override
    public String getJsonMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SyncConstants.Key.MSG_ID, msgId);
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.e(TAG, "error: " + e);
            return null;
        }
    }
}
