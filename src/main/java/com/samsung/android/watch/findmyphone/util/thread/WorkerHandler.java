package com.samsung.android.watch.findmyphone.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * A Handler on its own named worker thread that hands each message to the callback set with
 * setMessageHandler.
 */
public class WorkerHandler extends Handler {

    private final HandlerThread mThread;
    private Handler.Callback mMessageHandler;

    private WorkerHandler(HandlerThread thread) {
        super(thread.getLooper());
        mThread = thread;
    }

    public static WorkerHandler createWorkerHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new WorkerHandler(thread);
    }

    public void setMessageHandler(Handler.Callback messageHandler) {
        mMessageHandler = messageHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mMessageHandler != null) {
            mMessageHandler.handleMessage(msg);
        }
    }

    /**
     * Ends the worker thread once the messages already queued are handled.
     */
    public void quit() {
        mThread.quitSafely();
    }
}
