package com.samsung.android.watch.findmyphone.sync.message;

import com.samsung.android.watch.findmyphone.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to a finish-alert request; it carries no state.
 */
public class SyncMsgFmpFinishAlertRsp extends SyncMsg {
    private static final String TAG = "SyncMsgFmpFinishAlertRsp";

    public SyncMsgFmpFinishAlertRsp() {
        super("fmp-finishalert-rsp");
    }

    @Override
    public String getJsonMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg_id", msgId);
            // Always reports success, so any receiver sees
            // {"msg_id":"fmp-finishalert-rsp","result":true}.
            jsonObject.put("result", true);
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.e(TAG, "error: " + e);
            return null;
        }
    }
}
