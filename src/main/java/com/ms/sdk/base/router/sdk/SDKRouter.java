/*
 * Wraps the router behind one shared object: a caller passes a Context, a route name and a map,
 * and the class builds a hierarchical Uri whose path is the route under /sdk/ and whose query
 * holds the map entries. action hands that Uri to ARouter with a wrapping callback that forwards
 * every result through MsThreadUtil.postMainThread. syncAction builds the same kind of Uri and
 * returns navigation()'s result directly. Both give up without throwing when the Context or route
 * is missing or when ARouter.getInstance() returns null, so the static init should run first.
 */
package com.ms.sdk.base.router.sdk;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.utils.MsThreadUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SDKRouter {

    private static final String TAG = "MS-SDK:ROUTER";

    private static SDKRouter INSTANCE;

    private SDKRouter() {
    }

    /**
     * The field is checked again inside the class lock, so a thread that waited on the lock reuses
     * the instance another thread just created.
     */
    public static SDKRouter getInstance() {
        if (INSTANCE == null) {
            synchronized (SDKRouter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SDKRouter();
                }
            }
        }

        return INSTANCE;
    }

    public static void openLog() {
        MSLog.d(TAG, "openLog: ");
        ARouter.openLog();
    }

    public static void openDebug() {
        MSLog.d(TAG, "openDebug: ");
        ARouter.openDebug();
    }

    /**
     * Only forwards to ARouter.init; action and syncAction look up ARouter.getInstance() on every
     * call and fail when it is null.
     */
    public static void init(Application application) {
        MSLog.d(TAG, "init: ");
        ARouter.init(application);
    }

    /**
     * Every outcome, including early failures, reaches msRouterCallBack through the wrapper below;
     * a null msRouterCallBack is allowed and only logged, and a null map gives a Uri with no
     * query.
     */
    public void action(final Context context, final String url, final HashMap<String, Object> map, final SDKRouterCallBack msRouterCallBack) {

        //------> 统一回调
        final SDKRouterCallBack sdkRouterCallBack = new SDKRouterCallBack() {
            // Both callbacks forward their final arguments inside a Runnable posted through
            // MsThreadUtil.postMainThread, so the caller's callback runs from that posted task.
            @Override
            public void onSuccess(final String msg, final Object object) {
                MsThreadUtil.postMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MSLog.d(TAG, "temp SDKRouterCallBack onSuccess callback: " + msg);
                        if (msRouterCallBack != null) {
                            msRouterCallBack.onSuccess(msg, object);
                        } else {
                            MSLog.d(TAG, "temp SDKRouterCallBack is null");
                        }
                    }
                });
            }

            @Override
            public void onFail(final int code, final String msg, final Object object) {
                MsThreadUtil.postMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MSLog.w(TAG, "temp SDKRouterCallBack onFail callback: " + code + ":" + msg);
                        if (msRouterCallBack != null) {
                            msRouterCallBack.onFail(code, msg, object);
                        } else {
                            MSLog.d(TAG, "temp SDKRouterCallBack is null");
                        }
                    }
                });
            }
        };

        // A null context or an empty or null url fails before any Uri is built, and the failure
        // goes through the wrapper like a routing failure.
        if (context == null || TextUtils.isEmpty(url)) {
            MSLog.d(TAG, " \n路由方法调用:action\n" + "Context:" + (context == null ? "null" : context) + "\n" + "请求url:" + (url == null ? "null" : url) + "\n" + "map:" + (map == null ? "null" : map.toString()) + "\n" + "SDKRouterCallBack:" + (msRouterCallBack == null ? "null" : msRouterCallBack) + "请求状态:失败,context 为空");

            // The missing-router case below uses the same code, so callers can tell the two apart
            // only by the message.
            sdkRouterCallBack.onFail(-11001, "context and url can not be null", null);
            return;
        }

        ARouter instance = ARouter.getInstance();
        if (instance == null) {
            MSLog.d(TAG, " \n路由方法调用:action\n" + "Context:" + (context == null ? "null" : context) + "\n" + "请求url:" + (url == null ? "null" : url) + "\n" + "map:" + (map == null ? "null" : map.toString()) + "\n" + "SDKRouterCallBack:" + (msRouterCallBack == null ? "null" : msRouterCallBack) + "请求状态:失败,路由未初始化");

            sdkRouterCallBack.onFail(-11001, "ARouter::Init::Invoke init(context) first!", null);
            return;
        }

        // For example url "dlog/report" gives the path /sdk/dlog/report; Uri.Builder.path keeps
        // the slashes in url as segment separators.
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme("msldsdk")
                .path("/sdk/"+url)
                .authority("sdk-router.example");
        if (null!=map){
            // Parameters follow HashMap iteration order, which is unspecified, so their order in
            // the Uri can differ from insertion order.
            Set<String> keys = map.keySet();
            Object value;
            for (String key :keys){
                value = map.get(key);

                // Only on dlog/ routes, a Map value under a key containing ext_map or log_map is
                // written as JSON text from MSGson instead of Map.toString(), so a map of a to 1
                // is not sent as {a=1}.
                if (url.startsWith("dlog/")){
                    if ((key.contains("ext_map") || key.contains("log_map"))&& null!=value && value instanceof Map){
                        uriBuilder.appendQueryParameter(key, MSGson.newGson().toJson(value));
                        continue;
                    }
                }
                // A null value becomes an empty parameter, so the key still appears in the query.
                uriBuilder.appendQueryParameter(key,null==value?"":value.toString());
            }
        }
        Uri uri = uriBuilder.build();

        MSLog.d(TAG, " \n路由方法调用:action\n" + "Context:" + (context == null ? "null" : context) + "\n" + "请求url:" + (url == null ? "null" : url) + "\n" + "map:" + (map == null ? "null" : map.toString()) + "\n" + "SDKRouterCallBack:" + (msRouterCallBack == null ? "null" : msRouterCallBack) + "\n" + "请求状态:成功");

        // The return value of navigation() is ignored; results arrive only through the wrapping
        // callback.
        instance.build(context, MethodType.ASYNCHRONOUS, uri, sdkRouterCallBack)
                .navigation();
    }


    /**
     * Returns null when the context or url is missing or the router is unavailable, which callers
     * cannot tell apart from a route that returned null.
     */
    public Object syncAction(final Context context, final String url, final HashMap<String, Object> map) {
        if (context == null || TextUtils.isEmpty(url)) {
            MSLog.d(TAG, " \n路由方法调用:syncAction\n" + "Context:" + (context == null ? "null" : context) + "\n" + "请求url:" + (url == null ? "null" : url) + "\n" + "map:" + (map == null ? "null" : map.toString()) + "请求状态:失败,context 为空");
            return null;
        }

        ARouter instance = ARouter.getInstance();
        if (instance == null) {
            MSLog.d(TAG, " \n路由方法调用:syncAction\n" + "Context:" + (context == null ? "null" : context) + "\n" + "请求url:" + (url == null ? "null" : url) + "\n" + "map:" + (map == null ? "null" : map.toString()) + "请求状态:失败,路由未初始化");
            return null;
        }

        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme("msldsdk")
                .path("/sdk/"+url)
                .authority("sdk-router.example");
        if (null!=map){
            Set<String> keys = map.keySet();
            Object value;
            for (String key :keys){
                value = map.get(key);
                // Unlike action, there is no JSON handling for dlog/ routes, so Map values are
                // always written with toString().
                uriBuilder.appendQueryParameter(key,null==value?"":value.toString());
            }
        }
        Uri uri = uriBuilder.build();

        // Whatever navigation() returns for this SYNCHRONIZED build is logged and handed back
        // unchanged.
        Object result = instance.build(context, MethodType.SYNCHRONIZED, uri)
                .navigation();

        MSLog.d(TAG, " \n路由方法调用:action\n" + "Context:" + (context == null ? "null" : context) + "\n" + "请求url:" + (url == null ? "null" : url) + "\n" + "map:" + (map == null ? "null" : map.toString()) + "\n" + "请求状态:成功" + "\nresult:" + (result == null ? "null": result));

        return result;
    }

}
