/*
 * Drives SyncService with the phone's messages. Each test passes JSON to onMessageReceived on the
 * sync path, idles every looper, and then reads the button text, the latest toast and what was
 * sent back. Before each test the phone is connected and the service is created; destroyService
 * ends the service before the base class closes the activity and disconnects. Ringing is begun by
 * a button click, and its start request is drained so that later sentToPhone calls see only
 * replies. Start commands, and the end of the worker thread on destroy, are covered too.
 */
package com.samsung.android.watch.findmyphone.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.wearable.MessageEvent;
import com.samsung.android.watch.findmyphone.ApplicationConstants;
import com.samsung.android.watch.findmyphone.PhoneLinkTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class SyncServiceTest extends PhoneLinkTestBase {

    private static final String FINISH_RSP = "{\"msg_id\":\"fmp-finishalert-rsp\",\"result\":true}";

    private ServiceController<SyncService> mService;

    @Before
    public void createService() {
        connectPhone();
        // Only create() runs here. Tests that need start commands call startCommand on this
        // controller themselves.
        mService = Robolectric.buildService(SyncService.class).create();
    }

    @After
    public void destroyService() {
        // The field is null when a test has already destroyed the service itself, so destroy is
        // not run twice.
        if (mService != null) {
            mService.destroy();
            mService = null;
        }
    }

    private void startRinging() {
        if (mController == null) {
            launch();
        }
        button().performClick();
        assertEquals(List.of(START_REQ), sentToPhone());
        // Cleared so that an earlier toast is not mistaken for one caused by the next reply.
        ShadowToast.reset();
    }

    private void receive(String json) {
        mService.get().onMessageReceived(new MessageEvent(PHONE.getId(), SyncConstants.SYNC_URI_PATH, json.getBytes()));
        idle();
    }

    private String buttonText() {
        return button().getText().toString();
    }

    @Test
    public void startRefusedByThePhone() {
        startRinging();
        // A refusal with reason during_call goes back to Start and shows the call toast. The next
        // case, an unknown reason, goes back silently. Neither sends anything to the phone.
        receive("{\"msg_id\":\"fmp-startalert-rsp\",\"result\":false,\"reason\":\"during_call\"}");
        assertEquals("Start", buttonText());
        assertEquals(DURING_CALL, ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), sentToPhone());

        startRinging();
        receive("{\"msg_id\":\"fmp-startalert-rsp\",\"result\":false,\"reason\":\"unknown\"}");
        assertEquals("Start", buttonText());
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(List.of(), sentToPhone());

        startRinging();
        receive("{\"msg_id\":\"fmp-startalert-rsp\",\"result\":true}");
        assertEquals("Stop", buttonText());

        // After a confirmed start, a refusal without a reason keeps ringing, but one with reason
        // during_call still stops it.
        receive("{\"msg_id\":\"fmp-startalert-rsp\",\"result\":false}");
        assertEquals("Stop", buttonText());
        receive("{\"msg_id\":\"fmp-startalert-rsp\",\"result\":false,\"reason\":\"during_call\"}");
        assertEquals("Start", buttonText());
    }

    @Test
    public void alertFinishedByThePhone() {
        for (String type : new String[]{"found_device", "time_over", "unknown", "incoming_call"}) {
            startRinging();
            receive("{\"msg_id\":\"fmp-finishalert-req\",\"type\":\"" + type + "\"}");
            assertEquals(type, "Start", buttonText());
            // Only incoming_call shows the call toast. For the other types getTextOfLatestToast
            // gives null, because the toasts were reset in startRinging.
            assertEquals(type, type.equals("incoming_call") ? DURING_CALL : null, ShadowToast.getTextOfLatestToast());
            assertEquals(type, List.of(FINISH_RSP), sentToPhone());
        }

        startRinging();
        // With no type the screen keeps ringing, yet the finish response is still sent.
        receive("{\"msg_id\":\"fmp-finishalert-req\"}");
        assertEquals("Stop", buttonText());
        assertEquals(List.of(FINISH_RSP), sentToPhone());
    }

    @Test
    public void messagesNotActedOnAreDropped() {
        startRinging();
        for (String message : new String[]{"{\"msg_id\":\"fmp-stopalert-rsp\",\"result\":true}",
                "{\"msg_id\":\"fmp-other\"}", "not json", ""}) {
            receive(message);
        }
        assertEquals("Stop", buttonText());
        assertEquals(List.of(), sentToPhone());
    }

    @Test
    public void startCommandsSendTheirRequest() throws InterruptedException {
        mService.withIntent(new Intent(ApplicationConstants.ACTION_MSG_ID_FMP_START_ALERT)).startCommand(0, 1);
        assertEquals(List.of(START_REQ), sentToPhone());
        mService.withIntent(new Intent(ApplicationConstants.ACTION_MSG_ID_FMP_STOP_ALERT)).startCommand(0, 2);
        assertEquals(List.of(STOP_REQ), sentToPhone());
        // An unknown action and an intent with no action send nothing.
        mService.withIntent(new Intent("other")).startCommand(0, 3);
        mService.withIntent(new Intent()).startCommand(0, 4);
        assertEquals(List.of(), sentToPhone());

        Thread worker = null;
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // The worker is found by its thread-name prefix. After destroy it must end within five
            // seconds, which shows that the service quits its worker.
            if (looper.getThread().getName().startsWith("sync_service_worker@")) {
                worker = looper.getThread();
            }
        }
        mService.destroy();
        mService = null;
        worker.join(5000);
        assertFalse(worker.isAlive());
    }
}
