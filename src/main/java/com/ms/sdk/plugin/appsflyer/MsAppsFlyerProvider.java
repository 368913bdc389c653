/*
 * A router-facing plugin provider for AppsFlyer. load registers it for application and activity
 * lifecycle callbacks. appOnCreate triggers AppsFlyer initialisation. logEvent and start forward
 * router calls to the MsAppsFlyerApiLogic singleton. Every other lifecycle callback is empty, so
 * AppsFlyer does no work on activity events here.
 */
package com.ms.sdk.plugin.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * The type MsAppsFlyerProvider
 */
public class MsAppsFlyerProvider implements IProvider, IMsldLifecycles {
    private static final String TAG = "d5g-MsAppsFlyerProvider";

    @Override
    public void load(Context context) {
        MSLog.i(TAG,"load");
        // Without this registration appOnCreate is never delivered, so AppsFlyer is never
        // initialised.
        MsldLifecycleListener.get().register(this);
    }

    @Override
    public void appAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void appOnCreate(Application application) {
        // Reads the dev key from manifest meta-data; any failure is logged and leaves AppsFlyer
        // uninitialised, and the app still starts.
        MsAppsFlyerApiLogic.getInstance().init(application);
    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void appOnLowMemory(Application application) {

    }

    @Override
    public void appOnTrimMemory(Application application, int level) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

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
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * The callback passes through unchanged: it gets onSuccess with "success" once the event is
     * logged, or onFail with -11005 when report_event_name is missing.
     */
    public void logEvent(Context context, Uri uri, SDKRouterCallBack callBack) {
        //埋点上报
        MsAppsFlyerApiLogic.getInstance().logEvent(context, uri, callBack);
    }

    /**
     * The uri and callBack are not used, and the callback is not called here.
     */
    public void start(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.d(TAG,"===>start");
        MsAppsFlyerApiLogic.getInstance().start(context);
    }
}
