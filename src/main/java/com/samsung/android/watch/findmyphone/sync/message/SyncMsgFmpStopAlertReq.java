package com.samsung.android.watch.findmyphone.sync.message;

/**
 * Outgoing stop-alert request; serialized by the inherited getJsonMsg as its id alone.
 */
public class SyncMsgFmpStopAlertReq extends SyncMsg {

    public SyncMsgFmpStopAlertReq() {
        super("fmp-stopalert-req");
    }
}
