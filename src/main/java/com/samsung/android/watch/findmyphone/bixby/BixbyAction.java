/*
 * One Bixby action: it performs its work and reports a result string through the callback.
 */
package com.samsung.android.watch.findmyphone.bixby;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.bixby2.action.ResponseCallback;

public interface BixbyAction {
    public void doAction(Context context, Bundle bundle, ResponseCallback callback);
}
