package com.samsung.android.watch.findmyphone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.samsung.android.watch.findmyphone.sync.SyncConstants;
import com.samsung.android.watch.findmyphone.ui.main.MainActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Launches MainActivity from the manifest with a phone node in the wearable stand-in, and reads
 * what the phone was sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneLinkTestBase {
    protected static final Node PHONE = new Node("phone-node", "Phone");
    protected static final String START_REQ = "{\"msg_id\":\"fmp-startalert-req\"}";
    protected static final String STOP_REQ = "{\"msg_id\":\"fmp-stopalert-req\"}";
    protected static final String DURING_CALL = "Can't ring the phone during a call.";

    protected ActivityController<MainActivity> mController;

    protected void connectPhone() {
        Wearable.connectNode(PHONE, SyncConstants.Capability.FIND_MY_PHONE_FOR_MOBILE);
    }

    protected MainActivity launch(Intent intent) {
        mController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return mController.get();
    }

    protected MainActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Under Robolectric the window starts invisible to the app, and Lottie then defers playing.
     */
    protected void showWindow() {
        ReflectionHelpers.callInstanceMethod(mController.get().getWindow().getDecorView().getViewRootImpl(),
                "handleAppVisibility", ClassParameter.from(boolean.class, true));
        idle();
    }

    protected Button button() {
        return mController.get().findViewById(R.id.start_stop_button);
    }

    /**
     * Runs what the worker threads and the main thread have queued, until both are idle.
     */
    protected static void idle() {
        for (int i = 0; i < 4; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
        }
    }

    /**
     * The JSON messages that the phone node was sent on the sync path since the last call.
     */
    protected static List<String> sentToPhone() {
        idle();
        List<String> messages = new ArrayList<>();
        for (MessageEvent event : Wearable.takeMessages(PHONE)) {
            if (SyncConstants.SYNC_URI_PATH.equals(event.getPath())) {
                messages.add(new String(event.getData()));
            }
        }
        return messages;
    }

    @After
    public void closeAndDisconnect() {
        if (mController != null && !mController.get().isDestroyed()) {
            mController.pause().stop().destroy();
        }
        Wearable.disconnectNode(PHONE);
        Wearable.takeMessages(PHONE);
    }
}
