/*
 * Builds the two-field JSON reply that Bixby receives. convertToString turns a ResultType into its
 * reply word, and getJsonResult places a state word and a message word under the keys "result" and
 * "description".
 */
package com.samsung.android.watch.findmyphone.bixby;

import com.samsung.android.watch.findmyphone.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BixbyResultCallbackHelper {

    private static final String TAG = BixbyResultCallbackHelper.class.getSimpleName();
    /**
     * Keeps only the most recently built reply.
     */
    private JSONObject mJsonObj;
    private static final String STATE_KEY = "result";
    private static final String MSG_KEY = "description";

    public enum ResultType {
        SUCCESS,
        FAIL,
        RINGING,
        APP_ERROR,
        PRIVACY_POLICY_ERROR,
        BT_CONNECTION_ISSUE,
    }

    public String convertToString(ResultType type) {
        // Any value not matched, including null, falls through to an empty string.
        return type == ResultType.SUCCESS ? "success" :
                type == ResultType.FAIL ? "failure" :
                type == ResultType.RINGING ? "Ringing" :
                type == ResultType.APP_ERROR ? "APP_Error" :
                type == ResultType.PRIVACY_POLICY_ERROR ? "Privacy_Policy_ERR" :
                type == ResultType.BT_CONNECTION_ISSUE ? "BT_Connection_Issue" : "";
    }

    /**
     * For example, ("success", "Ringing") gives {"result":"success","description":"Ringing"}.
     */
    public String getJsonResult(String state, String msg) throws JSONException {
        Logger.d(TAG, "State Key: " + state + ", Msg Key: " + msg);
        // A new object on each call, so values from earlier calls never carry into the next reply.
        mJsonObj = new JSONObject();
        mJsonObj.put(STATE_KEY, state);
        mJsonObj.put(MSG_KEY, msg);
        return mJsonObj.toString();
    }
}
