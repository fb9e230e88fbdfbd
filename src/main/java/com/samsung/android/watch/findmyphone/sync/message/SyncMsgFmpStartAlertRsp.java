/*
 * Holds a parsed start-alert response: a success flag and, on failure, an optional reason string.
 */
package com.samsung.android.watch.findmyphone.sync.message;

import com.samsung.android.watch.findmyphone.sync.SyncConstants;
import com.samsung.android.watch.findmyphone.sync.util.JsonUtils;

import org.json.JSONObject;

public class SyncMsgFmpStartAlertRsp extends SyncMsg {
    private boolean mResult;
    private String mReason;

    public SyncMsgFmpStartAlertRsp(JSONObject jsonObject) {
        super(SyncConstants.Message.FMP_START_ALERT_RSP);

        // A missing or non-boolean result reads as false through JsonUtils.getBoolean, so a
        // malformed reply counts as a failure.
        mResult = JsonUtils.getBoolean(jsonObject, SyncConstants.Key.RESULT);
        if(!mResult) {
            // The reason is read only on failure and only when the key is present, so getReason
            // returns null on success or when no reason was sent.
            if (JsonUtils.hasKey(jsonObject, SyncConstants.Key.REASON)) {
                mReason = JsonUtils.getString(jsonObject, SyncConstants.Key.REASON);
            }
        }
    }

    public boolean getResult() {
        return mResult;
    }

    public String getReason() {
        return mReason;
    }
}
