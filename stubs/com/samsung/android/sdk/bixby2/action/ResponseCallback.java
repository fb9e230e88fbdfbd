/*
 * Stand-in for the Bixby SDK's ResponseCallback: Bixby (the host, see Sbixby) hands it with each
 * action, and the app completes it with its JSON result.
 */
package com.samsung.android.sdk.bixby2.action;

public interface ResponseCallback {
    void onComplete(String result);
}
