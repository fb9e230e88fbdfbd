/*
 * Stand-in for Google Play services' wearable MessageEvent: one message of the in-process data
 * layer (see Wearable), as a node sent it on a path.
 */
package com.google.android.gms.wearable;

public class MessageEvent {
    private final String mSourceNodeId;
    private final String mPath;
    private final byte[] mData;

    public MessageEvent(String sourceNodeId, String path, byte[] data) {
        mSourceNodeId = sourceNodeId;
        mPath = path;
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }

    public String getPath() {
        return mPath;
    }

    public String getSourceNodeId() {
        return mSourceNodeId;
    }
}
