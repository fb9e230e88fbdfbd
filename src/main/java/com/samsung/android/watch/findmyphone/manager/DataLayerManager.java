/*
 * Tracks whether the phone side of the Wearable data layer can be reached, and sends text messages
 * to connected nodes. init registers a capability listener. When the platform exposes the
 * Bluetooth SPP state action, init also registers this object as a receiver for it. Both paths
 * report availability to the registered DataLayerConnectionListener objects, but the receiver
 * reports only disconnects. deInit removes the receiver and leaves the capability listener in
 * place. Sending looks up the connected nodes asynchronously and sends the message bytes to each
 * node on SYNC_URI_PATH, and one shared instance holds the listener list and the registration
 * flag.
 */
package com.samsung.android.watch.findmyphone.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.samsung.android.watch.findmyphone.sync.SyncConstants;
import com.samsung.android.watch.findmyphone.util.Logger;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * using Android data layer.
 */
public class DataLayerManager extends BroadcastReceiver {
    private static final String TAG = "DataLayerManager";
    /**
     * Only SPP broadcasts whose UUID extra equals this value are handled in onReceive; all other
     * broadcasts are ignored.
     */
    private final static ParcelUuid DATA_LAYER_CONNECTION_UUID = ParcelUuid.fromString("5e8945b0-9525-11e3-a5e2-0800200c9a66");
    /**
     * These two strings are the names of static fields looked up on BluetoothDevice by reflection,
     * not the action or extra strings themselves; the real values come from
     * getReflectionBluetoothDeviceField.
     */
    private static final String SEC_ACTION_SEC_SPP_CONNECTION_STATE_CHANGED = "ACTION_SEC_SPP_CONNECTION_STATE_CHANGED";
    private static final String SEC_EXTRA_UUID = "EXTRA_UUID";

    /**
     * Created eagerly; every caller of getInstance shares the listener list and registration flag
     * below.
     */
    private static final DataLayerManager mInstance = new DataLayerManager();

    /**
     * Notified on every matching capability change and on SPP disconnects;
     * addDataLayerConnectionListener keeps it free of duplicates.
     */
    private List<DataLayerConnectionListener> mConnectionListener = new ArrayList<>();
    /**
     * Set only when registerReceiver actually ran, so unregisterBtConnectionReceiver never
     * unregisters a receiver that was not registered, which would make unregisterReceiver throw
     * IllegalArgumentException.
     */
    private boolean mIsBtConnectionReceiverRegistered = false;

    public static DataLayerManager getInstance() {
        return mInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "onReceive action:" + intent.getAction());
        // The extra's key is itself read from a BluetoothDevice field, and the lookup returns an
        // empty key when that field is absent.
        ParcelUuid uuid = intent.getParcelableExtra(getReflectionBluetoothDeviceField(SEC_EXTRA_UUID));
        if (DATA_LAYER_CONNECTION_UUID.equals(uuid)) {
            // A missing state extra counts as disconnected, so the listeners are told the phone is
            // unavailable.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            if (state == BluetoothProfile.STATE_DISCONNECTED) {
                Logger.i(TAG, "onReceive spp disconnected");
                // Only the disconnect is reported here; availability true reaches listeners only
                // through the capability listener in init.
                for (DataLayerConnectionListener listener : mConnectionListener) {
                    listener.onCapabilityChanged(false);
                }
            } else if (state == BluetoothProfile.STATE_CONNECTED) {
                Logger.i(TAG, "onReceive spp connected");
            }
        }
    }

    public void init(Context context) {
        Logger.d(TAG, "init()_start");

        // Runs when the set of nodes for the capability changes. It reports true when at least one
        // node advertises the capability and false when none does; for example, going from 1 node
        // to 0 sends onCapabilityChanged(false) to each listener.
        Wearable.getCapabilityClient(context).addListener(capabilityInfo -> {
            Logger.w(TAG, "onCapabilityChanged() : capabilityName(" + capabilityInfo.getName() + "), connectedNodes("
                    + capabilityInfo.getNodes().toString() + ")");
            String capabilityName = capabilityInfo.getName();

            // This is a substring match, so any capability name containing the constant passes;
            // null or empty names are dropped without notifying listeners.
            if (TextUtils.isEmpty(capabilityName) || !capabilityName.contains(SyncConstants.Capability.FIND_MY_PHONE_FOR_MOBILE)) {
                Logger.e(TAG, "no matched capability name !!");
                return;
            }

            if (capabilityInfo.getNodes().size() > 0) {
                Logger.w(TAG, "onCapabilityChanged() : onNodeConnected");

                for (DataLayerConnectionListener listener : mConnectionListener) {
                    listener.onCapabilityChanged(true);
                }
            } else {
                Logger.w(TAG, "onCapabilityChanged() : onNodeDisconnected");

                for (DataLayerConnectionListener listener : mConnectionListener) {
                    listener.onCapabilityChanged(false);
                }
            }
        }, SyncConstants.Capability.FIND_MY_PHONE_FOR_MOBILE);

        // Registered after the capability listener. If the SPP action field does not exist, no
        // receiver is registered and listeners hear only capability changes.
        registerBtConnectionReceiver(context);
        Logger.d(TAG, "init()_end");
    }

    public void deInit(Context context) {
        Logger.d(TAG, "deInit");

        // Only the Bluetooth receiver is removed; the capability listener added in init stays
        // attached.
        unregisterBtConnectionReceiver(context);
    }

    //*****************************************
    // Send / Receive message related functions
    //*****************************************

    public void addDataLayerConnectionListener(DataLayerConnectionListener listener) {
        // The duplicate check uses equals, so a listener added twice is still notified once per
        // event.
        if (!mConnectionListener.contains(listener)) {
            mConnectionListener.add(listener);
        }
    }

    public void removeDataLayerConnectionListener(DataLayerConnectionListener listener) {
        mConnectionListener.remove(listener);
    }

    public void sendMessage(Context context, String message) {
        Logger.d(TAG, "sendMessage");

        if (context == null) {
            Logger.e(TAG, "sendMessage() : context is null !!");
            return;
        }

        // The node lookup is asynchronous, so this method returns before any message is sent, and
        // every outcome is only logged.
        getNodes(context, nodes -> {
            try {
                if (nodes.size() > 0) {
                    for (Node node : nodes) {
                        Logger.i(TAG, "sendMessage() - getNodes success :" + node.getDisplayName());

                        // Encoded with the platform default charset; SyncService also decodes
                        // incoming data with the default charset.
                        byte[] bytes = message.getBytes(Charset.defaultCharset());
                        // One send per connected node, each logged on its own, so with two nodes
                        // one send may succeed while the other fails.
                        Wearable.getMessageClient(context).sendMessage(node.getId(), SyncConstants.SYNC_URI_PATH, bytes)
                                .addOnSuccessListener(taskResult -> Logger.i(TAG, "sendMessage() : success(" + node.getId() + "/" + message + "/" + taskResult + ")"))
                                .addOnFailureListener(taskResult -> Logger.e(TAG, "sendMessage() : failure(" + node.getId() + "/" + message + "/" + taskResult.getMessage() + ")"));
                    }
                } else {
                    Logger.e(TAG, "sendMessage() : fail node size is zero");
                }
            } catch (Exception e) {
                Logger.e(TAG, "sendMessage() : fail(" + e + ")");
            }
        }, e -> Logger.e(TAG, "sendMessage getNodes fail - " + e.getMessage()));
    }

    /**
     * Works like the overload above, but each node's outcome goes to the caller's listeners. With
     * two connected nodes, onSuccessListener may run twice, or once alongside onFailureListener.
     * No nodes, an exception while sending, or a failed node lookup each reach onFailureListener
     * as a new Exception.
     */
    public void sendMessage(Context context, String message, OnSuccessListener<Integer> onSuccessListener, OnFailureListener onFailureListener) {
        Logger.d(TAG, "sendMessage with listener");

        if (context == null) {
            Logger.e(TAG, "sendMessage() : context is null !!");
            return;
        }

        getNodes(context, nodes -> {
            try {
                if (nodes.size() > 0) {
                    for (Node node : nodes) {
                        Logger.i(TAG, "sendMessage() - getNodes success :" + node.getDisplayName());

                        byte[] bytes = message.getBytes(Charset.defaultCharset());
                        Wearable.getMessageClient(context).sendMessage(node.getId(), SyncConstants.SYNC_URI_PATH, bytes)
                                .addOnSuccessListener(onSuccessListener)
                                .addOnFailureListener(onFailureListener);
                    }
                } else {
                    Logger.e(TAG, "sendMessage() : node size is zero");

                    // An empty node list is reported as a failure, whereas the logging-only
                    // overload only logs it.
                    onFailureListener.onFailure(new Exception("no connected node"));
                }
            } catch (Exception e) {
                Logger.e(TAG, "sendMessage() : fail(" + e + ")");

                onFailureListener.onFailure(new Exception(e.getMessage()));
            }
        }, e -> {
            Logger.e(TAG, "sendMessage getNodes fail - " + e.getMessage());

            onFailureListener.onFailure(new Exception(e.getMessage()));
        });
    }

    /**
     * Blocks the calling thread in Tasks.await until the connected-node query finishes. Any
     * exception is logged and yields false, including the IllegalStateException that Tasks.await
     * throws on the main thread.
     */
    public static boolean isConnectedWithPhone(Context context) {
        try {
            List<Node> nodes = Tasks.await(Wearable.getNodeClient(context).getConnectedNodes());
            // True means at least one node is connected; the node's capabilities are not checked.
            if (null == nodes || nodes.isEmpty()) {
                Logger.i(TAG, "Connected Node is empty.");
                return false;
            }

            return true;
        } catch (Exception e) {
            Logger.i(TAG, "Exception on watchConnected : " + e.getMessage());
        }

        return false;
    }

    //*****************************************
    // Common utility functions
    //*****************************************

    private void getNodes(Context context, OnSuccessListener<List<Node>> onSuccessListener,
                          OnFailureListener onFailureListener) {
        // Both callbacks are attached to the same task, so only one of them runs for a given
        // lookup.
        Wearable.getNodeClient(context).getConnectedNodes().addOnSuccessListener(onSuccessListener).addOnFailureListener(onFailureListener);
    }

    // Bluetooth connection state check: listens for the SPP connection state action
    // looked up on BluetoothDevice, only if the platform provides it.
    private void registerBtConnectionReceiver(Context context) {
        Logger.d(TAG, "registerBtConnectionReceiver");

        // An empty result means BluetoothDevice has no such field here, and the receiver is then
        // skipped.
        String intentAction = getReflectionBluetoothDeviceField(SEC_ACTION_SEC_SPP_CONNECTION_STATE_CHANGED);
        if (!intentAction.isEmpty()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(intentAction);
            context.registerReceiver(this, filter);
            mIsBtConnectionReceiverRegistered = true;
        }
    }

    private void unregisterBtConnectionReceiver(Context context) {
        Logger.d(TAG, "unregisterBtConnectionReceiver");

        if (mIsBtConnectionReceiverRegistered) {
            context.unregisterReceiver(this);
            mIsBtConnectionReceiverRegistered = false;
        }
    }

    /**
     * Reads a public static String field of BluetoothDevice by name; get(null) works because the
     * field is static. Returns an empty string when the field is missing or inaccessible.
     */
    private String getReflectionBluetoothDeviceField(String fieldName) {
        String extraValue = "";
        try {
            Field field = BluetoothDevice.class.getField(fieldName);
            extraValue = (String) field.get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Logger.e(TAG, "failed to get field" + fieldName + "error :" + e.getMessage());
        }

        return extraValue;
    }

    /**
     * Receives true when a node with the find-my-phone capability is connected, and false when
     * none is or when the SPP link drops.
     */
    public interface DataLayerConnectionListener {
        void onCapabilityChanged(boolean available);
    }
}
