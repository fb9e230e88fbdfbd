/*
 * Stand-in for Google Play services' wearable data layer, which runs on the watch and on the paired
 * phone: a small data layer in this process. Its host side connects and disconnects nodes (the
 * phone), tells each change to the capability listeners of the capabilities that the node offers,
 * and keeps each message sent to a node so that the phone's side can read it.
 */
package com.google.android.gms.wearable;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Wearable {

    private static final NodeClient sNodeClient = new NodeClient();
    private static final MessageClient sMessageClient = new MessageClient();
    private static final CapabilityClient sCapabilityClient = new CapabilityClient();

    private static final Map<Node, Set<String>> sConnectedNodes = new LinkedHashMap<>();
    private static final Map<String, List<MessageEvent>> sReceivedMessages = new LinkedHashMap<>();
    private static final List<Map.Entry<CapabilityClient.OnCapabilityChangedListener, String>> sCapabilityListeners =
            new ArrayList<>();
    private static int sNextRequestId = 1;

    private Wearable() {
    }

    public static NodeClient getNodeClient(Context context) {
        return sNodeClient;
    }

    public static MessageClient getMessageClient(Context context) {
        return sMessageClient;
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return sCapabilityClient;
    }

    // Host side

    /**
     * Connects a node that offers the given capabilities.
     */
    public static void connectNode(Node node, String... capabilities) {
        Set<String> offered = new HashSet<>(List.of(capabilities));
        synchronized (Wearable.class) {
            sConnectedNodes.put(node, offered);
        }
        notifyCapabilities(offered);
    }

    public static void disconnectNode(Node node) {
        Set<String> offered;
        synchronized (Wearable.class) {
            offered = sConnectedNodes.remove(node);
        }
        if (offered != null) {
            notifyCapabilities(offered);
        }
    }

    /**
     * What the node was sent since it was last read, oldest first; reading clears it.
     */
    public static synchronized List<MessageEvent> takeMessages(Node node) {
        List<MessageEvent> messages = sReceivedMessages.remove(node.getId());
        return messages == null ? new ArrayList<>() : messages;
    }

    // Client side

    static synchronized List<Node> getConnectedNodes() {
        return new ArrayList<>(sConnectedNodes.keySet());
    }

    static synchronized void addCapabilityListener(CapabilityClient.OnCapabilityChangedListener listener,
                                                   String capability) {
        sCapabilityListeners.add(Map.entry(listener, capability));
    }

    /**
     * Keeps the message for a connected node and gives its request id, or -1 for any other node.
     */
    static synchronized int deliver(String nodeId, String path, byte[] data) {
        for (Node node : sConnectedNodes.keySet()) {
            if (node.getId().equals(nodeId)) {
                sReceivedMessages.computeIfAbsent(nodeId, id -> new ArrayList<>())
                        .add(new MessageEvent("local", path, data));
                return sNextRequestId++;
            }
        }
        return -1;
    }

    private static void notifyCapabilities(Set<String> capabilities) {
        List<Map.Entry<CapabilityClient.OnCapabilityChangedListener, String>> listeners;
        synchronized (Wearable.class) {
            listeners = new ArrayList<>(sCapabilityListeners);
        }
        for (String capability : capabilities) {
            Set<Node> nodes = new HashSet<>();
            synchronized (Wearable.class) {
                for (Map.Entry<Node, Set<String>> entry : sConnectedNodes.entrySet()) {
                    if (entry.getValue().contains(capability)) {
                        nodes.add(entry.getKey());
                    }
                }
            }
            for (Map.Entry<CapabilityClient.OnCapabilityChangedListener, String> registration : listeners) {
                if (capability.equals(registration.getValue())) {
                    registration.getKey().onCapabilityChanged(new CapabilityInfo(capability, nodes));
                }
            }
        }
    }
}
