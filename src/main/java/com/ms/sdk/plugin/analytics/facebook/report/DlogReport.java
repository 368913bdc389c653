/*
 * Builds a map from the four report values, leaving out any that are null or empty, logs it and
 * hands it to the router action "dlog/sdkCustomEventFlow" with the cached application context and
 * no callback. It is a stateless static helper.
 */
package com.ms.sdk.plugin.analytics.facebook.report;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

public class DlogReport {

    private static final String TAG = "d5g-DlogReport";

    public static void report(String eventId, String eventParam, String eventParamValue, String extStr1) {
        // The zero capacity only sizes the map at first; it still grows as keys are put, and it
        // reaches the router empty if all four inputs are empty.
        HashMap<String, Object> data = new HashMap<>(0);
        if (!TextUtils.isEmpty(eventId)) {
            data.put("EventId", eventId);
        }
        if (!TextUtils.isEmpty(eventParam)) {
            data.put("EventParam", eventParam);
        }
        if (!TextUtils.isEmpty(eventParamValue)) {
            data.put("EventParamValue", eventParamValue);
        }
        if (!TextUtils.isEmpty(extStr1)) {
            data.put("extStr1", extStr1);
        }
        MSLog.i(TAG,"report: "+data);
        SDKRouter.getInstance().action(getApplication(), "dlog/sdkCustomEventFlow", data, null);
    }

    private static Context getApplication() {
        return ApplicationCache.get();
    }

}
