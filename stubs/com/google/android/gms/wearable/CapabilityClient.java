/*
 * Stand-in for Google Play services' wearable CapabilityClient on the in-process data layer (see
 * Wearable): listeners hear each change of the nodes that offer their capability.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CapabilityClient {

    public interface OnCapabilityChangedListener {
        void onCapabilityChanged(CapabilityInfo capabilityInfo);
    }

    CapabilityClient() {
    }

    public Task<Void> addListener(OnCapabilityChangedListener listener, String capability) {
        Wearable.addCapabilityListener(listener, capability);
        return Tasks.forResult(null);
    }
}
