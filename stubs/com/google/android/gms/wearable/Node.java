/*
 * Stand-in for Google Play services' wearable Node: a device of the in-process data layer that
 * Wearable keeps (see Wearable).
 */
package com.google.android.gms.wearable;

public class Node {
    private final String mId;
    private final String mDisplayName;

    public Node(String id, String displayName) {
        mId = id;
        mDisplayName = displayName;
    }

    public String getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public String toString() {
        return "Node{" + mId + ", " + mDisplayName + "}";
    }
}
