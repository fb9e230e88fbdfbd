/*
 * Stand-in for Google Play services' wearable NodeClient on the in-process data layer (see
 * Wearable).
 */
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class NodeClient {

    NodeClient() {
    }

    /**
     * The nodes connected at the time of the call.
     */
    public Task<List<Node>> getConnectedNodes() {
        return Tasks.forResult(Wearable.getConnectedNodes());
    }
}
