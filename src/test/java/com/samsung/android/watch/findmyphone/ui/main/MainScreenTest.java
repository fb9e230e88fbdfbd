/*
 * Drives the main screen's start and stop flow through clicks, key events, call-state changes,
 * loss of the phone link, timers and incoming intents. Each case is checked against the button's
 * text and background, the icon and animation, the keep-screen-on flag, analytics log lines, and
 * the requests that reach the phone. The helpers connect the phone, launch from the launcher and
 * show the window before clicking, so that the animation can play. Each sentToPhone call drains
 * what was sent, so every assertion sees only what arrived after the previous one.
 */
package com.samsung.android.watch.findmyphone.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.wearable.Wearable;
import com.samsung.android.watch.findmyphone.Application;
import com.samsung.android.watch.findmyphone.ApplicationConstants;
import com.samsung.android.watch.findmyphone.PhoneLinkTestBase;
import com.samsung.android.watch.findmyphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class MainScreenTest extends PhoneLinkTestBase {

    private MainActivity startRingingFromLauncher() {
        // clickStartFromLauncher leaves the start request unread for callers that check the view
        // first; this wrapper reads and checks it.
        MainActivity activity = clickStartFromLauncher();
        assertEquals(List.of(START_REQ), sentToPhone());
        return activity;
    }

    private MainActivity clickStartFromLauncher() {
        connectPhone();
        MainActivity activity = launch();
        // Without a visible window the Lottie view does not play, and assertView with ringing true
        // would fail on isAnimating.
        showWindow();
        button().performClick();
        return activity;
    }

    private void assertStartView(MainActivity activity) {
        assertView(activity, false);
    }

    /**
     * The ringing view (stop text and background, animation playing, screen kept on) or the start view.
     */
    private void assertView(MainActivity activity, boolean ringing) {
        assertEquals(ringing ? "Stop" : "Start", button().getText().toString());
        // The background is matched by the drawable resource id it was created from.
        assertEquals(ringing ? R.drawable.stop_button_background : R.drawable.start_button_background,
                shadowOf(button().getBackground()).getCreatedFromResId());
        assertEquals(ringing ? View.GONE : View.VISIBLE, activity.findViewById(R.id.search_icon_image_view).getVisibility());
        LottieAnimationView anim = activity.findViewById(R.id.search_icon_anim_view);
        assertEquals(ringing ? View.VISIBLE : View.GONE, anim.getVisibility());
        assertEquals(ringing, anim.isAnimating());
        assertEquals(ringing, (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    /**
     * True when any one analytics log line contains every given field; fields spread across
     * separate lines do not match.
     */
    private static boolean analyticsRecorded(String... fields) {
        return ShadowLog.getLogsForTag("SamsungAnalytics").stream()
                .anyMatch(log -> List.of(fields).stream().allMatch(log.msg::contains));
    }

    private static void setCallState(int state) {
        Context context = Application.getContext();
        // This shadow's call state is checked on each click, and a change to it while ringing also
        // stops the ring, as callsRefuseAndStopRinging shows.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
    }

    private static AlertDialog errorPopup() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Couldn't connect to phone.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void startRinging() {
        MainActivity activity = clickStartFromLauncher();

        assertView(activity, true);
        assertTrue(analyticsRecorded("event=FMP0001", "screen=FMP001"));
        assertEquals(List.of(START_REQ), sentToPhone());
    }

    @Test
    public void stopRinging() {
        MainActivity activity = clickStartFromLauncher();

        button().performClick();

        assertStartView(activity);
        assertTrue(analyticsRecorded("event=FMP0002", "screen=FMP001"));
        assertEquals(List.of(START_REQ, STOP_REQ), sentToPhone());
    }

    @Test
    public void callsRefuseAndStopRinging() {
        connectPhone();
        MainActivity activity = launch();
        // Both ringing and off-hook refuse a start, show the call toast and send nothing.
        for (int state : new int[]{TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK}) {
            setCallState(state);
            button().performClick();
            assertEquals(DURING_CALL, ShadowToast.getTextOfLatestToast());
            assertEquals("Start", button().getText().toString());
            assertEquals(List.of(), sentToPhone());
        }

        setCallState(TelephonyManager.CALL_STATE_IDLE);
        button().performClick();
        assertEquals(List.of(START_REQ), sentToPhone());
        // A call arriving while the phone rings stops it, and the stop request goes out once the
        // loopers are idled.
        setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertStartView(activity);
        assertEquals(List.of(STOP_REQ), sentToPhone());
    }

    @Test
    public void ringingEndsAfterThreeMinutes() {
        MainActivity activity = startRingingFromLauncher();

        // At 170 seconds it still rings; after 10 more, 180 in all, it has stopped and sent the
        // stop request. The limit therefore lies above 170 seconds and no later than 180.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(170));
        assertEquals("Stop", button().getText().toString());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertStartView(activity);
        assertEquals(List.of(STOP_REQ), sentToPhone());
    }

    @Test
    public void ringingEndsWhenTheScreenIsLeft() {
        MainActivity activity = startRingingFromLauncher();

        // Pause alone, without stop or destroy, ends the ringing.
        mController.pause();

        assertStartView(activity);
        assertEquals(List.of(STOP_REQ), sentToPhone());
    }

    @Test
    public void ringingEndsOnPalmCover() {
        MainActivity activity = startRingingFromLauncher();

        // dispatchKeyEvent returns true, so the screen consumes the sleep key press.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SLEEP)));

        assertStartView(activity);
        assertEquals(List.of(STOP_REQ), sentToPhone());
    }

    @Test
    public void lostPhoneLinkShowsOneErrorPopup() {
        MainActivity activity = startRingingFromLauncher();

        Wearable.disconnectNode(PHONE);
        idle();

        AlertDialog popup = errorPopup();
        assertStartView(activity);
        // A second error while the popup is showing opens no new dialog; the latest dialog is
        // still the first one.
        activity.showErrorPopup("second error");
        assertEquals(popup, ShadowDialog.getLatestDialog());

        connectPhone();
        // While the popup is up, a click neither starts ringing nor sends anything, even though
        // the phone is connected again.
        button().performClick();
        assertEquals("Start", button().getText().toString());
        assertEquals(List.of(), sentToPhone());

        // Only after the neutral button closes the popup does a click start ringing.
        popup.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(popup.isShowing());
        button().performClick();
        assertEquals("Stop", button().getText().toString());
        assertEquals(List.of(START_REQ), sentToPhone());
    }

    @Test
    public void startWithoutPhoneShowsErrorPopup() {
        MainActivity activity = launch();

        button().performClick();
        idle();

        // Cancelling the popup also lifts the block, just as its button does.
        errorPopup().cancel();
        assertStartView(activity);
        connectPhone();
        idle();
        button().performClick();
        assertEquals("Stop", button().getText().toString());
        assertEquals(List.of(START_REQ), sentToPhone());
    }

    @Test
    public void retailModeRingsWithoutMessages() {
        connectPhone();
        MainActivity activity = launch();
        // With shopdemo set to 1, start and stop change only the screen. The third click starts
        // again, and after 180 seconds the screen is back at Start, with nothing sent throughout.
        Settings.Secure.putInt(activity.getContentResolver(), "shopdemo", 1);

        button().performClick();
        assertEquals("Stop", button().getText().toString());
        button().performClick();
        assertEquals("Start", button().getText().toString());
        button().performClick();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(180));

        assertEquals("Start", button().getText().toString());
        assertEquals(List.of(), sentToPhone());
    }

    @Test
    public void closedScreenNoLongerHearsThePhoneLink() {
        connectPhone();
        launch();

        mController.pause().stop().destroy();
        // The log is cleared after destroy, so only what follows the disconnect is checked: the
        // destroyed screen's presenter logs nothing and no popup opens.
        ShadowLog.clear();
        Wearable.disconnectNode(PHONE);
        idle();

        assertTrue(ShadowLog.getLogsForTag("FMP$MainPresenter").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void openingTheScreenRecordsItsView() {
        launch();

        // The screen view is recorded on launch alone, with no phone connected.
        assertTrue(analyticsRecorded("type=screen", "screen=FMP001"));
    }

    @Test
    public void stateGuards() {
        MainActivity activity = startRingingFromLauncher();
        Intent bixbyStart = new Intent(ApplicationConstants.INTENT_ACTION_MSG_ID_FMP_START_ALERT);

        // Already started: a second start sends nothing.
        mController.newIntent(bixbyStart);
        assertEquals(List.of(), sentToPhone());

        // Already stopped: the palm key stops nothing twice.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SLEEP));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SLEEP));
        assertEquals(List.of(STOP_REQ), sentToPhone());

        // No start behind the error popup.
        activity.showErrorPopup("error");
        mController.newIntent(bixbyStart);
        assertEquals("Start", button().getText().toString());
        assertEquals(List.of(), sentToPhone());
    }
}
