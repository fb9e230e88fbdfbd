/*
 * Builds the outgoing reply to a finish-alert request; it keeps no state of its own and its JSON
 * always reports success.
 */
package com.samsung.android.watch.findmyphone.sync.message;

import com.samsung.android.watch.findmyphone.sync.SyncConstants;
import com.samsung.android.watch.findmyphone.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncMsgFmpFinishAlertRsp extends SyncMsg {
    private static final String TAG = "SyncMsgFmpFinishAlertRsp";

    public SyncMsgFmpFinishAlertRsp() {
        super(SyncConstants.Message.FMP_FINISH_ALERT_RSP);
    }

    /**
     * Writes the id plus a result key fixed to true, so the output always has exactly these two
     * keys; it returns null and logs if a put throws.
     */
    @Override
    public String getJsonMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SyncConstants.Key.MSG_ID, msgId);
            jsonObject.put(SyncConstants.Key.RESULT, true);
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.e(TAG, "error: " + e);
            return null;
        }
    }
}
