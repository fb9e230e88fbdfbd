/*
 * Stand-in for the analytics SDK's SamsungAnalytics, an analytics service: sendLog writes each log
 * to the Android log under the tag SamsungAnalytics, so a run can see what was recorded.
 */
package com.samsung.context.sdk.samsunganalytics;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class SamsungAnalytics {

    private static final String TAG = "SamsungAnalytics";
    private static SamsungAnalytics sInstance;

    private SamsungAnalytics() {
    }

    public static synchronized void setConfiguration(Application application, Configuration configuration) {
        Log.i(TAG, "configuration: " + configuration);
        sInstance = new SamsungAnalytics();
    }

    public static synchronized SamsungAnalytics getInstance() {
        return sInstance;
    }

    public int sendLog(Map<String, String> log) {
        Log.i(TAG, "log: " + log);
        return 0;
    }
}
