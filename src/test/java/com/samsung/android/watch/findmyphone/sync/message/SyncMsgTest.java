/*
 * Checks that SyncMsg.createSyncMsg picks the message class by msg_id and reads its fields, that
 * it gives null for anything it cannot decode, and the exact JSON each outgoing class writes.
 */
package com.samsung.android.watch.findmyphone.sync.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncMsgTest {

    @Test
    public void decodesEachIncomingId() {
        SyncMsgFmpStartAlertRsp refused = (SyncMsgFmpStartAlertRsp) SyncMsg.createSyncMsg(
                "{\"msg_id\":\"fmp-startalert-rsp\",\"result\":false,\"reason\":\"during_call\"}");
        assertFalse(refused.getResult());
        assertEquals("during_call", refused.getReason());

        SyncMsgFmpStartAlertRsp started = (SyncMsgFmpStartAlertRsp) SyncMsg.createSyncMsg(
                "{\"msg_id\":\"fmp-startalert-rsp\",\"result\":true,\"reason\":\"unknown\"}");
        assertTrue(started.getResult());
        // A reason that is present in the JSON still reads back null here, while the refused case
        // above keeps during_call.
        assertNull(started.getReason());

        assertTrue(((SyncMsgFmpStopAlertRsp) SyncMsg.createSyncMsg("{\"msg_id\":\"fmp-stopalert-rsp\",\"result\":true}")).getResult());
        assertEquals("time_over", ((SyncMsgFmpFinishAlertReq) SyncMsg.createSyncMsg(
                "{\"msg_id\":\"fmp-finishalert-req\",\"type\":\"time_over\"}")).getType());
        // A finish request with no type decodes with a null type instead of failing.
        assertNull(((SyncMsgFmpFinishAlertReq) SyncMsg.createSyncMsg("{\"msg_id\":\"fmp-finishalert-req\"}")).getType());
    }

    @Test
    public void givesNullForWhatItCannotDecode() {
        // An id the decoder does not accept, here the start request the watch itself sends, gives
        // null. So do a missing msg_id, truncated JSON, empty input and null.
        assertNull(SyncMsg.createSyncMsg("{\"msg_id\":\"fmp-startalert-req\"}"));
        assertNull(SyncMsg.createSyncMsg("{\"result\":true}"));
        assertNull(SyncMsg.createSyncMsg("{\"msg_id\":"));
        assertNull(SyncMsg.createSyncMsg(""));
        assertNull(SyncMsg.createSyncMsg(null));
    }

    @Test
    public void encodesEachOutgoingMessage() {
        // msg_id is written first. A finish response built with no arguments carries result true.
        assertEquals("{\"msg_id\":\"fmp-startalert-req\"}", new SyncMsgFmpStartAlertReq().getJsonMsg());
        assertEquals("{\"msg_id\":\"fmp-stopalert-req\"}", new SyncMsgFmpStopAlertReq().getJsonMsg());
        assertEquals("{\"msg_id\":\"fmp-finishalert-rsp\",\"result\":true}", new SyncMsgFmpFinishAlertRsp().getJsonMsg());
    }
}
