/*
 * Holds the constants shared by watch–phone sync: the message path, message ids for each
 * direction, worker handler codes, key names, result values and the capability name. Each group is
 * a source-retention annotation whose members are implicitly public static final, so they act as
 * plain compile-time constants.
 */
package com.samsung.android.watch.findmyphone.sync;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SyncConstants {
    /**
     * DataLayerManager sends every outgoing message on this path.
     */
    public static final String SYNC_URI_PATH = "/w_apps_find_my_phone";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Message {
        // 1. Watch to Phone
        String FMP_START_ALERT_REQ = "fmp-startalert-req";
        String FMP_STOP_ALERT_REQ = "fmp-stopalert-req";
        String FMP_FINISH_ALERT_RSP = "fmp-finishalert-rsp";

        // 2. Phone to Watch
        String FMP_START_ALERT_RSP = "fmp-startalert-rsp";
        String FMP_STOP_ALERT_RSP = "fmp-stopalert-rsp";
        String FMP_FINISH_ALERT_REQ = "fmp-finishalert-req";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface HandlerMessage {
        /**
         * Used as Message.what on SyncService's worker; the two values must stay distinct for the
         * switch there to route correctly.
         */
        int SEND_MESSAGE = 0;
        int RECEIVE_MESSAGE = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Key {
        String TYPE = "type";
        String MSG_ID = "msg_id";
        String RESULT = "result";
        String REASON = "reason";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
        // 1. type
        // 1.1 error
        String UNKNOWN = "unknown";

        // 1.2 finish reason
        String FOUND_DEVICE = "found_device";
        String TIME_OVER = "time_over";
        String INCOMING_CALL = "incoming_call";

        // 1.3 fail reason
        String DURING_CALL = "during_call";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Capability {
        /**
         * Passed as the capability filter in DataLayerManager.init and also matched as a substring
         * of the reported capability name.
         */
        String FIND_MY_PHONE_FOR_MOBILE = "w_apps_find_my_phone/find_my_phone_for_mobile";
    }
}
