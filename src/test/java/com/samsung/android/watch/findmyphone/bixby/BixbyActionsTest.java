/*
 * Sends the two action names through Sbixby.dispatchAction and checks the JSON reply, the activity
 * start that the ring action requests, and what then reaches the phone. Each action runs on
 * another thread and is awaited. The requested intent is read from the Application's shadow and
 * given to MainActivity, either as a new launch or as a new intent on a screen that is already
 * open. connectPhone and the teardown come from PhoneLinkTestBase.
 */
package com.samsung.android.watch.findmyphone.bixby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.sdk.bixby2.Sbixby;
import com.samsung.android.watch.findmyphone.Application;
import com.samsung.android.watch.findmyphone.ApplicationConstants;
import com.samsung.android.watch.findmyphone.PhoneLinkTestBase;
import com.samsung.android.watch.findmyphone.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class BixbyActionsTest extends PhoneLinkTestBase {

    private static final String RINGING = "{\"result\":\"success\",\"description\":\"Ringing\"}";

    /**
     * Delivers the action as Bixby does, from a thread other than the main one, and gives the reply.
     */
    private static List<String> bixby(Context context, String action) throws Exception {
        List<String> replies = new ArrayList<>();
        // get() waits for the future, so the replies are in the list before it is returned, and an
        // exception thrown by the action surfaces in the test.
        Executors.newSingleThreadExecutor().submit(() ->
                Sbixby.getInstance().dispatchAction(context, action, new Bundle(), replies::add)).get();
        return replies;
    }

    private static Intent startedActivity() {
        // getNextStartedActivity removes the intent it returns. Each call therefore gives the next
        // requested start, or null when none was made.
        return shadowOf((android.app.Application) Application.getContext()).getNextStartedActivity();
    }

    @Test
    public void findMyMobileStartsRinging() throws Exception {
        connectPhone();
        assertEquals(List.of(RINGING), bixby(Application.getContext(), BixbyConstants.ACTION_BIXBY_FMP));

        Intent intent = startedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ApplicationConstants.INTENT_ACTION_MSG_ID_FMP_START_ALERT, intent.getAction());
        // The flags must be exactly NEW_TASK and SINGLE_TOP. NEW_TASK is needed to start an
        // activity from the Application context. SINGLE_TOP lets an open screen take the intent as
        // a new intent, which the next test relies on.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        launch(intent);
        assertEquals("Stop", button().getText().toString());
        assertEquals(List.of(START_REQ), sentToPhone());
    }

    @Test
    public void findMyMobileStartsRingingOnTheOpenScreen() throws Exception {
        connectPhone();
        launch();
        bixby(Application.getContext(), BixbyConstants.ACTION_BIXBY_FMP);

        // On an open screen the request arrives through newIntent instead of a new launch, and it
        // still rings and sends one start request.
        mController.newIntent(startedActivity());

        assertEquals("Stop", button().getText().toString());
        assertEquals(List.of(START_REQ), sentToPhone());
    }

    @Test
    public void findMyMobileWithoutContextFails() throws Exception {
        assertEquals(List.of("{\"result\":\"failure\",\"description\":\"APP_Error\"}"),
                bixby(null, BixbyConstants.ACTION_BIXBY_FMP));
        assertNull(startedActivity());
    }

    @Test
    public void checkPrivacyPolicyTellsWhetherThePhoneIsConnected() throws Exception {
        assertEquals(List.of("{\"result\":\"failure\",\"description\":\"BT_Connection_Issue\"}"),
                bixby(Application.getContext(), BixbyConstants.ACTION_BIXBY_PRIVACY_POLICY));
        connectPhone();
        assertEquals(List.of(RINGING), bixby(Application.getContext(), BixbyConstants.ACTION_BIXBY_PRIVACY_POLICY));
        // Two privacy-policy dispatches are made, one before and one after the phone connects, and
        // exactly two deInit lines are expected under that tag.
        assertEquals(2, ShadowLog.getLogsForTag("FMP$DataLayerManager").stream()
                .filter(log -> log.msg.equals("deInit")).count());
    }

    @Test
    public void creatorGivesTheActionForEachName() {
        assertTrue(BixbyActionCreator.getAction("CheckPrivacyPolicy") instanceof BixbyBackgroundPrivacyPolicyAction);
        assertTrue(BixbyActionCreator.getAction("FindMyMobile") instanceof BixbyPunchoutRingAction);
        assertNull(BixbyActionCreator.getAction("Other"));
    }
}
