/*
 * Stand-in for the Bixby SDK's ActionHandler: what the app registers with Sbixby to be handed the
 * actions that Bixby delivers.
 */
package com.samsung.android.sdk.bixby2.action;

import android.content.Context;
import android.os.Bundle;

public abstract class ActionHandler {
    public abstract void executeAction(Context context, String action, Bundle bundle, ResponseCallback callback);
}
