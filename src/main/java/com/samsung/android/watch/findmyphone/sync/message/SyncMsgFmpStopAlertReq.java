/*
 * Represents the outgoing stop-alert request, which carries only its id and is serialized by the
 * base getJsonMsg.
 */
package com.samsung.android.watch.findmyphone.sync.message;

import com.samsung.android.watch.findmyphone.sync.SyncConstants;

public class SyncMsgFmpStopAlertReq extends SyncMsg {

    public SyncMsgFmpStopAlertReq() {
        super(SyncConstants.Message.FMP_STOP_ALERT_REQ);
    }
}
