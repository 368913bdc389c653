/*
 * The contract each plugin implements to receive the host's lifecycle calls: eleven Activity
 * methods, and five Application methods whose names start with app.
 */
package com.ms.sdk.base.event.lifecycles;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity and Application events that MSLDSDK.Act and MSLDSDK.App pass on to the plugins.
 */
public interface IMsldLifecycles {
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * Every registered plugin receives every result, whatever requestCode it carries.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void appOnCreate(Application application);

    /**
     * Called from App.attachBaseContext after the application is cached and SDKRouter.init has
     * run. base is the context Android attached.
     */
    void appAttachBaseContext(Application application, Context base);

    void appOnConfigurationChanged(Application application, Configuration newConfig);

    void appOnLowMemory(Application application);

    /**
     * level is passed unchanged from App.onTrimMemory.
     */
    void appOnTrimMemory(Application application, int level);
}
