/*
 * Routes share requests to the FacebookShareHelper singleton and feeds activity lifecycle events
 * into it. load registers this provider with MsldLifecycleListener, and from then on each
 * activity's onCreate passes that activity to the helper's init. shareImage, shareUrl and
 * isInstall delegate straight to the helper. All other lifecycle callbacks are left empty, so
 * onCreate is the only event the provider reacts to.
 */
package com.ms.sdk.plugin.share.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

public class FacebookShareProvider implements IProvider, IMsldLifecycles {

    @Override
    public void load(Context context) {
        // Until this registration runs, no lifecycle callback reaches this provider, so the
        // helper's init is never called from onCreate.
        MsldLifecycleListener.get().register(this);
    }

    public void shareImage (Context context, Uri fromURI, SDKRouterCallBack callback) {
        FacebookShareHelper.getInstance().shareImage(context, fromURI, callback);
    }

    public void shareUrl (Context context, Uri url, SDKRouterCallBack callback) {
        // Web page sharing goes through the helper's shareWebpagel method under that exact name.
        FacebookShareHelper.getInstance().shareWebpagel(context,url,callback);
    }

    /**
     * The url argument is not used; the result depends only on the context passed to the helper.
     */
    public boolean isInstall (Context context, Uri url) {
        return FacebookShareHelper.getInstance().isInstall(context);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Runs for every created activity, so the helper is given each new activity in turn rather
        // than only the first one.
        FacebookShareHelper.getInstance().init(activity);
    }

    /**
     * The remaining activity and application callbacks are required by IMsldLifecycles but do
     * nothing here.
     */
    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void appOnCreate(Application application) {

    }

    @Override
    public void appAttachBaseContext(Application application, Context base) {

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
}
