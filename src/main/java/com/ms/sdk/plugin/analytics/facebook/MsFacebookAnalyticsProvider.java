/*
 * Router-facing entry for the Facebook analytics plugin. load registers the provider for lifecycle
 * and notification events; the three report methods log their name and pass the same context, uri
 * and callback to the MsFacebookAnalyticsApiLogic singleton. Of the lifecycle callbacks, only
 * onCreate, onDestroy and onRequestPermissionsResult do any work.
 */
package com.ms.sdk.plugin.analytics.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.permission.request.PermissionManager;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * 上报sdk 接口类 .
 */

public class MsFacebookAnalyticsProvider implements IProvider, IMsldLifecycles, IMsldNotify {
	private static final String TAG = "d5g-MsFacebookAnalyticsProvider";

	private Activity mActivity;


	@Override
	public void load(Context context) {
		// Registration with both listeners happens only here, so no lifecycle or notify callback
		// reaches this provider before load runs.
		MSLog.i(TAG, "load");
		MsldLifecycleListener.get().register(this);
		MsldNotifyListener.get().register(this);
	}

	@Override
	public void notify(MsldMessage msldMessage) {
		// Only codes 4097 and 4102 produce a log line; every other message is ignored.
		switch (msldMessage.code) {
			case 4097:
				MSLog.i(TAG, "init success");
				break;
			case 4102:
				MSLog.i(TAG, "IsGetOnlineConfig true");
				break;
			default:
				break;
		}
	}

	/**
	 * 初始化 facebook
	 * @param context
	 * @param uri
	 * @param callBack
	 */
	public void init(Context context, Uri uri, SDKRouterCallBack callBack) {
		// Only logs; no Facebook setup happens here and the callback is never invoked.
		MSLog.i(TAG, "init ");
	}

	public void customEvents(Context context, Uri uri, SDKRouterCallBack callBack) {
		MSLog.i(TAG, "facebook customEvents");
		// Each report method fetches the shared singleton per call, so nothing is cached on the
		// provider.
		MsFacebookAnalyticsApiLogic.getInstance().customEvents(context,uri,callBack);
	}

	public void setAutoLogAppEventsEnabled(Context context, Uri uri, SDKRouterCallBack callBack) {
		MSLog.i(TAG, "facebook setAutoLogAppEventsEnabled");
		MsFacebookAnalyticsApiLogic.getInstance().setAutoLogAppEventsEnabled(context,uri,callBack);
	}

	public void setAdvertiserIDCollectionEnabled(Context context, Uri uri, SDKRouterCallBack callBack) {
		MSLog.i(TAG, "facebook setAdvertiserIDCollectionEnabled");
		MsFacebookAnalyticsApiLogic.getInstance().setAdvertiserIDCollectionEnabled(context,uri,callBack);
	}


	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		// Keeps the most recently created activity; onDestroy of any activity sets the field back
		// to null.
		mActivity = activity;
	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {
		mActivity = null;
	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		// Passes every permission result on, unchanged, to the PermissionManager singleton.
		PermissionManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	/**
	 * The application-level callbacks, like the remaining activity ones, have no body.
	 */
	@Override
	public void appOnCreate(Application application) {

	}

	@Override
	public void appAttachBaseContext(Application application, Context base) {

	}

	@Override
	public void appOnTrimMemory(Application application, int level) {

	}

	@Override
	public void appOnLowMemory(Application application) {

	}

	@Override
	public void appOnConfigurationChanged(Application application, Configuration newConfig) {

	}
}
