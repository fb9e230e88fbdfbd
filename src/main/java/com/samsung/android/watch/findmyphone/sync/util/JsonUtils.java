/*
 * Wraps org.json reads so that null parents, missing keys, wrong types and bad text do not throw
 * JSON errors; each getter catches JSONException, logs a warning and returns a fixed fallback.
 * Most value types have two overloads: one reads from a parsed JSONObject and the other parses a
 * string body first, so the string form reparses the whole text on every call. The fallbacks
 * differ by type and sometimes by overload, so callers must know which sentinel to test for.
 */
package com.samsung.android.watch.findmyphone.sync.util;

import android.text.TextUtils;

import com.samsung.android.watch.findmyphone.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    private static final String TAG = "JsonUtils";

    /**
     * Returns null for a null or empty body, and also when the text fails to parse.
     */
    public static JSONObject createJsonObject(String body) {
        JSONObject obj = null;
        try {
            if (!TextUtils.isEmpty(body)) {
                obj = new JSONObject(body);
            }
        } catch (JSONException e) {
            Logger.w(TAG, "getObject: e : " + e.getMessage());
        }
        return obj;
    }

    /**
     * Parses a String, returns a JSONObject as it is, and gives null for any other type, including
     * null.
     */
    public static JSONObject getJsonObject(Object objBody) {
        JSONObject obj = null;
        try {
            if (objBody instanceof String) {
                obj = new JSONObject((String) objBody);
            } else if (objBody instanceof JSONObject) {
                obj = (JSONObject) objBody;
            }
        } catch (JSONException e) {
            Logger.w(TAG, "getString: e : " + e.getMessage());
        }
        return obj;
    }

    // get JSON object[key].
    public static JSONObject getJsonObject(JSONObject parent, String key) {
        if (parent == null) {
            return null;
        }
        JSONObject obj = null;
        try {
            // The has check makes an absent key give null quietly; a present key whose value is
            // not an object still throws, and that is caught and logged.
            if (parent.has(key)) {
                obj = parent.getJSONObject(key);
            }
        } catch (JSONException e) {
            Logger.w(TAG, "getJsonObject: e : " + e.getMessage());
        }
        return obj;
    }

    // get JSON array[key].
    public static JSONArray getJsonArray(JSONObject parent, String key) {
        if (parent == null) {
            return null;
        }
        JSONArray array = null;
        try {
            // There is no has check here, so an absent key throws and is caught, giving null just
            // as a wrong-typed value does.
            array = parent.getJSONArray(key);
        } catch (JSONException e) {
            Logger.w(TAG, "getJsonArray: e : " + e.getMessage());
        }
        return array;
    }

    public static JSONArray getJsonArray(String body, String key) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }

        JSONArray array = null;
        try {
            JSONObject obj = new JSONObject(body);
            array = obj.getJSONArray(key);
        } catch (JSONException e) {
            Logger.w(TAG, "getJsonArray: e : " + e.getMessage());
        }
        return array;
    }

    /**
     * Returns null for a null parent or missing key; org.json coerces a present non-string value
     * to text, so a stored number 5 comes back as "5".
     */
    public static String getString(JSONObject parent, String key) {
        if (parent == null) {
            return null;
        }
        String result = null;
        try {
            result = parent.getString(key);
        } catch (JSONException e) {
            Logger.w(TAG, "getString: e : " + e.getMessage());
        }
        return result;
    }

    public static String getString(String body, String key) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        String result = null;
        try {
            JSONObject obj = new JSONObject(body);
            result = obj.getString(key);
        } catch (JSONException e) {
            Logger.w(TAG, "getString: e : " + e.getMessage());
        }
        return result;
    }

    /**
     * false is both a real value and the fallback for a null parent, missing key or unconvertible
     * value, so callers cannot tell these apart; a stored string "true" also reads as true.
     */
    public static boolean getBoolean(JSONObject parent, String key) {
        if (parent == null) {
            return false;
        }
        boolean result = false;
        try {
            result = parent.getBoolean(key);
        } catch (JSONException e) {
            Logger.w(TAG, "getLong: e : " + e.getMessage());
        }
        return result;
    }

    public static boolean getBoolean(String body, String key) {
        if (TextUtils.isEmpty(body)) {
            return false;
        }
        boolean result = false;
        try {
            JSONObject obj = new JSONObject(body);
            result = obj.getBoolean(key);
        } catch (JSONException e) {
            Logger.w(TAG, "getString: e : " + e.getMessage());
        }
        return result;
    }

    /**
     * The fallback here is 0, while the string overload below falls back to -1, so the same
     * missing key reads differently depending on the overload.
     */
    public static long getLong(JSONObject parent, String key) {
        if (parent == null) {
            return 0;
        }
        long result = 0;
        try {
            result = parent.getLong(key);
        } catch (JSONException e) {
            Logger.w(TAG, "getLong: e : " + e.getMessage());
        }
        return result;
    }

    /**
     * Gives -1 for an empty body, unparsable text, a missing key or a non-numeric value.
     */
    public static long getLong(String body, String key) {
        if (TextUtils.isEmpty(body)) {
            return -1;
        }
        long result = -1;
        try {
            JSONObject obj = new JSONObject(body);
            result = obj.getLong(key);
        } catch (JSONException e) {
            Logger.w(TAG, "getString: e : " + e.getMessage());
        }
        return result;
    }

    /**
     * Both int overloads fall back to -1, which cannot be told apart from a stored value of -1.
     */
    public static int getInt(JSONObject parent, String key) {
        if (parent == null) {
            return -1;
        }
        int result = -1;
        try {
            result = parent.getInt(key);
        } catch (JSONException e) {
            Logger.w(TAG, "getLong: e : " + e.getMessage());
        }
        return result;
    }

    public static int getInt(String body, String key) {
        if (TextUtils.isEmpty(body)) {
            return -1;
        }
        int result = -1;
        try {
            JSONObject obj = new JSONObject(body);
            result = obj.getInt(key);
        } catch (JSONException e) {
            Logger.w(TAG, "getString: e : " + e.getMessage());
        }
        return result;
    }

    /**
     * Both double overloads fall back to -1.0, so a stored -1.0 looks the same as a failed read.
     */
    public static double getDouble(JSONObject parent, String key) {
        if (parent == null) {
            return -1.0d;
        }
        double result = -1.0d;
        try {
            result = parent.getDouble(key);
        } catch (JSONException e) {
            Logger.w(TAG, "getLong: e : " + e.getMessage());
        }
        return result;
    }

    public static double getDouble(String body, String key) {
        if (TextUtils.isEmpty(body)) {
            return -1.0d;
        }
        double result = -1.0d;
        try {
            JSONObject obj = new JSONObject(body);
            result = obj.getDouble(key);
        } catch (JSONException e) {
            Logger.w(TAG, "getString: e : " + e.getMessage());
        }
        return result;
    }

    /**
     * Unlike the getters, this has no null check, so the object passed in must not be null.
     */
    public static boolean hasKey(JSONObject jsonObject, String key) {
        if (jsonObject.has(key)) {
            return true;
        }
        return false;
    }
}
