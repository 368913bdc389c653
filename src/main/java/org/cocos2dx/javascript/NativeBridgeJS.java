/*
 * Answers script requests by name. callNativeFunction parses a JSON command and uses reflection to
 * run the public static method of this class named by cmd, returning its result as a string. The
 * Get* methods are those targets and report the package, version, device id and language. In the
 * other direction, callJSMethod and customerCallBack push JSON to
 * HWNativeCallBack.acceptanceMessage on the GL thread. This needs getInstance to have stored an
 * AppActivity first.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeBridgeJS {

    public static String TAG = "NativeBridgeJS";
    private static NativeBridgeJS mInstace;

    private static AppActivity appActivity;
    /**
     * Reset at each callNativeFunction, so it holds only the latest result, or "" when the command
     * fails.
     */
    private static String nativeStr = "";

    /**
     * Only the first call stores app; later calls return the same instance and ignore their
     * argument.
     */
    public static NativeBridgeJS getInstance(AppActivity app) {
        if (mInstace == null) {
            mInstace = new NativeBridgeJS();
            appActivity = app;
        }
        return mInstace;
    }

    /**
     * With "param", cmd must name a public static method taking one JSONObject; without it, cmd
     * must name a public static method with no arguments. For example, {"cmd":"GetLanguage"} on an
     * English device returns "en". Reflection failures are printed and yield "", while an invalid
     * JSON string throws JSONException to the caller.
     */
    public static String callNativeFunction(String method) throws JSONException {
        JSONObject dict = convertToJSONObjectWithJSONString(method);
        nativeStr = "";
        if (dict.has("cmd")) {
            String cmd = dict.getString("cmd");
            Log.d(TAG, "method: " + cmd);
            try {
                if (dict.has("param")) {
                    JSONObject param =  dict.getJSONObject("param");
                    Log.d(TAG, "invoke: 222 " + cmd + " with param: " + param.toString());
                    nativeStr = NativeBridgeJS.class.getMethod(cmd, JSONObject.class).invoke(null, param).toString();
                }
                else {
                    Log.d(TAG, "invoke:" + cmd);
                    // A null parameter-type array selects the no-argument method.
                    nativeStr = NativeBridgeJS.class.getMethod(cmd, (Class<?>[])null).invoke(null, (Object[])null).toString();
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return nativeStr;
    }

    public static String GetIsYZSdkInitOK(){
        Log.d(TAG, "HaiWaiSdkManager.IsInitSdkOK=" + HaiWaiSdkManager.IsInitSdkOK);
        return HaiWaiSdkManager.IsInitSdkOK.toString();
    }

    /**
     * Wraps cmd and param as {"cmd":...,"param":{...}} and sends the result through callJSMethod.
     */
    public void customerCallBack(String cmd, JSONObject param) throws JSONException {
        JSONObject resultJsonObject = new JSONObject();
        resultJsonObject.put("cmd",cmd);
        resultJsonObject.put("param",param);
        String jsonStr = resultJsonObject.toString();
        callJSMethod(jsonStr);
    }

    public void callJSMethod(final String jsonStr){
        Log.d(TAG, "jsonStr === " + jsonStr);
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // jsonStr is inserted without quotes, so script receives it as an object literal
                // rather than a string.
                Cocos2dxJavascriptJavaBridge.evalString("HWNativeCallBack.acceptanceMessage("+jsonStr+");");
            }
        });
    }

    public static JSONObject convertToJSONObjectWithJSONString(String jsonString) throws JSONException {
        return new JSONObject(jsonString);
    }

    public static String convertToJSONStringWithJSONObject(JSONObject jsonObject) {
        return jsonObject.toString();
    }

    public static String GetAppBundleId() {
        return "" + AppActivity.getContext().getPackageName();
    }

    public static String GetAppDevelopVersionCode(){
        // "16" is returned when no context is available or the package lookup fails.
        String versionStr = "16";
        Context ctx = SDKWrapper.getInstance().getContext();
        if(ctx !=null){
            PackageInfo info = null;
            try {
                info = ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                versionStr = String.valueOf(info.versionCode);
                Log.i(TAG, "GetAppDevelopVersionCode: " + versionStr);
            }catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "GetAppDevelopVersionCode: " + versionStr);
        return versionStr;
    }

    public static String GetAppShowVersionStr(){
        // Uses the same fallback rule as the version code, with "16.0".
        String versionStr = "16.0";
        Context ctx = SDKWrapper.getInstance().getContext();
        if(ctx !=null){
            PackageInfo info = null;
            try {
                info = ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                versionStr = info.versionName;
                Log.i(TAG, "GetAppShowVersionStr: " + versionStr);
            }catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "GetAppShowVersionStr: " + versionStr);
        return versionStr;
    }

    public static String GetDeviceId(){
        String uniqueID = "";
        Context mContext = SDKWrapper.getInstance().getContext();
        try {
            // Any exception, such as one from a null context, is printed and "" is returned.
            uniqueID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Exception e){
            e.printStackTrace();
        }
        return uniqueID;
    }

    public static String GetLanguage(){
        String lang = Locale.getDefault().getLanguage();
        String tag = Locale.getDefault().toLanguageTag();

        Log.i(TAG, "GetLanguage222: "+lang+"====="+"tag==="+tag);
        // Chinese is split by writing system. A "zh-Hans" tag, or "zh-CN" or "zh-SG" without a
        // script, yields "zh-Hans"; every other zh tag, such as "zh-TW", yields "zh-Hant". Other
        // languages return the bare code, such as "en".
        if (lang.equals("zh")){
            if(tag.startsWith("zh-Hans") || tag.equals("zh-CN") || tag.equals("zh-SG")){
                lang = "zh-Hans";
            }else{
                lang = "zh-Hant";
            }
        }
        return lang;
    }
}
