/*
 * Bridges app intents and incoming data-layer messages to the find-my-phone flow on the phone
 * through one worker thread. onStartCommand turns start and stop actions into request objects, and
 * onMessageReceived turns received bytes into strings; both only enqueue work. The worker callback
 * then either sends a request's JSON through DataLayerManager or parses a received message. Parsed
 * start-alert failures and finish-alert requests become broadcasts through BroadcastUtil, and a
 * finish request is also answered with a finish response. onCreate must create the worker before
 * anything is enqueued, and onDestroy quits it.
 */
package com.samsung.android.watch.findmyphone.sync;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.samsung.android.watch.findmyphone.ApplicationConstants;
import com.samsung.android.watch.findmyphone.manager.DataLayerManager;
import com.samsung.android.watch.findmyphone.sync.message.SyncMsg;
import com.samsung.android.watch.findmyphone.sync.message.SyncMsgFmpFinishAlertReq;
import com.samsung.android.watch.findmyphone.sync.message.SyncMsgFmpFinishAlertRsp;
import com.samsung.android.watch.findmyphone.sync.message.SyncMsgFmpStartAlertReq;
import com.samsung.android.watch.findmyphone.sync.message.SyncMsgFmpStartAlertRsp;
import com.samsung.android.watch.findmyphone.sync.message.SyncMsgFmpStopAlertReq;
import com.samsung.android.watch.findmyphone.util.Logger;
import com.samsung.android.watch.findmyphone.util.broadcast.BroadcastUtil;
import com.samsung.android.watch.findmyphone.util.thread.WorkerHandler;

import java.nio.charset.Charset;

public class SyncService extends WearableListenerService {
    private static final String TAG = "SyncService";

    /**
     * Created in onCreate and quit in onDestroy; sends and receives run on this one thread in the
     * order they were enqueued.
     */
    private WorkerHandler mSyncWorker;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null && intent.getAction() != null) {
            Logger.i(TAG, "onStartCommand: " + startId + ", action: " + intent.getAction());

            switch (intent.getAction()) {
                case ApplicationConstants.ACTION_MSG_ID_FMP_START_ALERT:
                    sendMessage(new SyncMsgFmpStartAlertReq());
                    break;
                case ApplicationConstants.ACTION_MSG_ID_FMP_STOP_ALERT:
                    sendMessage(new SyncMsgFmpStopAlertReq());
                    break;
                default:
                    Logger.e(TAG, "no matched action !!");
                    break;
            }

        } else {
            Logger.e(TAG, "onStartCommand: Intent Action is NULL!");
        }

        // START_STICKY lets the system restart the service after it is killed, possibly with a
        // null intent, which the check above logs and ignores.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG, "onCreate()");

        // Appending this instance's string form gives each service instance its own thread name.
        mSyncWorker = WorkerHandler.createWorkerHandler("sync_service_worker" + "@" + this);
        mSyncWorker.setMessageHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SyncConstants.HandlerMessage.SEND_MESSAGE: {
                        sendSyncMessage((SyncMsg) msg.obj);
                        break;
                    }
                    case SyncConstants.HandlerMessage.RECEIVE_MESSAGE: {
                        // obj is the decoded string from onMessageReceived, so toString simply
                        // returns it.
                        receiveSyncMessage(msg.obj.toString());
                        break;
                    }
                    default:
                        Logger.e(TAG, "no matched msg : " + msg.what);
                        break;
                }

                // Returning true marks the message as handled, including unknown codes.
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy()");

        mSyncWorker.quit();
    }

    @Override
    public void onMessageReceived(MessageEvent event) {
        Logger.i(TAG, "onMessageReceived : " + new String(event.getData(), Charset.defaultCharset()));

        Logger.d(TAG, "# message path :" + event.getPath());
        Logger.d(TAG, "# message is from :" + event.getSourceNodeId());

        // Decoded again with the default charset; empty payloads, and payloads that arrive while
        // no worker exists, are dropped.
        String message = new String(event.getData());
        if (!TextUtils.isEmpty(message) && mSyncWorker != null) {
            mSyncWorker.obtainMessage(SyncConstants.HandlerMessage.RECEIVE_MESSAGE, message).sendToTarget();
        }
    }

    /**
     * Only enqueues the request; the actual send happens later on the worker in sendSyncMessage.
     */
    private void sendMessage(SyncMsg syncMsg) {
        if (syncMsg != null && null != mSyncWorker) {
            mSyncWorker.obtainMessage(SyncConstants.HandlerMessage.SEND_MESSAGE, syncMsg).sendToTarget();
        }
    }

    /**
     * DataLayerManager only logs delivery outcomes, so a failed send does not reach this service.
     */
    private synchronized void sendSyncMessage(SyncMsg syncMsg) {
        DataLayerManager.getInstance().sendMessage(getApplicationContext(), syncMsg.getJsonMsg());
    }

    private synchronized void receiveSyncMessage(String jsonMsg) {
        // A null result skips all handling.
        SyncMsg syncMsg = SyncMsg.createSyncMsg(jsonMsg);

        if (syncMsg != null) {
            // Only two ids are acted on; any other id produces nothing.
            switch (syncMsg.msgId) {
                case SyncConstants.Message.FMP_START_ALERT_RSP:
                    // The cast assumes createSyncMsg returns a SyncMsgFmpStartAlertRsp for this
                    // id. Only failures matter here, and a failure reason other than DURING_CALL
                    // or UNKNOWN sends no broadcast.
                    if (!((SyncMsgFmpStartAlertRsp) syncMsg).getResult()) {
                        // There was a problem that could not be started on the phone.
                        if (SyncConstants.Value.DURING_CALL.equals(((SyncMsgFmpStartAlertRsp) syncMsg).getReason())) {
                            // Received that Start Alert failed due to phone during call
                            BroadcastUtil.sendPermissionBroadcast(
                                    getApplicationContext(),
                                    new Intent(ApplicationConstants.ACTION_MSG_ID_FMP_START_ALERT_FAILURE_FOR_DURING_CALL));
                        } else if (SyncConstants.Value.UNKNOWN.equals(((SyncMsgFmpStartAlertRsp) syncMsg).getReason())) {
                            // Received Start Alert failed due to unknown error
                            BroadcastUtil.sendPermissionBroadcast(
                                    getApplicationContext(),
                                    new Intent(ApplicationConstants.ACTION_MSG_ID_FMP_START_ALERT_FAILURE_FOR_UNKNOWN));
                        }
                    }
                    break;
                // The casts below assume createSyncMsg returns a SyncMsgFmpFinishAlertReq for this
                // id.
                case SyncConstants.Message.FMP_FINISH_ALERT_REQ:
                    // The reply is only queued, so it goes out on the worker after this handler
                    // returns, whatever the type. The type then picks the broadcast: for example,
                    // TIME_OVER sends ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_TIME_OVER, while an
                    // unrecognized type sends none.
                    sendMessage(new SyncMsgFmpFinishAlertRsp());

                    // Receive notification from the phone side that Finish Alert is finished.
                    if (SyncConstants.Value.FOUND_DEVICE.equals(((SyncMsgFmpFinishAlertReq) syncMsg).getType())) {
                        // Finish alert as the device was found
                        BroadcastUtil.sendPermissionBroadcast(
                                getApplicationContext(),
                                new Intent(ApplicationConstants.ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_FOUND_DEVICE));
                    } else if (SyncConstants.Value.TIME_OVER.equals(((SyncMsgFmpFinishAlertReq) syncMsg).getType())) {
                        // Finish alert as time is over
                        BroadcastUtil.sendPermissionBroadcast(
                                getApplicationContext(),
                                new Intent(ApplicationConstants.ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_TIME_OVER));
                    } else if (SyncConstants.Value.INCOMING_CALL.equals(((SyncMsgFmpFinishAlertReq) syncMsg).getType())) {
                        // Finish Alert due to received call event
                        BroadcastUtil.sendPermissionBroadcast(
                                getApplicationContext(),
                                new Intent(ApplicationConstants.ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_INCOMING_CALL));
                    } else if (SyncConstants.Value.UNKNOWN.equals(((SyncMsgFmpFinishAlertReq) syncMsg).getType())) {
                        // Received due to unknown/other Finish Alert cause
                        BroadcastUtil.sendPermissionBroadcast(
                                getApplicationContext(),
                                new Intent(ApplicationConstants.ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_UNKNOWN));
                    }
                    break;
            }
        }
    }
}
