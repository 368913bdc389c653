/*
 * Sends a custom event to dlog by building a map of only the non-empty event fields and routing it
 * to "dlog/sdkCustomEventFlow" with the cached application context.
 */
package com.ms.sdk.plugin.login.google.report;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

public class DlogReport {
    private static final String TAG = "d5g-DlogReport";


    public static void report(String eventId, String eventParam, String eventParamValue, String extraStr){
        // Fields that are null or empty are left out rather than sent blank. For example,
        // report("e", "", null, "x") produces {EventId=e, extStr1=x}.
        HashMap reportMap = new HashMap<>(0);

        if(!TextUtils.isEmpty(eventId)){
            reportMap.put("EventId", eventId);
        }
        if(!TextUtils.isEmpty(eventParam)){
            reportMap.put("EventParam", eventParam);
        }
        if(!TextUtils.isEmpty(eventParamValue)){
            reportMap.put("EventParamValue", eventParamValue);
        }
        if(!TextUtils.isEmpty(extraStr)){
            reportMap.put("extStr1", extraStr);
        }
        MSLog.i(TAG, "report: " +reportMap);
        // No callback is passed, so the outcome of the router action is not observed here.
        SDKRouter.getInstance().action(getApplication(), "dlog/sdkCustomEventFlow", reportMap, null);
    }


    private static Context getApplication(){
        return ApplicationCache.get();
    }

}
