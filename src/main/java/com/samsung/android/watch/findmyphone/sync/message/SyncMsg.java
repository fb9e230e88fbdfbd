/*
 * Converts sync messages between JSON text and typed objects. createSyncMsg parses a string, reads
 * its message id and passes the parsed object to the subclass constructor for that id. getJsonMsg
 * writes the id back out as a one-field JSON object, and subclasses that send more fields override
 * it.
 */
package com.samsung.android.watch.findmyphone.sync.message;

import android.text.TextUtils;

import com.samsung.android.watch.findmyphone.sync.SyncConstants;
import com.samsung.android.watch.findmyphone.sync.util.JsonUtils;
import com.samsung.android.watch.findmyphone.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncMsg {
    private static final String TAG = "SyncMsg";

    public String msgId;

    public SyncMsg(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Returns null, after logging, when the string is null or empty, is not valid JSON, has no
     * readable id, or has an id with no matching branch, so callers must check the result for
     * null.
     */
    public static SyncMsg createSyncMsg(String message) {
        if (TextUtils.isEmpty(message)) {
            Logger.e(TAG, "message is null");
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(message);
            String msgId = JsonUtils.getString(jsonObject, SyncConstants.Key.MSG_ID);
            // JsonUtils.getString catches a missing id and returns null rather than throwing, so
            // that case is caught here instead of in the catch block.
            if(msgId!=null) {
                return createMsg(msgId, jsonObject);
            } else {
                Logger.e(TAG, "createSyncMsg() : return null");
            }
        } catch (JSONException e) {
            Logger.e(TAG, "error: " + e);
        }
        return null;
    }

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

    /**
     * Only three ids are built here, each from the already parsed object, and any other id falls
     * to the default branch and gives null.
     */
    private static SyncMsg createMsg(String msgId, JSONObject jsonObject) {
        switch (msgId) {
            case SyncConstants.Message.FMP_START_ALERT_RSP:
                return new SyncMsgFmpStartAlertRsp(jsonObject);
            case SyncConstants.Message.FMP_STOP_ALERT_RSP:
                return new SyncMsgFmpStopAlertRsp(jsonObject);
            case SyncConstants.Message.FMP_FINISH_ALERT_REQ:
                return new SyncMsgFmpFinishAlertReq(jsonObject);
            default:
                Logger.e(TAG, "no matched msgId !!");
                return null;
        }
    }
}
