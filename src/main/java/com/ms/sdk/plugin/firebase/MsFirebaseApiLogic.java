/*
 * Turns router calls that carry URI query parameters into Firebase Analytics and Firebase
 * Messaging calls, and reports each result through an optional SDKRouterCallBack. One lazily
 * created instance is shared, and since it holds no state the methods can be called in any order.
 * The analytics methods call the callback before they return. The topic methods return at once and
 * call the callback later from the Task completion listener. A missing required parameter ends in
 * onFail with -11005 before Firebase is touched.
 */
package com.ms.sdk.plugin.firebase;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import java.lang.reflect.Type;
import java.util.Map;

public class MsFirebaseApiLogic {

    public static final String TAG = "MsFirebaseApiLogic";

    private MsFirebaseApiLogic() {

    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE when Instance is first loaded, which is on the
     * first call here, and class initialization makes this thread-safe without locking.
     */
    public static MsFirebaseApiLogic getInstance() {
        return Instance.INSTANCE;
    }

    private static class Instance {
        private static final MsFirebaseApiLogic INSTANCE = new MsFirebaseApiLogic();
    }

    /**
     * report_event_name is required, and report_event_values is an optional JSON object whose
     * entries become the event parameters. For example
     * report_event_values={"mode":"pvp","stage":"5"} gives a Bundle with mode="pvp" and stage="5".
     */
    public void logEvent(Context context, Uri uri, SDKRouterCallBack<String> callBack) {
        String eventName = uri.getQueryParameter("report_event_name");
        if (TextUtils.isEmpty(eventName)) {
            MSLog.d(TAG, "上报失败：eventName is null");
            if (null != callBack) {
                callBack.onFail(-11005, "param error", null);
            }
            return;
        }
        Bundle eventBundle = new Bundle();
        String eventValuesJson = uri.getQueryParameter("report_event_values");
        if (!TextUtils.isEmpty(eventValuesJson)) {
            try {
                // The anonymous TypeToken subclass keeps the generic Map<String, Object> type, so
                // Gson reads the JSON as a key/value map.
                Type mapStringObjectType = new TypeToken<Map<String, Object>>() {
                }.getType();
                Map<String, Object> map = new Gson().fromJson(uri.getQueryParameter("report_event_values"), mapStringObjectType);
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    // Every value is flattened with String.valueOf, so nested objects or arrays
                    // are sent in their string form and never as typed Bundle values.
                    eventBundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
            } catch (Exception e) {
                // Malformed JSON is only logged. The event is still sent, with any entries copied
                // before the failure.
                MSLog.e(TAG, "parameters is invaliable");
            }
        }
        MSLog.d(TAG, "上报成功：" + eventName + "," + eventBundle);
        // Uses the application context so the Firebase singleton is not tied to the caller's
        // Activity.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        firebaseAnalytics.logEvent(eventName, eventBundle);
        if (null != callBack) {
            // Success means logEvent was called on FirebaseAnalytics; it does not confirm
            // delivery.
            callBack.onSuccess("success", null);
        }
    }

    /**
     * Any non-empty value other than "0" turns collection on: "1" or "true" enable it, while "0",
     * empty or absent disable it. This method never fails, so a non-null callback always gets
     * success.
     */
    public void setAnalyticsCollectionEnabled(Context context, Uri uri, SDKRouterCallBack<String> callBack) {
        String enabled = uri.getQueryParameter("key_report_auto_enable");
        boolean isEnabledParam = false;
        if (!TextUtils.isEmpty(enabled) && !enabled.equals("0")) {
            isEnabledParam = true;
        }
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        firebaseAnalytics.setAnalyticsCollectionEnabled(isEnabledParam);
        if (null != callBack) {
            callBack.onSuccess("success", null);
        }
    }

    /**
     * Works asynchronously: the method returns right after starting the Task. The callback later
     * gets either a fixed success message or onFail(-11001) with the exception message.
     */
    public void subscribeToTopic(Context context, Uri uri, SDKRouterCallBack<String> callBack) {
        String topicParam = uri.getQueryParameter("messaging_subscribe_topic");
        if (TextUtils.isEmpty(topicParam)) {
            MSLog.d(TAG, "上报失败：topic is null");
            if (null != callBack) {
                callBack.onFail(-11005, "param error", null);
            }
            return;
        }
        FirebaseMessaging.getInstance().subscribeToTopic(topicParam)
                .addOnCompleteListener(task -> {
                    // Stays empty if a failed task has no exception, so onFail may receive an
                    // empty message.
                    String msg = "";
                    if (task.isSuccessful()) {
                        msg = "firebase Subscribe to topic success";
                        if (null != callBack) {
                            callBack.onSuccess(msg, null);
                        }
                        MSLog.d(TAG, msg);
                    } else {
                        if (task.getException() != null) {
                            msg = task.getException().getMessage();
                        }
                        if (null != callBack) {
                            callBack.onFail(-11001, msg, null);
                        }
                        MSLog.d(TAG, "firebase Subscribe to topic fail: " + msg);
                    }
                });
    }

    /**
     * Mirrors subscribeToTopic. It reads the same messaging_subscribe_topic parameter and uses the
     * same -11005 and -11001 codes.
     */
    public void unsubscribeFromTopic(Context context, Uri uri, SDKRouterCallBack<String> callBack) {
        String topicParam = uri.getQueryParameter("messaging_subscribe_topic");
        if (TextUtils.isEmpty(topicParam)) {
            MSLog.d(TAG, "上报失败：topic is null");
            if (null != callBack) {
                callBack.onFail(-11005, "param error", null);
            }
            return;
        }
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicParam)
                .addOnCompleteListener(task -> {
                    String msg = "";
                    if (task.isSuccessful()) {
                        msg = "firebase unsubscribe to topic success";
                        if (null != callBack) {
                            callBack.onSuccess(msg, null);
                        }
                        MSLog.d(TAG, msg);
                    } else {
                        if (task.getException() != null) {
                            msg = task.getException().getMessage();
                        }
                        if (null != callBack) {
                            callBack.onFail(-11001, msg, null);
                        }
                        MSLog.d(TAG, "firebase unsubscribe to topic fail: " + msg);
                    }
                });
    }
}
