/*
 * Dispatches the route methods of DataProvider by name. Any other name is passed to
 * DegradeService.onLost inside an asynchronous Postcard, provided a callback exists.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.core.provider.DataProvider;

/**
 * Holds no state apart from the constant log tag, so one instance can dispatch for any
 * DataProvider object passed in as instance.
 */
public class ARouter$$Contact$$DataProvider implements IMethodContact{
    /**
     * Tag for the info line written before each recognised call, so a log trace shows which route
     * method name was dispatched.
     */
    private static final String TAG = "DataProvider Consts";

    /**
     * Returns whatever the matched DataProvider method returns, and routerCallback is not
     * forwarded to any of those methods; it is used only by the fallback branch. A null method
     * name throws NullPointerException at the first equals call.
     */
    public Object contact(Context context, Object instance, String method, Uri methodUri, SDKRouterCallBack routerCallback) {
        // The cast runs before any name is compared, so an instance of another type throws
        // ClassCastException even when the name is unknown.
        DataProvider innerInstance = (DataProvider)instance;
        // Matching is exact and case-sensitive, so a name such as "getMsldConfig" falls through to
        // the fallback. Each name appears once in the chain, so reordering branches never changes
        // which method runs.
        if(method.equals("getMSLDConfig")) {
            Log.i(TAG, "consts: getMSLDConfig");
            return innerInstance.getMSLDConfig(context, methodUri);
        } else if(method.equals("getMSLDConfigString")) {
            Log.i(TAG, "consts: getMSLDConfigString");
            return innerInstance.getMSLDConfigString(context, methodUri);
        } else if(method.equals("getDeviceID")) {
            Log.i(TAG, "consts: getDeviceID");
            return innerInstance.getDeviceID(context, methodUri);
        } else if(method.equals("getAppID")) {
            Log.i(TAG, "consts: getAppID");
            return innerInstance.getAppID(context, methodUri);
        } else if(method.equals("getAppKey")) {
            Log.i(TAG, "consts: getAppKey");
            return innerInstance.getAppKey(context, methodUri);
        } else if(method.equals("getAppSecret")) {
            Log.i(TAG, "consts: getAppSecret");
            return innerInstance.getAppSecret(context, methodUri);
        } else if(method.equals("getIvParameter")) {
            Log.i(TAG, "consts: getIvParameter");
            return innerInstance.getIvParameter(context, methodUri);
        } else if(method.equals("getChannelID")) {
            Log.i(TAG, "consts: getChannelID");
            return innerInstance.getChannelID(context, methodUri);
        } else if(method.equals("getChannelGroupID")) {
            Log.i(TAG, "consts: getChannelGroupID");
            return innerInstance.getChannelGroupID(context, methodUri);
        } else if(method.equals("getSdkVersion")) {
            Log.i(TAG, "consts: getSdkVersion");
            return innerInstance.getSdkVersion(context, methodUri);
        } else if(method.equals("getAppVersion")) {
            Log.i(TAG, "consts: getAppVersion");
            return innerInstance.getAppVersion(context, methodUri);
        } else if(method.equals("getEnvMode")) {
            Log.i(TAG, "consts: getEnvMode");
            return innerInstance.getEnvMode(context, methodUri);
        } else if(method.equals("getQQAppID")) {
            Log.i(TAG, "consts: getQQAppID");
            return innerInstance.getQQAppID(context, methodUri);
        } else if(method.equals("getWxAppID")) {
            Log.i(TAG, "consts: getWxAppID");
            return innerInstance.getWxAppID(context, methodUri);
        } else if(method.equals("getWxAppSecret")) {
            Log.i(TAG, "consts: getWxAppSecret");
            return innerInstance.getWxAppSecret(context, methodUri);
        } else if(method.equals("getPublicKey")) {
            Log.i(TAG, "consts: getPublicKey");
            return innerInstance.getPublicKey(context, methodUri);
        } else if(method.equals("getChannelSdkParam")) {
            Log.i(TAG, "consts: getChannelSdkParam");
            return innerInstance.getChannelSdkParam(context, methodUri);
        } else if(method.equals("getChannelIdentifier")) {
            Log.i(TAG, "consts: getChannelIdentifier");
            return innerInstance.getChannelIdentifier(context, methodUri);
        } else if(method.equals("getMsHost")) {
            Log.i(TAG, "consts: getMsHost");
            return innerInstance.getMsHost(context, methodUri);
        } else if(method.equals("getCompanyEntity")) {
            Log.i(TAG, "consts: getCompanyEntity");
            return innerInstance.getCompanyEntity(context, methodUri);
        } else if(method.equals("getActivity")) {
            Log.i(TAG, "consts: getActivity");
            return innerInstance.getActivity(context, methodUri);
        } else if(method.equals("get")) {
            Log.i(TAG, "consts: get");
            return innerInstance.get(context, methodUri);
        } else if(method.equals("getMap")) {
            Log.i(TAG, "consts: getMap");
            return innerInstance.getMap(context, methodUri);
        } else if(method.equals("save")) {
            Log.i(TAG, "consts: save");
            return innerInstance.save(context, methodUri);
        } else if(null != routerCallback) {
            // The branches above pass methodUri on without reading it, but this line calls getPath
            // on it, so a null Uri throws here. The postcard is marked ASYNCHRONOUS and carries
            // the caller's callback.
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, methodUri, methodUri.getPath(), "", method, routerCallback);
            // The method still returns null after handing the postcard to the degrade service, so
            // the caller's return value is null either way.
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, postcard);
        }
        // Only unmatched names reach this line, whether or not the fallback ran, because every
        // matched branch returns earlier.
        return null;
    }
}
