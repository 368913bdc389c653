/*
 * Builds a small map of event fields from up to four strings and hands it to the router's dlog
 * custom-event action, using the cached application context. Null or empty arguments are left out
 * of the map rather than sent as blanks.
 */
package com.ms.sdk.plugin.gdpr.report;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

/**
 * 上报类
 */
public class DlogReport {

    private static final String TAG = "gdpr-DlogReport";

    /**
     * 上报
     */
    public static void report(String eventId, String eventParam,
                              String eventParamValue, String extraStr) {
        // The initial capacity is zero and the map grows as keys are added, so a call with all
        // four fields empty still sends an empty map.
        HashMap<String, Object> jsonObject = new HashMap<>(0);

        if (!TextUtils.isEmpty(eventId)) {
            jsonObject.put("EventId", eventId);
        }
        if (!TextUtils.isEmpty(eventParam)) {
            jsonObject.put("EventParam", eventParam);
        }
        if (!TextUtils.isEmpty(eventParamValue)) {
            jsonObject.put("EventParamValue", eventParamValue);
        }
        if (!TextUtils.isEmpty(extraStr)) {
            jsonObject.put("extStr1", extraStr);
        }

        MSLog.i(TAG, "report: " + jsonObject);
        SDKRouter.getInstance().action(getApplication(), "dlog/sdkCustomEventFlow", jsonObject, null);
    }

    private static Context getApplication() {
        return ApplicationCache.get();
    }
}
