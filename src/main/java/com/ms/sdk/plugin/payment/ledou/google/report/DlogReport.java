/*
 * Packs up to four event fields into a map and sends it to the dlog/sdkCustomEventFlow router
 * action.
 */
package com.ms.sdk.plugin.payment.ledou.google.report;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

/**
 * 数据上报
 */
public class DlogReport {

    private static final String TAG = "d5g-DlogReport";

    public static void report(String eventId,
                              String eventParam,
                              String eventParamValue,
                              String extraStr) {
        // Each field is added only when TextUtils.isEmpty is false, so a null or empty value
        // leaves its key out of the map entirely rather than sending an empty string.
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
        if (!TextUtils.isEmpty(extraStr)) {
            data.put("extStr1", extraStr);
        }
        MSLog.i(TAG, "report: " + data);
        // No callback is passed, so the outcome of the report is not observed here.
        SDKRouter.getInstance().action(getApplication(), "dlog/sdkCustomEventFlow", data, null);
    }

    private static Context getApplication() {
        return ApplicationCache.get();
    }

}
