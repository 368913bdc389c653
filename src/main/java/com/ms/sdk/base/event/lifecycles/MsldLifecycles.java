/*
 * An adapter with every IMsldLifecycles method left empty. A plugin extends it and overrides only
 * the events it handles; any event it leaves alone does nothing.
 */
package com.ms.sdk.base.event.lifecycles;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * IMsldLifecycles with empty bodies, for plugins that need only some of the events.
 */
public class MsldLifecycles implements IMsldLifecycles {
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
    public void onRestart(Activity activity) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * By default the results of activities a plugin started are dropped; a plugin that starts
     * activities for a result must override this.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * A plugin that asks for permissions overrides this; the default ignores the result for every
     * requestCode.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void appOnCreate(Application application) {
    }

    /**
     * Empty by default, so a plugin that needs work before the application's onCreate must
     * override this method, not appOnCreate.
     */
    @Override
    public void appAttachBaseContext(Application application, Context base) {
    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration newConfig) {
    }

    @Override
    public void appOnLowMemory(Application application) {
    }

    /**
     * Trim requests are ignored by default at every level.
     */
    @Override
    public void appOnTrimMemory(Application application, int level) {
    }
}
