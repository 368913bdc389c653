/*
 * Most getters read one key from ResourceLoader.getDefault(context).getConfig on every call, with
 * no caching here. getPublicKey uses getRSAConfig instead, the device ID comes from
 * Settings.Secure and the app version from PackageManager. get and save share the private
 * preferences file ms_sdk_core. save reaches that file through ApplicationCache rather than a
 * passed Context, so ApplicationCache.set must have run first.
 */
package com.ms.sdk.core.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.core.bean.MSLDConfig;

/**
 * The SDK's settings and cached values: settings come from assets/ids_config.txt through
 * ResourceLoader, cached values are kept in the SDK's preferences by save and looked up first by
 * get.
 */
public final class DataWarehouse {
    private DataWarehouse() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("ms_sdk_core", Context.MODE_PRIVATE);
    }

    private static String config(Context context, String key) {
        return ResourceLoader.getDefault(context).getConfig(key);
    }

    public static MSLDConfig getMSLDConfig(Context context) {
        // Builds a fresh config on every call, with one lookup per field; appSecret, qqAppId,
        // wxAppId and msHostPure are not part of it.
        MSLDConfig config = new MSLDConfig();
        config.appId = getAppID(context);
        config.appKey = getAppKey(context);
        config.channelId = getChannelID(context);
        config.channelGroupId = getChannelGroupID(context);
        config.sdkVersion = getSdkVersion(context);
        config.appVersion = getAppVersion(context);
        config.envMode = getEnvMode(context);
        config.msHost = getMsHost(context);
        return config;
    }

    public static String getDeviceID(Context context) {
        // Read from Settings.Secure on every call, not cached.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppID(Context context) {
        return config(context, "appId");
    }

    public static String getAppKey(Context context) {
        return config(context, "appKey");
    }

    public static String getAppSecret(Context context) {
        return config(context, "appSecret");
    }

    public static String getChannelID(Context context) {
        return config(context, "channelId");
    }

    public static String getChannelGroupID(Context context) {
        return config(context, "channelGroupId");
    }

    public static String getSdkVersion(Context context) {
        return config(context, "sdkVersion");
    }

    public static String getAppVersion(Context context) {
        try {
            // versionName comes from this package's manifest; a missing package gives an empty
            // string rather than an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getEnvMode(Context context) {
        String mode = config(context, "envMode");
        // Null or empty gives 0; text that is not an integer makes parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(mode) ? 0 : Integer.parseInt(mode);
    }

    public static String getQQAppID(Context context) {
        return config(context, "qqAppId");
    }

    public static String getWxAppID(Context context) {
        return config(context, "wxAppId");
    }

    public static String getWxAppSecret(Context context) {
        return config(context, "wxAppSecret");
    }

    public static String getPublicKey(Context context) {
        return ResourceLoader.getDefault(context).getRSAConfig("publicKey");
    }

    public static String getChannelSdkParam(Context context) {
        return config(context, "channelSdkParam");
    }

    public static String getChannelIdentifier(Context context) {
        return config(context, "channelIdentifier");
    }

    public static String getMsHost(Context context) {
        return config(context, "msHost");
    }

    public static String getMsHostPure(Context context) {
        return config(context, "msHostPure");
    }

    public static String getCompanyEntity(Context context) {
        return config(context, "companyEntity");
    }

    /**
     * A value kept by save, else the setting of that name, else null.
     */
    public static Object get(Context context, String key) {
        // A saved empty string is not null, so it hides the setting and the method returns null:
        // save(key, "") turns that setting off for get.
        String value = preferences(context).getString(key, null);
        if (value == null) {
            value = config(context, key);
        }
        return TextUtils.isEmpty(value) ? null : value;
    }

    public static boolean save(String key, String value) {
        // apply writes to disk in the background, so the returned true says nothing about the
        // write; get still sees the value at once because apply updates the in-memory preferences
        // first.
        preferences(ApplicationCache.get()).edit().putString(key, value).apply();
        return true;
    }
}
