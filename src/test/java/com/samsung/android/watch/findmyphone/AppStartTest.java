/*
 * Starts MainActivity as the launcher would, checks the main screen's first state, and checks that
 * both action names are accepted by the Sbixby dispatcher once the app is up; the activity is then
 * run through pause, stop and destroy.
 */
package com.samsung.android.watch.findmyphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.samsung.android.sdk.bixby2.Sbixby;
import com.samsung.android.watch.findmyphone.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartShowsStartButtonAndRegistersBixbyActions() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start, resume and makes the activity visible, so the button is read
        // as it stands after a full start.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();

        Button button = controller.get().findViewById(R.id.start_stop_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Start", button.getText().toString());

        List<String> replies = new ArrayList<>();
        // Only the boolean from dispatchAction is checked here. The replies list is filled but
        // never asserted, so a failure reply with this null context still passes.
        assertTrue(Sbixby.getInstance().dispatchAction(null, "FindMyMobile", new Bundle(), replies::add));
        assertTrue(Sbixby.getInstance().dispatchAction(null, "CheckPrivacyPolicy", new Bundle(), replies::add));
        controller.pause().stop().destroy();
    }
}
