/*
 * Hooks this provider into the SDK's activity lifecycle and notification dispatchers when it is
 * loaded. It then forwards activity events to the MsGoogleLoginApiLogic singleton. onCreate
 * initializes that singleton with the activity, and onActivityResult passes results back to it.
 * Login requests are posted to the main thread before they reach the singleton, while isLoggedIn
 * queries it directly. Permission results go to PermissionManager rather than to the login logic.
 */
package com.ms.sdk.plugin.login.google;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.permission.request.PermissionManager;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

public class MsGoogleLoginProvider implements IProvider, IMsldLifecycles, IMsldNotify {

	private static final String TAG = "d5g-MsGoogleLoginApiLogic.getInstance()";

	@Override
	public void load(Context context) {
		MSLog.i(TAG,"load");
		// Without this registration none of the activity callbacks below are delivered here, so
		// onCreate never initializes the login logic and activity results never reach it.
		MsldLifecycleListener.get().register(this);
		MsldNotifyListener.get().register(this);
	}

	@Override
	public void notify(MsldMessage message) {
		// Both known codes are only logged and every other code is ignored, so notifications never
		// change login state.
		switch (message.code) {
			// init finished
			case 4097:
				MSLog.i(TAG,"init success");
				break;
			// online config received
			case 4102:
				MSLog.i(TAG,"IsGetOnlineConfig true");
				break;
			default:
				break;
		}
	}

	/**
	 * Does nothing beyond logging, because the login logic is initialized in onCreate instead.
	 */
	public void init(Context context, Uri uri, SDKRouterCallBack callBack){
		MSLog.i(TAG,"init ");
	}
	/**
	 * Holds the activity from onCreate until onDestroy clears it.
	 */
	private Activity mActivity;
	public void login(final Context context, final Uri uri, final SDKRouterCallBack callBack){
		MSLog.i(TAG,"google login ");
		Runnable task = new Runnable() {
			@Override
			public void run() {
				MsGoogleLoginApiLogic.getInstance().login(context,uri,callBack);
			}
		};
		// Posting to the main looper makes login asynchronous even when it is called on the main
		// thread. The method returns before login starts, and any outcome arrives only through
		// callBack.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(task);
	}

	public boolean isLoggedIn(Context context, Uri uri) {
		MSLog.i(TAG,"isLoggedIn");
		// Unlike login, this runs synchronously on the caller's thread.
		return MsGoogleLoginApiLogic.getInstance().isLoggedIn(context);
	}



	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		mActivity = activity;
		MsGoogleLoginApiLogic.getInstance().init(activity);
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onRestart(Activity activity) {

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
		// Drops the reference so the provider does not keep a destroyed activity.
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
		// Every request code is forwarded unfiltered, leaving the singleton to pick out its own
		// results.
		MsGoogleLoginApiLogic.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}


	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		PermissionManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults );
	}

	@Override
	public void appAttachBaseContext(Application application, Context base) {

	}

	@Override
	public void appOnCreate(Application application) {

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
