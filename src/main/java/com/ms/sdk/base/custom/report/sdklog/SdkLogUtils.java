/*
 * Turns one SdkLogInfo into a key-value map, logs it under the MS-SDK:SdkLog tag, and passes it to
 * the route dlog/sdkCustomEventFlow with the cached application and no callback.
 */
package com.ms.sdk.base.custom.report.sdklog;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

/**
 * Logs an SDK event and sends it to the report log; empty values are left out.
 */
public final class SdkLogUtils {
    private static final String TAG = "MS-SDK:SdkLog";

    private SdkLogUtils() {
    }

    public static void info(SdkLogInfo info) {
        HashMap<String, Object> map = new HashMap<>();
        // Pairs of map key and value. For example, eventId "pay" with eventParam "" yields
        // {EventId=pay}, because the empty value is skipped.
        String[][] values = {{"EventId", info.eventId}, {"EventParam", info.eventParam},
                {"EventParamValue", info.eventParamValue}, {"extStr1", info.extStr1}};
        for (String[] value : values) {
            if (!TextUtils.isEmpty(value[1])) {
                map.put(value[0], value[1]);
            }
        }
        MSLog.i(TAG, "info: " + map);
        SDKRouter.getInstance().action(ApplicationCache.get(), "dlog/sdkCustomEventFlow", map, null);
    }
}
