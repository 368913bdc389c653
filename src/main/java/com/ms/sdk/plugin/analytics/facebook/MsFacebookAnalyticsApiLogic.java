/*
 * Makes the Facebook analytics calls for the provider: one custom-event logger and two switches
 * for Facebook SDK data collection. Each method reads its input from Uri query parameters and
 * reports through an optional SDKRouterCallBack, failing with code -11005 on bad input.
 */
package com.ms.sdk.plugin.analytics.facebook;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.analytics.facebook.report.analytics.FacebookAnalyticsReport;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 调用 Facebook SDK 的原始接口 .
 */

public class MsFacebookAnalyticsApiLogic {
	private static final String TAG = "d5g-MsFacebookAnalyticsApiLogic";

	private static volatile MsFacebookAnalyticsApiLogic singleton = null;

	private MsFacebookAnalyticsApiLogic () {

	}

	/**
	 * Double-checked locking on the class with a volatile field, so one shared instance is created
	 * lazily; the object holds no state.
	 */
	public static MsFacebookAnalyticsApiLogic getInstance()  {
		if (singleton == null) {
			synchronized (MsFacebookAnalyticsApiLogic.class) {
				if (singleton == null) {
					singleton = new MsFacebookAnalyticsApiLogic();
				}
			}
		}
		return singleton;
	}

	public void init() {
	}

	/**
	 * facebook 的简单实用 customEvents 接口进行上报 .
	 */
	@FacebookAnalyticsReport(eventId = "ossdk_analytics",eventParam = "FaceBookAnalytics_Request")
	public void customEvents(Context context, Uri uri, SDKRouterCallBack callBack) {

		// The event name is the only required parameter; a missing or empty name ends the call
		// with onFail before any logger is made.
		String eventName = uri.getQueryParameter("report_event_name");
		if(TextUtils.isEmpty(eventName)) {
			MSLog.d(TAG, "上报失败：eventName is null");
			if(callBack!=null){
				callBack.onFail(-11005,"params error", null);
			}
			return;
		}

		AppEventsLogger logger = AppEventsLogger.newLogger(context);

		Double valueToSum=null;
		// The optional sum: text Double.valueOf cannot parse, such as abc, is logged and left
		// null, so the event is still sent without a sum.
		if(!TextUtils.isEmpty(uri.getQueryParameter("report_event_value_to_sum"))) {
			try {
				valueToSum = Double.valueOf(uri.getQueryParameter("report_event_value_to_sum"));
			}catch (NumberFormatException e) {
				MSLog.e(TAG, "valueToSum is invaliable");
				e.printStackTrace();
			}
		}

		Bundle parameters = new Bundle();
		if(!TextUtils.isEmpty(uri.getQueryParameter("report_event_values"))) {
			try {
				Gson gson = new Gson();

				// report_event_values must be a JSON object whose values are all stored as
				// strings; with Gson's default number handling, {"level":3} becomes level=3.0.
				// Invalid JSON is logged and the bundle stays empty.
				Type type = new TypeToken<Map<String, Object>>() {}.getType();
				Map<String, Object> eventsMap = gson.fromJson(uri.getQueryParameter("report_event_values"), type);
				for (Map.Entry<String, Object> entry : eventsMap.entrySet()) {
					parameters.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
				}
			}catch (Exception e) {
				MSLog.e(TAG, "parameters is invaliable");
				e.printStackTrace();
			}
		}


        // Picks the logEvent overload from what was supplied: name only, with parameters, with
        // sum, or with both. Success is reported after the call in every case.
        if(valueToSum == null && parameters.isEmpty()) {
			logger.logEvent(eventName);
		}else if(valueToSum == null) {
			logger.logEvent(eventName, parameters);
		}else if(parameters.isEmpty()) {
			logger.logEvent(eventName, valueToSum);
		}else {
			logger.logEvent(eventName, valueToSum, parameters);
		}

		MSLog.d(TAG, "上报成功：" + eventName + "," + valueToSum + "," + parameters.toString());
		if(callBack!=null){
			callBack.onSuccess("success", null);
		}

	}

	/**
	 * 设置是否自动保存 FaceBook 相关数据 .
	 */
	public void setAutoLogAppEventsEnabled(Context context,Uri uri, SDKRouterCallBack callBack) {
		try {
			String isEnabled = uri.getQueryParameter("key_report_auto_enable");
			// Enabled only for a non-empty value other than 0: 1 or true enables, while a missing
			// parameter or 0 disables.
			FacebookSdk.setAutoLogAppEventsEnabled((!TextUtils.isEmpty(isEnabled) && !"0".equals(isEnabled)));
			if(callBack!=null){
				callBack.onSuccess("success", null);
			}
		}catch (Exception e) {
			MSLog.e(TAG, "isEnabled is invaliable");
			if(callBack!=null){
				callBack.onFail(-11005,"params error", null);
			}
			e.printStackTrace();
		}

	}


	/**
	 * 设置是否自动收集 FaceBook 相关数据 .
	 */
	public void setAdvertiserIDCollectionEnabled(Context context,Uri uri, SDKRouterCallBack callBack) {
		try {
			String isEnabled = uri.getQueryParameter("key_report_auto_enable");
			// Uses the same query parameter, key_report_auto_enable, and the same flag rule as
			// setAutoLogAppEventsEnabled.
			FacebookSdk.setAdvertiserIDCollectionEnabled((!TextUtils.isEmpty(isEnabled) && !"0".equals(isEnabled)));
			if(callBack!=null){
				callBack.onSuccess("success", null);
			}
		}catch (Exception e) {
			MSLog.e(TAG, "isEnabled is invaliable");
			if(callBack!=null){
				callBack.onFail(-11005,"params error", null);
			}
			e.printStackTrace();
		}

	}

}
