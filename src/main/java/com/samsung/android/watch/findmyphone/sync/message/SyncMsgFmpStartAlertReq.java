package com.samsung.android.watch.findmyphone.sync.message;

import com.samsung.android.watch.findmyphone.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outgoing start-alert request. It carries only its id.
 */
public class SyncMsgFmpStartAlertReq extends SyncMsg {
    private static final String TAG = "SyncMsgFmpStartAlertReq";

    public SyncMsgFmpStartAlertReq() {
        super("fmp-startalert-req");
    }

    @Override
    public String getJsonMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg_id", msgId);
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.e(TAG, "error: " + e);
            return null;
        }
    }
}
