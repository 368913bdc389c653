/*
 * Bridges to the AppsFlyer SDK through a lazily created singleton. init reads the dev key from the
 * application's manifest meta-data and initialises AppsFlyerLib. start starts the library.
 * logEvent turns Uri query parameters into an event name and a value map and logs the event. The
 * provider calls init from appOnCreate, while start and logEvent come in as separate router calls
 * on the same AppsFlyerLib instance.
 */
package com.ms.sdk.plugin.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyerManager
 */
public class MsAppsFlyerApiLogic {
    public static final String TAG = "MsAppsFlyerApiLogic";

    /**
     * 埋点上报
     * @param context
     * @param back
     */
    public void logEvent(Context context, Uri uri, SDKRouterCallBack<String> back) {
        // A missing or empty report_event_name fails the callback with -11005 "param error", and
        // nothing is sent.
        String eventName = uri.getQueryParameter("report_event_name");
        if (TextUtils.isEmpty(eventName)) {
            MSLog.d(TAG, "上报失败：eventName is null");
            if (back != null) {
                back.onFail(-11005, "param error",null);
            }
            return;
        }
        // report_event_values is optional JSON. If it does not parse, or parses to JSON null so
        // the loop throws, the error is logged and the event is still sent with an empty map.
        String eventValuesString = uri.getQueryParameter("report_event_values");
        Map<String, Object> eventValues = new HashMap<>();
        if (!TextUtils.isEmpty(eventValuesString)) {
            try {
                Type type = new TypeToken<Map<String, Object>>(){}.getType();
                Map<String,Object> eventValuesTmp = new Gson().fromJson(eventValuesString, type);
                for (Map.Entry<String, Object> entry: eventValuesTmp.entrySet()) {
                    eventValues.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                MSLog.e(TAG, "parameters is invaliable");
            }
        }

        // The callback hears success as soon as the AppsFlyer call returns, with no confirmation
        // from AppsFlyer itself.
        MSLog.d(TAG, "上报成功：" + eventName + "," + eventValues);
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValues);
        if (back != null) {
            back.onSuccess("success",null);
        }
    }

    public void start(Context context) {
        AppsFlyerLib.getInstance().start(context);
    }

    /**
     * 初始化AppsFlyer
     *
     * @param application
     */
    public void init(Application application) {
        try {
            // If the AppsFlyer class cannot be loaded, init logs and returns without touching the
            // library.
            Class.forName("com.appsflyer.AppsFlyerLib");
        } catch (ClassNotFoundException e) {
            MSLog.e(TAG, "ClassNotFoundException:AppsFlyerLib " + e.getMessage());
            return;
        }
        AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
        Bundle metaData = null;
        try {
            // A failed package lookup leaves metaData null, and so does an application with no
            // meta-data entries; both cases end init without initialising.
            metaData = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            MSLog.e(TAG, e.getMessage());
        }
        if (metaData == null) {
            MSLog.e(TAG, "AppsFlyer init failed, MetaDate is null");
            return;
        }
        // An absent or empty appsflyerDevKey also ends init, with the same log message as missing
        // meta-data.
        String devKey = metaData.getString("appsflyerDevKey", "");
        if (TextUtils.isEmpty(devKey)) {
            MSLog.e(TAG, "AppsFlyer init failed, MetaDate is null");
            return;
        }
        // No conversion listener is passed, only the dev key and the application.
        appsFlyerLib.init(devKey, null, application);
    }

    /**
     * 单例
     *
     * @return
     */
    public static MsAppsFlyerApiLogic getInstance() {
        return MsAppsFlyerApiLogic.Instance.INSTANCE;
    }

    /**
     * 单例
     */
    private static class Instance {
        private static final MsAppsFlyerApiLogic INSTANCE = new MsAppsFlyerApiLogic();
    }

    private MsAppsFlyerApiLogic() {
    }

}
