/*
 * Exposes SDK data to router callers through methods that take a Context and a Uri. Most getters
 * return a value from DataWarehouse, while getMsHost, get, getMap and save read query parameters
 * from the Uri. getMSLDConfigString turns the config bean into JSON with Gson, and getActivity
 * asks _SdkCore for the current activity.
 */
package com.ms.sdk.core.provider;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.core._SdkCore;
import com.ms.sdk.core.bean.MSLDConfig;
import com.ms.sdk.core.manager.DataWarehouse;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk 的数据提供接口
 */
public class DataProvider implements IProvider {
	/**
	 * Nothing to set up: the provider holds no state of its own.
	 */
	@Override
	public void load(Context context) {
	}


	/**
	 * 获取MSLDConfig
	 *
	 * @param context 上下文
	 * @param uri     请求Uri
	 * @return
	 */
	public MSLDConfig getMSLDConfig(Context context, Uri uri) {
		return DataWarehouse.getMSLDConfig(context);
	}

	/**
	 * 获取初始化数据
	 *
	 * @param context
	 * @return
	 */
	public String getMSLDConfigString(Context context, Uri uri) {
		// Returns null when DataWarehouse gives no config or Gson throws, as beanToString shows.
		return beanToString(DataWarehouse.getMSLDConfig(context));
	}


	/**
	 * 获取设备的唯一标识
	 *
	 * @param context 上下文
	 * @return 设备id
	 */
	public String getDeviceID(Context context, Uri uri) {
		return DataWarehouse.getDeviceID(context);
	}


	/**
	 * 获取AppId
	 *
	 * @param context 上下文
	 * @return appId
	 */
	public String getAppID(Context context, Uri uri) {
		return DataWarehouse.getAppID(context);
	}


	/**
	 * 获取AppKey
	 *
	 * @param context 上下文
	 * @return appKey
	 */
	public String getAppKey(Context context, Uri uri) {
		return DataWarehouse.getAppKey(context);
	}

	/**
	 * 获取AppSecret
	 *
	 * @param context 上下文
	 * @return appSecret
	 */
	public String getAppSecret(Context context, Uri uri) {
		return DataWarehouse.getAppSecret(context);
	}

	/**
	 * 获取ivParameter
	 *
	 * @param context 上下文
	 * @return ivParameter
	 */
	public String getIvParameter(Context context, Uri uri) {
		// Returns the same fixed string on every call; neither argument affects it.
		return "ed16b1f8a9e648d4";
	}

	/**
	 * 获取ChannelId
	 *
	 * @param context 上下文
	 * @return ChannelId
	 */
	public String getChannelID(Context context, Uri uri) {
		return DataWarehouse.getChannelID(context);
	}

	/**
	 * 获取ChannelGroupId
	 *
	 * @param context 上下文
	 * @return ChannelGroupId
	 */
	public String getChannelGroupID(Context context, Uri uri) {
		return DataWarehouse.getChannelGroupID(context);
	}

	/**
	 * 获取SDK版本
	 *
	 * @param context 上下文
	 * @return SDK版本
	 */
	public String getSdkVersion(Context context, Uri uri) {
		return DataWarehouse.getSdkVersion(context);
	}

	/**
	 * 获取App版本
	 *
	 * @param context 上下文
	 * @return App版本
	 */
	public String getAppVersion(Context context, Uri uri) {
		return DataWarehouse.getAppVersion(context);
	}

	/**
	 * 获取环境模式
	 *
	 * @param context 上下文
	 * @return 环境模式
	 */
	public int getEnvMode(Context context, Uri uri) {
		return DataWarehouse.getEnvMode(context);
	}


	/**
	 * 获取QQ的appId
	 *
	 * @param context 上下文
	 * @return appId
	 */
	public String getQQAppID(Context context, Uri uri) {
		return DataWarehouse.getQQAppID(context);
	}

	/**
	 * 获取微信的appId
	 *
	 * @param context 上下文
	 * @return appId
	 */
	public String getWxAppID(Context context, Uri uri) {
		return DataWarehouse.getWxAppID(context);
	}

	/**
	 * 获取微信的appSecret
	 *
	 * @param context 上下文
	 * @return appSecret
	 */
	public String getWxAppSecret(Context context, Uri uri) {
		return DataWarehouse.getWxAppSecret(context);
	}

	/**
	 * 获取RSA加密的公钥
	 *
	 * @param context 上下文
	 * @return 公钥
	 */
	public String getPublicKey(Context context, Uri uri) {
		return DataWarehouse.getPublicKey(context);
	}

	/**
	 * 获取第三方渠道游戏对应的渠道Id 与 渠道标识的对应map.
	 *
	 * @param context 上下文
	 * @return String
	 */
	public String getChannelSdkParam(Context context, Uri uri) {
		return DataWarehouse.getChannelSdkParam(context);
	}

	/**
	 * 获取自有渠道标识
	 *
	 * @param context 上下文
	 * @return String
	 */
	public String getChannelIdentifier(Context context, Uri uri) {
		return DataWarehouse.getChannelIdentifier(context);
	}


	/**
	 * 获取服务器地址
	 *
	 * @param context 上下文
	 * @param uri     可通过 type=pure 获取 pure 地址
	 * @return String 服务器地址
	 */
	public String getMsHost(Context context, Uri uri) {
		// Only the exact value pure for type selects the pure host; a missing parameter or any
		// other value, such as PURE, falls back to the normal host.
		String type = uri.getQueryParameter("type");
		if (type != null && type.equals("pure")) {
			return DataWarehouse.getMsHostPure(context);
		} else {
			return DataWarehouse.getMsHost(context);
		}
	}


	/**
	 * 公司实体
	 *
	 * @param context 上下文
	 * @return String
	 */
	public String getCompanyEntity(Context context, Uri uri) {
		return DataWarehouse.getCompanyEntity(context);
	}

	/**
	 * 获取当前activity
	 * @param context 上下文
	 */
	public Activity getActivity(Context context, Uri uri) {
		// Ignores both arguments and returns whatever activity _SdkCore currently holds.
		return _SdkCore.get().getActivity();
	}


	//缓存数据
	/**
	 * 获取缓存数据
	 * @param context 上下文
	 * @param uri 统一数据Uri入口
	 * @return Object 缓存的数据
	 */
	public Object get(Context context, Uri uri) {
		// The key query parameter is passed on as-is, so a missing parameter reaches
		// DataWarehouse.get as null.
		String key = uri.getQueryParameter("key");
		return DataWarehouse.get(context, key);
	}

	/**
	 * 获取缓存数据
	 * @param context 上下文
	 * @param uri 统一数据Uri入口
	 * @return Map 缓存的数据
	 */
	public Map<String,Object> getMap(Context context, Uri uri) {
		// Expects a keys parameter shaped like a list, such as [a, b]; brackets and all spaces are
		// stripped, giving a,b, which is split into the keys a and b.
		Map<String,Object> valueMap = new HashMap<>();
		String keysStr = uri.getQueryParameter("keys");
		String keysFormat = keysStr.replace("[","").replace("]","").replaceAll(" ", "");
		// An empty list [] leaves an empty string, which split turns into a single empty key, so
		// the map still gets one entry.
		String[] keysArr = keysFormat.split(",");
		// A key repeated in the list is looked up twice but keeps a single map entry.
		for(String key : keysArr) {
			valueMap.put(key, DataWarehouse.get(context, key));
		}
		return valueMap;
	}

	/**
	 * 保存缓存数据,最底层数据接口api
	 * @param context 上下文
	 * @param uri 统一数据Uri入口
	 */
	public Object save(Context context, Uri uri) {
		// Both parameters go to DataWarehouse.save unchanged, and the result is always true,
		// whatever the save does.
		String key = uri.getQueryParameter("key");
		String value = uri.getQueryParameter("value");
		DataWarehouse.save(key, value);
		return true;
	}

	/**
	 * Builds a fresh Gson per call and turns any serialization exception into null, the same
	 * result as a null bean.
	 */
	private String beanToString(MSLDConfig msldConfig) {
		if (msldConfig != null) {
			try {
				Gson gson = new Gson();
				return gson.toJson(msldConfig);
			} catch (Exception e) {
			}
		}
		return null;
	}
}
