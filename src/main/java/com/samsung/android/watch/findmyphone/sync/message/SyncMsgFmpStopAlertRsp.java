package com.samsung.android.watch.findmyphone.sync.message;

import com.samsung.android.watch.findmyphone.sync.util.JsonUtils;

import org.json.JSONObject;

public class SyncMsgFmpStopAlertRsp extends SyncMsg {
    private boolean mResult;

    public SyncMsgFmpStopAlertRsp(JSONObject jsonObject) {
        super("fmp-stopalert-rsp");
        // A missing or unreadable "result" reads as false.
        mResult = JsonUtils.getBoolean(jsonObject, "result");
    }

    public boolean getResult() {
        return mResult;
    }
}
