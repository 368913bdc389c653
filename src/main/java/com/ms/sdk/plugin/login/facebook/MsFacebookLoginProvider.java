/*
 * Entry point the router calls for Facebook login; it hooks into the SDK's activity lifecycle and
 * notification bus. load registers the provider with both listeners. onCreate keeps the activity
 * and initializes the login logic, and onDestroy drops the activity. login posts the actual work
 * to the main thread, while isLoggedIn answers at once from the current token. Most lifecycle
 * hooks are empty; only permission results are forwarded, to PermissionManager.
 */
package com.ms.sdk.plugin.login.facebook;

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

public class MsFacebookLoginProvider implements IProvider
        , IMsldLifecycles, IMsldNotify {

    private static final String TAG = "d5g-MsFacebookLoginProvider";

    /**
     * Holds the activity between onCreate and onDestroy, and is nulled on destroy so no finished
     * activity stays referenced.
     */
    private Activity mActivity;

    @Override
    public void load(Context context) {
        MSLog.i(TAG, "load");
        // Registers for lifecycle and notification callbacks; the login setup in onCreate depends
        // on this registration.
        MsldLifecycleListener.get().register(this);
        MsldNotifyListener.get().register(this);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
        // Runs on every activity creation, so the CallbackManager reference is refreshed before
        // any login on that activity.
        MsFacebookLoginApiLogic.getInstance().init();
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
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the shared PermissionManager, which matches them by
        // requestCode.
        PermissionManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void appAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void appOnCreate(Application application) {

    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void appOnTrimMemory(Application application, int level) {

    }

    @Override
    public void appOnLowMemory(Application application) {

    }

    @Override
    public void notify(MsldMessage message) {
        // Codes 4097 and 4102 are only logged; every other message is ignored.
        switch (message.code) {
            case 4097: {
                MSLog.i(TAG, "init success");
                break;
            }
            case 4102: {
                MSLog.i(TAG, "IsGetOnlineConfig true");
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Only logs; the real setup happens in onCreate through the lifecycle listener.
     */
    public void init(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "init ");
    }

    public void login(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(TAG, "facebook login ");
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                MsFacebookLoginApiLogic.getInstance().login(context, uri, callBack);
            }
        };
        // A Handler on the main looper starts the login on the UI thread whatever thread called
        // it. The method returns before login begins, and the result arrives later through
        // callBack.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(mRunnable);
    }

    public boolean isLoggedIn(Context context, Uri uri) {
        MSLog.i(TAG, "isLoggedIn");
        // Not posted to the main thread, so the answer is synchronous and reflects the token as of
        // this call.
        return MsFacebookLoginApiLogic.getInstance().isLoggedIn();
    }

}
