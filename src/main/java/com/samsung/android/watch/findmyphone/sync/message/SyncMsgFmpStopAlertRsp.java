/*
 * Holds a parsed stop-alert response and exposes only whether the other side reported success.
 */
package com.samsung.android.watch.findmyphone.sync.message;

import com.samsung.android.watch.findmyphone.sync.SyncConstants;
import com.samsung.android.watch.findmyphone.sync.util.JsonUtils;

import org.json.JSONObject;

public class SyncMsgFmpStopAlertRsp extends SyncMsg {
    private boolean mResult;

    public SyncMsgFmpStopAlertRsp(JSONObject jsonObject) {
        super(SyncConstants.Message.FMP_STOP_ALERT_RSP);
        // A missing or non-boolean result becomes false, which reads the same as an explicit
        // failure.
        mResult = JsonUtils.getBoolean(jsonObject, SyncConstants.Key.RESULT);
    }

    public boolean getResult() {
        return mResult;
    }
}
