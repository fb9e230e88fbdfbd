/*
 * Stand-in for the Bixby SDK's Sbixby. Bixby is the voice assistant that calls the app: this keeps
 * the app's handlers by action name, and its host side (dispatchAction) delivers an action to the
 * handler registered under that name.
 */
package com.samsung.android.sdk.bixby2;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.bixby2.action.ActionHandler;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Sbixby {

    private static Sbixby sInstance;

    private final Map<String, ActionHandler> mActionHandlers = new ConcurrentHashMap<>();

    private Sbixby() {
    }

    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new Sbixby();
        }
    }

    public static synchronized Sbixby getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Sbixby is not initialized");
        }
        return sInstance;
    }

    public void addActionHandler(String actionName, ActionHandler handler) {
        mActionHandlers.put(actionName, handler);
    }

    /**
     * Host side: delivers the action to the handler registered under its name. Gives false when
     * no handler is registered under it.
     */
    public boolean dispatchAction(Context context, String actionName, Bundle params, ResponseCallback callback) {
        ActionHandler handler = mActionHandlers.get(actionName);
        if (handler == null) {
            return false;
        }
        handler.executeAction(context, actionName, params, callback);
        return true;
    }
}
