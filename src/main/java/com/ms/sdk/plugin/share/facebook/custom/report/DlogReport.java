/*
 * Collects the non-empty event fields into a map and sends it through SDKRouter to the
 * "dlog/sdkCustomEventFlow" action, using the cached application context.
 */
package com.ms.sdk.plugin.share.facebook.custom.report;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

/**
 * @Des 数据上报
 */
public class DlogReport {

    private static final String TAG = "d5g-DlogReport";

    public static void report(String eventId,
                              String eventParam,
                              String eventParamValue,
                              String extStr1){
        // Starts at capacity zero and grows as entries are added.
        HashMap<String,Object> params = new HashMap<>(0);
        // Null or empty fields are left out of the map; if all four are empty, an empty map is
        // still logged and sent.
        if (!TextUtils.isEmpty(eventId)){
            params.put("EventId",eventId);
        }
        if (!TextUtils.isEmpty(eventParam)){
            params.put("EventParam",eventParam);
        }
        if (!TextUtils.isEmpty(eventParamValue)){
            params.put("EventParamValue",eventParamValue);
        }
        if (!TextUtils.isEmpty(extStr1)){
            params.put("extStr1",extStr1);
        }
        MSLog.i(TAG, "report: " + params);
        // No callback is passed, so the outcome of the report is never seen here.
        SDKRouter.getInstance().action(getApplication(),
                "dlog/sdkCustomEventFlow",params,null);
    }

    private static Context getApplication() {
        return ApplicationCache.get();
    }
}
