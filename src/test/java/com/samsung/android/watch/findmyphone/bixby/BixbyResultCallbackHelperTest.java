/*
 * Checks the helper's two conversions: a ResultType to its reply word, and a result and
 * description pair to the JSON body that action callers receive.
 */
package com.samsung.android.watch.findmyphone.bixby;

import static org.junit.Assert.assertEquals;

import com.samsung.android.watch.findmyphone.bixby.BixbyResultCallbackHelper.ResultType;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BixbyResultCallbackHelperTest {

    private final BixbyResultCallbackHelper mHelper = new BixbyResultCallbackHelper();

    @Test
    public void convertsEachResultTypeToItsString() {
        assertEquals("success", mHelper.convertToString(ResultType.SUCCESS));
        assertEquals("failure", mHelper.convertToString(ResultType.FAIL));
        assertEquals("Ringing", mHelper.convertToString(ResultType.RINGING));
        assertEquals("APP_Error", mHelper.convertToString(ResultType.APP_ERROR));
        assertEquals("Privacy_Policy_ERR", mHelper.convertToString(ResultType.PRIVACY_POLICY_ERROR));
        assertEquals("BT_Connection_Issue", mHelper.convertToString(ResultType.BT_CONNECTION_ISSUE));
        // A null type gives the empty string, not an exception.
        assertEquals("", mHelper.convertToString(null));
    }

    @Test
    public void buildsResultAndDescriptionAnewEachTime() throws JSONException {
        // Keys come out in the order result, then description, and the exact-string comparisons
        // depend on that order. Two calls on one helper show that the second reply carries nothing
        // over from the first.
        assertEquals("{\"result\":\"success\",\"description\":\"Ringing\"}", mHelper.getJsonResult("success", "Ringing"));
        assertEquals("{\"result\":\"failure\",\"description\":\"APP_Error\"}", mHelper.getJsonResult("failure", "APP_Error"));
    }
}
