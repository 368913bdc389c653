/*
 * Connects the game to the SDK. initSDK stores the activity, calls the game back and then
 * broadcasts CODE_INIT_DONE to every notify receiver. action forwards a route call to SDKRouter
 * and adapts its answer either to a generic MSLDCallback or to a pay callback. App and Act pass
 * each Application and Activity event to every plugin in MsldLifecycleListener, in registration
 * order. App.attachBaseContext and App.onCreate both cache the application and call SDKRouter.init
 * before relaying, and Act.onCreate and Act.onResume keep _SdkCore's activity current.
 */
package com.ms.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.core._SdkCore;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;
import com.ms.sdk.core.callback.MSLDPayCallback;

import java.util.HashMap;

/**
 * The SDK's entry for the game: initialisation, routed actions, SDK messages, and the
 * Application and Activity events passed on to every plugin.
 */
public final class MSLDSDK {
    /** The code the pay plugins answer when the player cancels. */
    public static final int CODE_PAY_CANCEL = -15006;
    /**
     * The code initSDK posts after the game's callback has run; MsldMessage lists it as SDK init
     * done.
     */
    public static final int CODE_INIT_DONE = 4097;

    /**
     * The game's listener, which GAME_NOTIFY reads when a message is delivered. It is volatile so
     * that a listener set on one thread is seen on the delivering thread.
     */
    private static volatile MSLDNotifyListener gameListener;
    /**
     * One fixed adapter, so repeated registrations add it to MsldNotifyListener only once, because
     * register skips duplicates. The latest game listener still receives every message, split into
     * code, text and data.
     */
    private static final IMsldNotify GAME_NOTIFY = new IMsldNotify() {
        @Override
        public void notify(MsldMessage message) {
            gameListener.notify(message.code, message.msg, message.data);
        }
    };

    /**
     * Holds static entry points only, so it is never instantiated.
     */
    private MSLDSDK() {
    }

    /**
     * callback must not be null: its onSuccess runs before the init message is posted, so the game
     * hears of success before any notify receiver does.
     */
    public static void initSDK(Activity activity, MSLDCallback callback) {
        // Stored before the callback runs, so anything the callback starts already finds this
        // activity in _SdkCore.
        _SdkCore.get().setActivity(activity);
        callback.onSuccess("init success", null);
        MsldNotifyUpdata.get().post(new MsldMessage(CODE_INIT_DONE, "init success", null));
    }

    /**
     * Calls route "name/method" with the map as its query; the result reaches callback on the
     * main thread, data as the route answered it.
     */
    public static <T> void action(Context context, String route, HashMap<String, Object> params, final MSLDCallback<T> callback) {
        SDKRouter.getInstance().action(context, route, params, new SDKRouterCallBack() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String msg, Object data) {
                // The cast is unchecked and erased. A route that answers something other than T
                // fails with ClassCastException only where the game uses the value as T.
                callback.onSuccess(msg, (T) data);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                // Failures pass through unchanged, with code and data included.
                callback.onFail(code, msg, data);
            }
        });
    }

    /**
     * The payment overload. A success becomes onComplete, dropping the route's message and data. A
     * failure becomes onCancel or onFail, and the route's data is never passed on.
     */
    public static void action(Context context, String route, HashMap<String, Object> params, final MSLDPayCallback callback) {
        SDKRouter.getInstance().action(context, route, params, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                callback.onComplete();
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                // For example, code -15006 calls only onCancel, while code -1 calls onFail(-1,
                // msg).
                if (code == CODE_PAY_CANCEL) {
                    callback.onCancel();
                } else {
                    callback.onFail(code, msg);
                }
            }
        });
    }

    /** The game's one listener: a later registration takes the place of the earlier one. */
    public static void registerNotifyListener(final MSLDNotifyListener listener) {
        // Set before GAME_NOTIFY is registered, so the adapter already has this listener when the
        // first message reaches it.
        gameListener = listener;
        MsldNotifyListener.get().register(GAME_NOTIFY);
    }

    /**
     * Returns the copy-on-write list, so each loop walks a snapshot. A plugin registered during a
     * loop first receives the next event.
     */
    private static Iterable<IMsldLifecycles> plugins() {
        return MsldLifecycleListener.get().getListeners();
    }

    public static class App {
        /**
         * Runs from both attachBaseContext and onCreate, so the application is cached and
         * SDKRouter.init is called by whichever event comes first; the second event runs it again.
         */
        private static void start(Application application) {
            ApplicationCache.set(application);
            // Providers register their listeners when the router loads them.
            SDKRouter.init(application);
        }

        /**
         * start runs first, so listeners registered while the router loads are already in the list
         * when this loop walks it.
         */
        public static void attachBaseContext(Application application, Context base) {
            start(application);
            for (IMsldLifecycles plugin : plugins()) {
                plugin.appAttachBaseContext(application, base);
            }
        }

        public static void onCreate(Application application) {
            start(application);
            for (IMsldLifecycles plugin : plugins()) {
                plugin.appOnCreate(application);
            }
        }

        public static void onLowMemory(Application application) {
            for (IMsldLifecycles plugin : plugins()) {
                plugin.appOnLowMemory(application);
            }
        }

        public static void onTrimMemory(Application application, int level) {
            for (IMsldLifecycles plugin : plugins()) {
                // level is Android's trim level, passed to each plugin unchanged.
                plugin.appOnTrimMemory(application, level);
            }
        }

        public static void onConfigurationChanged(Application application, Configuration newConfig) {
            for (IMsldLifecycles plugin : plugins()) {
                plugin.appOnConfigurationChanged(application, newConfig);
            }
        }
    }

    public static class Act {
        public static void onCreate(Activity activity, Bundle savedInstanceState) {
            // _SdkCore's activity is replaced before any plugin sees onCreate.
            _SdkCore.get().setActivity(activity);
            for (IMsldLifecycles plugin : plugins()) {
                plugin.onCreate(activity, savedInstanceState);
            }
        }

        public static void onRestart(Activity activity) {
            for (IMsldLifecycles plugin : plugins()) {
                plugin.onRestart(activity);
            }
        }

        public static void onStart(Activity activity) {
            for (IMsldLifecycles plugin : plugins()) {
                plugin.onStart(activity);
            }
        }

        public static void onResume(Activity activity) {
            // Set again on resume, so _SdkCore holds the activity that came to the front most
            // recently.
            _SdkCore.get().setActivity(activity);
            for (IMsldLifecycles plugin : plugins()) {
                plugin.onResume(activity);
            }
        }

        public static void onPause(Activity activity) {
            for (IMsldLifecycles plugin : plugins()) {
                plugin.onPause(activity);
            }
        }

        public static void onStop(Activity activity) {
            for (IMsldLifecycles plugin : plugins()) {
                plugin.onStop(activity);
            }
        }

        public static void onDestroy(Activity activity) {
            for (IMsldLifecycles plugin : plugins()) {
                plugin.onDestroy(activity);
            }
        }

        public static void onSaveInstanceState(Activity activity, Bundle outState) {
            for (IMsldLifecycles plugin : plugins()) {
                plugin.onSaveInstanceState(activity, outState);
            }
        }

        public static void onNewIntent(Activity activity, Intent intent) {
            for (IMsldLifecycles plugin : plugins()) {
                plugin.onNewIntent(activity, intent);
            }
        }

        public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            for (IMsldLifecycles plugin : plugins()) {
                // No filtering by requestCode happens here; every plugin receives every result and
                // must check the code itself.
                plugin.onActivityResult(activity, requestCode, resultCode, data);
            }
        }

        public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            for (IMsldLifecycles plugin : plugins()) {
                plugin.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            }
        }
    }
}
