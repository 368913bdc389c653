/*
 * Builds an event map from up to four strings and hands it to the SDK router's
 * "dlog/sdkCustomEventFlow" action, using the cached application context and no callback, so the
 * caller never gets a result back.
 */
package com.ms.sdk.plugin.login.ledou.custom.report;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

public class DlogReport {

    private static final String TAG = "d5g-" + DlogReport.class.getSimpleName();

    /**
     * Reports a custom event; empty values are left out of the report.
     */
    public static void report(String eventId, String eventParam, String eventParamValue, String extStr1) {
        // TextUtils.isEmpty treats null and "" alike, so report("ossdk_login", "X", null, "")
        // yields a map holding only EventId and EventParam.
        HashMap<String, Object> map = new HashMap<>(0);
        if (!TextUtils.isEmpty(eventId)) {
            map.put("EventId", eventId);
        }
        if (!TextUtils.isEmpty(eventParam)) {
            map.put("EventParam", eventParam);
        }
        if (!TextUtils.isEmpty(eventParamValue)) {
            map.put("EventParamValue", eventParamValue);
        }
        if (!TextUtils.isEmpty(extStr1)) {
            map.put("extStr1", extStr1);
        }

        MSLog.i(TAG, "report: " + map);
        SDKRouter.getInstance().action(getApplication(), "dlog/sdkCustomEventFlow", map, null);
    }

    private static Context getApplication() {
        return ApplicationCache.get();
    }


}
