/*
 * Reads text files from the app's assets and turns some of them into key/value lookups. A lazily
 * built singleton holding the application context first loads the RSA settings, then two channel
 * config files whose JSON may be RSA-encrypted, DES-encrypted or plain; their fields land in
 * mConfigs for getConfig. readFile caches every asset's text by name, failures included, and
 * loadPluginConfig keeps one map per asset path for getPluginConfig. Every getter returns an empty
 * string instead of null for a missing key.
 */
package com.ms.sdk.core.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;

import com.ms.sdk.core.utils.Des;
import com.ms.sdk.core.utils.RSACrypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * config/assets等文件读取
 */
public class ResourceLoader {
	//单例创建锁
	private static final byte[] SYN= new byte[0];
	//资源加载单例
	private static ResourceLoader sLoader;
	//内联缓存
	private HashMap<String,String> mConfigs=new HashMap<>();
	//Des 解密密钥
	private static StringBuilder sKey=new StringBuilder();
	//app 资源缓存
	private ConcurrentHashMap<String,String> mFileStrings=new ConcurrentHashMap<>();
	//插件config
	private ConcurrentHashMap<String,ConcurrentHashMap<String,String>> mPluginsConfigs=new ConcurrentHashMap<>();

	//RSA秘钥配置
	private HashMap<String,String> mRSAConfigs=new HashMap<>();

	static{
		// Key text passed to Des.decode in the second decoding attempt of readConfig; it is
		// appended once, when the class loads.
		sKey.append("DES_KEY_PLACEHOLDER");
	}
	/**
	 * 加载实例
	 * @param context
	 * @return
	 */
	public static ResourceLoader getDefault(Context context){
		// Double-checked locking on SYN, so concurrent first calls build only one instance. Only
		// the first caller's context is used, reduced to its application context.
		if(sLoader==null){
			synchronized (SYN){
				if(sLoader==null){
					sLoader=new ResourceLoader(context.getApplicationContext());
				}
			}
		}
		return sLoader;
	}

	private Context mAppContext;

	/**
	 * 构造函数
	 * @param context 上下文
	 */
	private ResourceLoader(Context context){
		// Order matters: initRSAConfig must fill mRSAConfigs first, because readConfig fetches its
		// RSA key through getRSAConfig.
		mAppContext = context;
		//加载RSA秘钥配置
		initRSAConfig();
		//加载 skynet 配置
		initSkynetConfig();
	}

	/**
	 * 加载 skynet 配置
	 */
	private void initSkynetConfig() {
		readConfig("ids_config.txt");

		// Both files write into the same mConfigs map, so a key present in both keeps the value
		// from ids_lingdo_config.txt.
		readConfig("ids_lingdo_config.txt");
	}

	/**
	 * 加载渠道配置文件
	 * @param filename 配置文件名
	 */
	private void readConfig(String filename) {

		String configStr = readFile(filename);

		if(!TextUtils.isEmpty(configStr)) {

			JSONArray jsonEnc = null;

			// First attempt: the file is a JSON array of Base64 strings, each decrypted with
			// RSACrypt.decryptByPublicKey using the publicKey setting. The pieces are joined in
			// order, URL-decoded and parsed as one JSON object; any exception drops to the DES
			// attempt.
			try {
				jsonEnc = new JSONArray(configStr);
				StringBuffer sb = new StringBuffer();

				String privateKey = getRSAConfig("publicKey");

				for(int i = 0,len = jsonEnc.length();i < len; ++i) {
					byte[] array = RSACrypt.decryptByPublicKey(Base64.decode(jsonEnc.getString(i), Base64.NO_WRAP), privateKey);
					String dec = new String(array);
					sb.append(dec);
				}

				String source = URLDecoder.decode(sb.toString());

				JSONObject json = new JSONObject(source);
				Iterator<?> iterator = json.keys();
				String key = null;

				while(iterator.hasNext()) {
					key = iterator.next().toString();
					mConfigs.put(key, json.getString(key));
				}
				// Returning here keeps a successful RSA decode from being run through the DES and
				// plain attempts below.
				return;

			}catch (Exception e) {
			}

			// Second attempt: the same array layout, but each element goes through Des.decode with
			// sKey, and the joined text is URL-decoded as UTF-8.
			try {
				jsonEnc = new JSONArray(configStr);
				StringBuffer sb = new StringBuffer();

				for(int i = 0,len = jsonEnc.length();i < len; ++i) {
					String enc = jsonEnc.getString(i);
					String dec = Des.decode(sKey.toString(), enc);
					sb.append(dec);
				}

				String source = URLDecoder.decode(sb.toString(), "utf-8");

				JSONObject json = new JSONObject(source);
				Iterator<?> iterator = json.keys();
				String key = null;

				while(iterator.hasNext()) {
					key = iterator.next().toString();
					mConfigs.put(key, json.getString(key));
				}

			}catch (Exception e) {

				// Last attempt parses the asset as a plain JSON object; if that fails too, nothing
				// is stored and getConfig keeps returning empty strings.
				try {
					JSONObject json = new JSONObject(configStr);
					Iterator<?> iterator = json.keys();
					String key = null;

					while(iterator.hasNext()) {
						key = iterator.next().toString();
						mConfigs.put(key, json.getString(key));
					}
				} catch (JSONException e1) {
				}
			}
		}
	}

	/**
	 * 获取配置项,skynet
	 * @param key 键
	 * @return 值
	 */
	public String getConfig(String key){
		String value = mConfigs.get(key);
		if(value == null)
			value = "";
		return value;
	}


	/**
	 * Stores the asset's top-level fields under filePath itself, so getPluginConfig must be given
	 * the same path string. An empty object or invalid JSON stores nothing; loading the same path
	 * again replaces the earlier map.
	 */
	public void loadPluginConfig(String filePath){
		String content=readFile(filePath);
		if (!content.equals("")) {
			try {
				JSONObject object=new JSONObject(content);
				Iterator<?> keys=object.keys();
				// 值实例化过程
				ConcurrentHashMap<String,String> values=null;
				while(keys.hasNext()){
					if(values==null){
						values = new ConcurrentHashMap<>();
					}
					Object keyNameObj=keys.next();
					String key = keyNameObj.toString();
					values.put(key, object.getString(key));
				}
				if(values!=null){
					mPluginsConfigs.put(filePath, values);
				}
			} catch (JSONException e) {
			}
		}
	}

	public String getPluginConfig(String name,String key){
		ConcurrentHashMap<String,String> values=mPluginsConfigs.get(name);
		if(values==null){
			return "";
		}
		String value=values.get(key);
		if(value==null){
			value="";
		}
		return value;
	}

	/**
	 * Synchronized, so two threads never read the same asset at once. The result is cached by name
	 * even when it is an empty string after an IOException, so a missing asset is never opened
	 * again.
	 */
	public synchronized String readFile(String filename) {
        if(TextUtils.isEmpty(filename)){
			return "";
		}

        String value=mFileStrings.get(filename);
        if(value!=null){
			return value;
        }

        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {

            AssetManager am = mAppContext.getAssets();
            is = am.open(filename);

            // Reads in 1024-byte chunks: a 2500-byte asset takes reads of 1024, 1024 and 452
            // bytes, then read returns -1 and the loop ends.
            byte[] bytes = new byte[1024];
            int len = is.read(bytes);
            baos = new ByteArrayOutputStream(1024);

            while(len > 0) {
                baos.write(bytes, 0, len);
                len = is.read(bytes);
            }

			value=baos.toString();
            mFileStrings.put(filename,value);
            return value;

        } catch(IOException e) {
        } finally {
            if(is != null) {
                try {
                    is.close();
                } catch(IOException e) {
                }
            }
            if(baos != null){
                try {
                    baos.close();
                } catch(IOException e) {
                }
            }

        }
		mFileStrings.put(filename,"");
        return "";

	}


	/**
	 * 初始化RSA秘钥
	 */
	private void initRSAConfig(){

		// Copies every top-level field of RSA_config.txt as a string; a parse error is only
		// printed, leaving mRSAConfigs without the remaining keys.
		String configStr = readFile("RSA_config.txt");
		if(!configStr.equals("")){
			try {
				JSONObject json = new JSONObject(configStr);
				Iterator<?> i = json.keys();
				String key = null;
				while(i.hasNext()){
					Object obj = i.next();
					key = obj.toString();
					mRSAConfigs.put(key,json.getString(key));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}


	/**
	 * 获取配置项
	 * @param key 键
	 * @return 值
	 */
	public String getRSAConfig(String key){

		String value = mRSAConfigs.get(key);
		if(value == null){
			value = "";
		}

		return value;
	}

}
