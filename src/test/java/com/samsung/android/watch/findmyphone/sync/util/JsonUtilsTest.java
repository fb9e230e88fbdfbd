/*
 * Checks JsonUtils' readers, which take either a parsed JSONObject or a raw string, against
 * present keys, missing keys, and input that is null or not JSON. Every reader here returns a
 * default value instead of throwing.
 */
package com.samsung.android.watch.findmyphone.sync.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    /**
     * One key per value type, so each getter can be checked against a key that is present.
     */
    private static final String BODY = "{\"s\":\"x\",\"b\":true,\"n\":7,\"d\":1.5,\"o\":{},\"a\":[1]}";

    @Test
    public void readsPresentValues() throws Exception {
        JSONObject json = new JSONObject(BODY);
        assertEquals("x", JsonUtils.getString(json, "s"));
        assertTrue(JsonUtils.getBoolean(BODY, "b"));
        assertEquals(7L, JsonUtils.getLong(json, "n"));
        assertEquals(7, JsonUtils.getInt(BODY, "n"));
        assertEquals(1.5d, JsonUtils.getDouble(json, "d"), 0);
        assertEquals(0, JsonUtils.getJsonObject(json, "o").length());
        assertEquals(1, JsonUtils.getJsonArray(BODY, "a").length());
        // getJsonObject given a JSONObject returns that same instance.
        assertSame(json, JsonUtils.getJsonObject(json));
        assertTrue(JsonUtils.hasKey(json, "s"));
    }

    @Test
    public void givesDefaultsForMissingKeys() throws Exception {
        JSONObject json = new JSONObject(BODY);
        assertNull(JsonUtils.getString(json, "missing"));
        assertFalse(JsonUtils.getBoolean(json, "missing"));
        assertEquals(0L, JsonUtils.getLong(json, "missing"));
        // Defaults depend on the overload. getLong gives 0 from a JSONObject but -1 from a string.
        // getInt and getDouble give -1, and getBoolean gives false.
        assertEquals(-1L, JsonUtils.getLong(BODY, "missing"));
        assertEquals(-1, JsonUtils.getInt(json, "missing"));
        assertEquals(-1.0d, JsonUtils.getDouble(BODY, "missing"), 0);
        assertNull(JsonUtils.getJsonObject(json, "missing"));
        // A key whose value is a string, not an object, also gives null.
        assertNull(JsonUtils.getJsonObject(json, "s"));
        assertNull(JsonUtils.getJsonArray(json, "missing"));
        assertFalse(JsonUtils.hasKey(json, "missing"));
    }

    @Test
    public void givesDefaultsForBadInput() {
        assertNull(JsonUtils.createJsonObject("not json"));
        assertNull(JsonUtils.createJsonObject(""));
        // The Object overload gives null for a value that is not a JSONObject, here an Integer.
        assertNull(JsonUtils.getJsonObject(42));
        assertNull(JsonUtils.getString((JSONObject) null, "s"));
        assertNull(JsonUtils.getString("not json", "s"));
        assertFalse(JsonUtils.getBoolean("", "b"));
        // Null input gets the same default as a missing key for that overload: 0 for getLong on a
        // JSONObject, and -1 for getInt and getDouble.
        assertEquals(0L, JsonUtils.getLong((JSONObject) null, "n"));
        assertEquals(-1, JsonUtils.getInt("not json", "n"));
        assertEquals(-1.0d, JsonUtils.getDouble((JSONObject) null, "d"), 0);
        assertNull(JsonUtils.getJsonArray((String) null, "a"));
    }
}
