/*
 * Stand-in for Google Play services' wearable MessageClient on the in-process data layer (see
 * Wearable): a message to a connected node is kept for that node; to any other node it fails.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MessageClient {

    MessageClient() {
    }

    /**
     * Gives the request id of the message, or fails when the node is not connected.
     */
    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        int requestId = Wearable.deliver(nodeId, path, data);
        if (requestId < 0) {
            return Tasks.forException(new IllegalStateException("node not connected: " + nodeId));
        }
        return Tasks.forResult(requestId);
    }
}
