/*
 * Holds the string identifiers the app shares across components: a permission name, action names
 * for starting, stopping and ending alerts, an intent action, an extra key and two state values.
 */
package com.samsung.android.watch.findmyphone;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ApplicationConstants {

    public static final String PERMISSION_SIGNATURE = "com.samsung.android.watch.findmyphone.permission.SIGNATURE";

    /**
     * The four FINISH_ALERT actions differ only in the stated reason for ending: found device,
     * incoming call, time over, or unknown.
     */
    public static final String ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_FOUND_DEVICE = "com.samsung.android.watch.findmyphone.ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_FOUND_DEVICE";
    public static final String ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_INCOMING_CALL = "com.samsung.android.watch.findmyphone.ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_INCOMING_CALL";
    public static final String ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_TIME_OVER = "com.samsung.android.watch.findmyphone.ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_TIME_OVER";
    public static final String ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_UNKNOWN = "com.samsung.android.watch.findmyphone.ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_UNKNOWN";
    public static final String ACTION_MSG_ID_FMP_START_ALERT = "com.samsung.android.watch.findmyphone.ACTION_MSG_ID_FMP_START_ALERT";

    /**
     * Failure counterparts of ACTION_MSG_ID_FMP_START_ALERT, one for a call in progress and one
     * for an unknown cause.
     */
    public static final String ACTION_MSG_ID_FMP_START_ALERT_FAILURE_FOR_DURING_CALL = "com.samsung.android.watch.findmyphone.ACTION_MSG_ID_FMP_START_ALERT_FAILURE_FOR_DURING_CALL";
    public static final String ACTION_MSG_ID_FMP_START_ALERT_FAILURE_FOR_UNKNOWN = "com.samsung.android.watch.findmyphone.ACTION_MSG_ID_FMP_START_ALERT_FAILURE_FOR_UNKNOWN";

    public static final String ACTION_MSG_ID_FMP_STOP_ALERT = "com.samsung.android.watch.findmyphone.ACTION_MSG_ID_FMP_STOP_ALERT";

    /**
     * Intent action that BixbyPunchoutRingAction sets when it launches MainActivity.
     */
    public static final String INTENT_ACTION_MSG_ID_FMP_START_ALERT = "com.samsung.android.watch.findmyphone.INTENT_ACTION_MSG_ID_FMP_START_ALERT";


    /**
     * SOURCE retention only affects uses of the annotation; here the type groups constants under a
     * nested name, read as ActionExtraKey.ALERT_MAX_TIME.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionExtraKey {
        public static final String ALERT_MAX_TIME = "alertMaxTime";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        /**
         * Stored as plain strings, so callers must match them by string equality.
         */
        public static final String FIND_MY_PHONE_START = "start";
        public static final String FIND_MY_PHONE_STOP = "stop";
    }
}
