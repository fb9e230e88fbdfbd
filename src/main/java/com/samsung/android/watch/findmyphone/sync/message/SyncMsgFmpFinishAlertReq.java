/*
 * Holds an incoming finish-alert request parsed from JSON, keeping only its type string, which
 * getType returns unchanged.
 */
package com.samsung.android.watch.findmyphone.sync.message;

import com.samsung.android.watch.findmyphone.sync.SyncConstants;
import com.samsung.android.watch.findmyphone.sync.util.JsonUtils;
import com.samsung.android.watch.findmyphone.util.Logger;

import org.json.JSONObject;

public class SyncMsgFmpFinishAlertReq extends SyncMsg {
    private static final String TAG = "SyncMsgFmpFinishAlertReq";

    private String mType;

    public SyncMsgFmpFinishAlertReq(JSONObject jsonObject) {
        super(SyncConstants.Message.FMP_FINISH_ALERT_REQ);
        // JsonUtils.getString returns null for a missing or unreadable key, and that case is only
        // logged, so getType callers must handle null.
        mType = JsonUtils.getString(jsonObject, SyncConstants.Key.TYPE);
        if (mType == null) {
            Logger.e(TAG, "type is null !!");
        }
    }

    public String getType() {
        return mType;
    }
}
