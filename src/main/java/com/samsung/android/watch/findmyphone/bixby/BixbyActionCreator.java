/*
 * Maps a Bixby action name to a new action object, and returns null for names it does not know.
 */
package com.samsung.android.watch.findmyphone.bixby;

import android.util.Log;

public class BixbyActionCreator {

    private static final String TAG = "BixbyActionCreator";

    public static BixbyAction getAction(String action) {
        Log.e(TAG, "getAction()");

        // action must be non-null, since equals is called on it.
        if (action.equals(BixbyConstants.ACTION_BIXBY_PRIVACY_POLICY)) {
            return new BixbyBackgroundPrivacyPolicyAction();
        } else if (action.equals(BixbyConstants.ACTION_BIXBY_FMP)) {
            return new BixbyPunchoutRingAction();
        } else {
            return null;
        }
    }

    private BixbyActionCreator() {

    }
}
