/*
 * Stand-in for the watch platform's SemWindowManager, a part of the device: it accepts each request
 * for a system key and only logs it.
 */
package com.samsung.android.view;

import android.content.ComponentName;
import android.util.Log;

public class SemWindowManager {

    private static final SemWindowManager sInstance = new SemWindowManager();

    private SemWindowManager() {
    }

    public static SemWindowManager getInstance() {
        return sInstance;
    }

    public boolean requestSystemKeyEvent(int keyCode, ComponentName componentName, boolean request) {
        Log.d("SemWindowManager", "requestSystemKeyEvent " + keyCode + " " + componentName + " " + request);
        return true;
    }
}
