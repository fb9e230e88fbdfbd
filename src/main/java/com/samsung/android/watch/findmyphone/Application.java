/*
 * Sets up process-wide state when the app process starts. It publishes the Application instance as
 * a static context, initializes the data-layer manager and analytics, then initializes the Bixby
 * SDK and registers one shared handler for both Bixby action names. The other lifecycle overrides
 * only log and defer to the platform.
 */
package com.samsung.android.watch.findmyphone;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.samsung.android.sdk.bixby2.Sbixby;
import com.samsung.android.watch.findmyphone.bixby.BixbyActionHandler;
import com.samsung.android.watch.findmyphone.bixby.BixbyConstants;
import com.samsung.android.watch.findmyphone.manager.DataLayerManager;
import com.samsung.android.watch.findmyphone.util.SamsungAnalyticsLogUtil;

public class Application extends android.app.Application {

    private static final String TAG = "Application";

    /**
     * Holds the Application itself, so it lives as long as the process; it is null until onCreate
     * runs.
     */
    private static Context mApplicationContext;

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate()");
        // Assigned first so that getContext() is already non-null while the init calls below run.
        mApplicationContext = this;
        super.onCreate();

        DataLayerManager.getInstance().init(this);
        SamsungAnalyticsLogUtil.init(this);

        /**
         * Bixby SDK initialization
         */
        Sbixby.initialize(this);
        // getInstance can throw IllegalStateException; catching it keeps the app running with no
        // Bixby actions registered.
        try {
            Sbixby bixby = Sbixby.getInstance();
            BixbyActionHandler handler = new BixbyActionHandler();
            bixby.addActionHandler(BixbyConstants.ACTION_BIXBY_PRIVACY_POLICY, handler);
            bixby.addActionHandler(BixbyConstants.ACTION_BIXBY_FMP, handler);
        } catch (IllegalStateException e) {
            Log.e(TAG, "Bixby Instance is null");
        }
    }

    @Override
    public void onTerminate() {
        Log.d(TAG, "onTerminate()");
        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        Log.d(TAG, "onLowMemory()");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d(TAG, "onTrimMemory() : level=" + level);
        super.onTrimMemory(level);
    }

    public static Context getContext() {
        return mApplicationContext;
    }
}
