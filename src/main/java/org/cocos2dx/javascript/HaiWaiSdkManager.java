/*
 * Connects the Cocos2d-x JavaScript game layer to the MSLDSDK account, share and pay SDK, and to
 * Google Play Billing for price lookups. JS calls MessageFromJS with an integer code and a string
 * param, and onReceiveFromHWJS matches that code against HaiWaiSdkCode ordinals to pick a handler.
 * Most handlers build a parameter map from the param JSON and call MSLDSDK.action with a route
 * string. Their callbacks report back through HaiWaiNativeToJS, which serializes the result with
 * Gson and evaluates window.MessageFromHWNative on the GL thread. Price lookups use a lazily built
 * BillingClient, with the requested product IDs kept in itemIdJson between the connection and the
 * query.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.ms.sdk.api.MSLDSDK;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;
import com.ms.sdk.core.callback.MSLDPayCallback;
import com.ms.sdk.plugin.login.bean.MSLDAccount;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class HaiWaiSdkManager extends SDKClass {
    private static HaiWaiSdkManager INSTANCE;

    /**
     * Set to true only inside the initSDK success callback in init; nothing in this class sets it
     * back to false.
     */
    public static Boolean IsInitSdkOK = false;

    /**
     * Built on the first price request in initBillingClient and reused after that, so later
     * requests only reconnect or query.
     */
    private BillingClient billingClient = null;

    // 商品id和type
    private JSONObject itemIdJson = null;


    /**
     * All log output from this class goes through this helper under one tag, which keeps logcat
     * filtering simple.
     */
    private static void show(String str) {
        Log.i("HaiWaiSdkManager", str);
    }


    //java从onReceiveFromHWJS接收JS传递过来的参数code,和param
    @Override
    public void onReceiveFromHWJS(int code, String param) {
        // Dispatch compares the raw int with HaiWaiSdkCode ordinals, so the JS side must use the
        // same enum order. For example, code 6 is SdkAutoLogin, because SdkInitError through
        // SdkPayInfo take 0 to 5.
        HaiWaiSdkManager.show("MessageFromJS: code = " + String.valueOf(code) + " param =" + param);
        // Codes at or above the enum size are rejected here. A negative code or a result-only code
        // such as SdkAutoLoginOk (8) passes this check but matches no branch below, so it is
        // silently ignored.
        if (code >= HaiWaiSdkCode.values().length) {
            HaiWaiSdkManager.show("MessageFromJS code length error code = " + String.valueOf(code));
            return;
        }
        if (HaiWaiSdkCode.SdkAutoLogin.ordinal() == code) {
            this.SdkAutoLogin();
        } else if (HaiWaiSdkCode.SdkShowLogin.ordinal() == code) {
            this.SdkShowLogin();
        } else if (HaiWaiSdkCode.SdkPay.ordinal() == code) {
            this.SdkPay(param);
        } else if (HaiWaiSdkCode.SdkLogout.ordinal() == code) {
            this.SdkLogout();
        } else if (HaiWaiSdkCode.SdkLogout.ordinal() == code) {
            this.SdkLogout();
        } else if (HaiWaiSdkCode.SdkSharePic.ordinal() == code) {
            this.SdkSharePic(param);
        } else if (HaiWaiSdkCode.SdkShareUrl.ordinal() == code) {
            this.SdkShareUrl(param);
        } else if (HaiWaiSdkCode.SdkRoleLocation.ordinal() == code) {
            this.SdkRoleLocation(param);
        } else if (HaiWaiSdkCode.SdkRoleAgree.ordinal() == code) {
            this.SdkRoleAgree(param);
        } else if (HaiWaiSdkCode.SdkGetItemInfo.ordinal() == code) {
            this.SdkGetItemInfo(param);
        } else if (HaiWaiSdkCode.SdkEnterJsbStore.ordinal() == code) {
            this.SdkEnterJsbStore();
        } else if (HaiWaiSdkCode.SdkGuestLogin.ordinal() == code) {
            this.SdkGuestLogin();
        } else if (HaiWaiSdkCode.SdkFacebookLogin.ordinal() == code) {
            this.SdkFacebookLogin();
        } else if (HaiWaiSdkCode.SdkGoogleLogin.ordinal() == code) {
            this.SdkGoogleLogin();
        } else if (HaiWaiSdkCode.SdkGetDeepLinkUrl.ordinal() == code) {
            // Deep-link handling goes to HaiWaiSdkApk.instance rather than this object, so that
            // singleton must already exist when JS sends this code.
            HaiWaiSdkApk.instance.onGetDeepLinkUrl(param);
        } else if (HaiWaiSdkCode.SdkToolCopy.ordinal() == code) {
            copyText(param);
        } else if (HaiWaiSdkCode.SdkGoogleRating.ordinal() == code) {
            this.onSdkGoogleRating();
        } else if (HaiWaiSdkCode.sdkGDPR.ordinal() == code) {
            this.onSdkGDPR();
        } else if (HaiWaiSdkCode.sdkGDPRCustody.ordinal() == code) {
            this.onSdkGDPRCustody();
        } else if (HaiWaiSdkCode.sdkGDPRDeleteAccount.ordinal() == code) {
            this.onSkdGDPRDeleteAccount();
        } else if (HaiWaiSdkCode.SdkEnterLoginScene.ordinal() == code) {
            this.onSdkEnterLoginScene();
        } else if (HaiWaiSdkCode.sdkQueryBindAccount.ordinal() == code) {
            this.onSdkQueryBindAccount();
        } else if (HaiWaiSdkCode.sdkBindAccount.ordinal() == code) {
            this.onSdkBindAccount(param);
        }


    }

    //海外sdk消息回调方法
    public static void HaiWaiNativeToJS(HaiWaiSdkCode code, Object param) {
        // Callers that pass no result value get only the code in the log line; the JS call below
        // then carries an empty string as its third argument.
        if (param == null) {
            HaiWaiSdkManager.show("HaiWaiNativeToJS: code = " + code);
        } else {
            HaiWaiSdkManager.show("HaiWaiNativeToJS: code = " + code + " param : " + param);
        }
        // The evaluation is posted to the GL thread because SDK callbacks can arrive on other
        // threads, and the JS engine is driven from the GL thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Gson turns the value into JSON text, and backslashes are doubled so that the
                // single-quoted JS literal evaluates back to the same JSON. An empty Java string
                // becomes the two-character JSON text "" rather than nothing.
                String paramString = param == null ? "" : new Gson().toJson(param).replace("\\", "\\\\");
                // This overload always sends 0 as the second argument. For example, SdkInitOK with
                // "" gives window.MessageFromHWNative(1,0,'""').
                String evalString = String.format(Locale.getDefault(), "window.MessageFromHWNative(%d,0,'%s')", code.ordinal(), paramString);
                HaiWaiSdkManager.show("send2JS: " + evalString);
                Cocos2dxJavascriptJavaBridge.evalString(evalString);
            }
        });
    }

    /**
     * Same path as the two-argument overload, but the second JS argument carries ret, which the
     * handlers use to pass on SDK failure codes or pay failure types.
     */
    public static void HaiWaiNativeToJS(HaiWaiSdkCode code, int ret, Object param) {
        HaiWaiSdkManager.show("HaiWaiNativeToJS: code = " + String.valueOf(code.ordinal()) + " param : " + param);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String paramString = param == null ? "" : new Gson().toJson(param).replace("\\", "\\\\");
                String evalString = String.format(Locale.getDefault(), "window.MessageFromHWNative(%d,%d,'%s')", code.ordinal(), ret, paramString);
                HaiWaiSdkManager.show("send2JS: " + evalString);
                Cocos2dxJavascriptJavaBridge.evalString(evalString);
            }
        });
    }

    /**
     * Static entry point that JS calls through the bridge. It forwards to the SDKWrapper
     * singleton, which passes the call on to onReceiveFromHWJS.
     */
    public static void MessageFromJS(int code, String param) {

        SDKWrapper.getInstance().onReceiveFromHWJS(code, param);
    }

    /**
     * Returns versionCode from the package manager. The value 999 is returned when there is no
     * context or the package lookup throws NameNotFoundException.
     */
    public static int GetVersion() {
        int ret = 999;//999为异常数字
        try {
            Context context = SDKWrapper.getInstance().getContext();
            if (context != null) {
                ret = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                HaiWaiSdkManager.show("当前版本号：" + ret);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HaiWaiSdkManager.show("sdk 当前版本号：" + ret);
        return ret;
    }

    private  void SdkEnterJsbStore() {
        try {
            Context context = SDKWrapper.getInstance().getContext();
            if (context == null) {
                return;
            }
            String packageName = context.getPackageName();

            if (packageName.isEmpty()) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Pinning the intent to the Play Store package stops other market handlers from taking
            // the URI. If that app is absent, startActivity throws, and the catch below reports
            // SdkEnterJsbStoreError.
            intent.setPackage("com.android.vending");
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            HaiWaiNativeToJS(HaiWaiSdkCode.SdkEnterJsbStoreOk, 0, "");

        } catch (Exception e) {
            HaiWaiNativeToJS(HaiWaiSdkCode.SdkEnterJsbStoreError, 0, "");
            e.printStackTrace();
        }
    }

    /**
     * 分享本地图片到facebook
     *
     * @param param
     */
    private void SdkSharePic(String param) {
        // The param must be a JSON object with an "image" file path. Only the "scene" and "image"
        // entries are sent to the SDK.
        HaiWaiSdkManager.show("onMsg SdkSharePic:" + param);
        try {
            //1.获取文件路径
            JSONObject jsonObject = new JSONObject(param);
            String fileUri = jsonObject.getString("image");
            HashMap<String, Object> params = new HashMap<>(1);
            params.put("scene", "facebook");
            File file = new File(fileUri);
            //2.将图片转成BitMap, 3.根据bitmap进行分享.
            if (file.exists()) {
                HaiWaiSdkManager.show("onMsg SdkSharePic:图片存在");
                // decodeFile returns null when the file cannot be decoded as an image. The
                // compress call inside convertBitmapToString then throws, and the second catch
                // rethrows that as a RuntimeException.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                String imageString = convertBitmapToString(bitmap);
                params.put("image", imageString);
                HaiWaiSdkManager.show("onMsg SdkSharePic:图片存在" + imageString);
                MSLDSDK.action(getActivity(), "share/image", params, new MSLDCallback<Object>() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        HaiWaiSdkManager.show("sdk 分享图片成功 " + msg);
                        HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkSharePicOk, data);
                    }

                    @Override
                    public void onFail(int code, String msg, Object data) {
                        String temMsg = String.format(Locale.getDefault(), "分享图片失败, code[%d], msg[%s]", code, msg);
                        HaiWaiSdkManager.show(temMsg);
                        HaiWaiSdkManager.show("sdk 分享图片失败 " + data);
                        HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkSharePicError, code, data);
                    }
                });
            } else {
                HaiWaiSdkManager.show("onMsg SdkSharePic:图片不存在");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * bitmap转成PNG字节的十六进制字符串
     *
     * @param bitmap
     * @return
     */
    public String convertBitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bo);
        byte[] bytes = bo.toByteArray();

        return bytesToHexString(bytes);
    }

    /**
     * Masking with 0xFF turns each signed byte into 0..255 before conversion. For example, byte -1
     * becomes 255, then "ff", then "FF"; byte 10 becomes "a", gets a leading 0, and ends up as
     * "0A".
     */
    public static final String bytesToHexString(byte[] bArray) {
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2) {
                sb.append(0);
            }
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

    private void SdkShareUrl(String param) {
        HaiWaiSdkManager.show("onMsg SdkShareUrl:" + param);
        try {
            // The param must be a JSON object with a "webpageUrl" string. If it is missing or the
            // JSON is malformed, the exception is only logged and JS gets no reply.
            JSONObject jsonObject = new JSONObject(param);
            HashMap<String, Object> params = new HashMap<>(1);
            params.put("scene", "facebook");
            params.put("webpageUrl", jsonObject.getString("webpageUrl"));
            MSLDSDK.action(getActivity(), "share/webpage", params, new MSLDCallback<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    HaiWaiSdkManager.show("sdk 分享URL成功 " + msg);
                    HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkShareUrlOk, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    String temMsg = String.format(Locale.getDefault(), "分享URL失败, code[%d], msg[%s]", code, msg);
                    HaiWaiSdkManager.show(temMsg);
                    HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkShareUrlError, code, data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void SdkRoleLocation(String param) {
        HaiWaiSdkManager.show("onMsg SdkRoleLocation:");
        // The raw param string is passed unchanged as "type", with no JSON parsing, so whatever
        // format the SDK expects must come from JS as is.
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("type", param);

        MSLDSDK.action(getActivity(), "directAccount/getRegionLocation", params, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                HaiWaiSdkManager.show("sdk 获取区域位置成功 " + data);
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkRoleLocationOk, data);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                String temMsg = String.format(Locale.getDefault(), "获取区域位置失败, code[%d], msg[%s]", code, msg);
                HaiWaiSdkManager.show(temMsg);
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkRoleLocationError, code, data);
            }
        });

    }


    /**
     * Reads the order fields from the param JSON under PAY_* keys and renames them to the keys the
     * SDK pay route expects. Any missing PAY_* key read with getString throws JSONException, which
     * is logged, and JS gets no reply.
     */
    private void SdkPay(String param) {
        HaiWaiSdkManager.show("onMsgRecharge:" + param);
        try {
            JSONObject json = new JSONObject(param);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("noticeUrl", json.getString("PAY_NOTICEURL"));
            params.put("playerId", json.getString("PAY_PLAYER_ID"));
            params.put("mchOrderNo", json.getString("PAY_MCH_ORDER_NO"));
            params.put("pay_product_des", json.getString("PAY_PRODUCT_DES"));
            params.put("subject", json.getString("PAY_SUBJECT"));
            params.put("pay_price", json.getString("PAY_PRICE"));
            params.put("attach", json.getString("PAY_ATTACH"));

            // productList是字符串
            JsonObject productinfo = new JsonObject();
            productinfo.addProperty("productId", json.getString("PAY_PRODUCT_ID"));
            // optInt returns 0 when PAY_QUANTITY is absent or not a number, so that order is sent
            // with quantity 0 rather than failing.
            int quantity = json.optInt("PAY_QUANTITY");
            productinfo.addProperty("quantity", quantity);
            JsonArray productList = new JsonArray();
            productList.add(productinfo);
            // productList is sent as a JSON string, not as a list object. For example, product p1
            // with quantity 1 becomes [{"productId":"p1","quantity":1}].
            params.put("productList", productList.toString());

            params.put("payIdentify", json.getString("PAY_IDENTIFY"));

            json.getString("PAY_PRICE");

            MSLDSDK.action(getActivity(), "PluginPay/startPayByMethodId", params, new MSLDPayCallback() {

                // Completion and cancel both send an empty string to JS. Only onFail forwards
                // details, with the SDK failure type as ret and the message as the payload.
                @Override
                public void onComplete() {
                    HaiWaiSdkManager.show("sdk支付完成");
                    HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkPayOk, "");
                }

                @Override
                public void onCancel() {
                    HaiWaiSdkManager.show("sdk支付取消");
                    HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkPayCanel, "");
                }

                @Override
                public void onFail(int type, String message) {
                    HaiWaiSdkManager.show("sdk支付失败 , msg = " + message);
                    HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkPayError, type, message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void SdkLogout() {
        // Logout sends an empty parameter map. On success the returned account goes through
        // ConvertAccountData before it is sent to JS, as it does for each login route.
        MSLDSDK.action(getActivity(), "directAccount/logout", new HashMap<String, Object>(), new MSLDCallback<MSLDAccount>() {
            @Override
            public void onSuccess(String msg, MSLDAccount data) {
                HaiWaiSdkManager.show("sdk退出成功");
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkLogoutOk, ConvertAccountData(data));
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                String temMsg = String.format(Locale.getDefault(), "sdk退出失败, code[%d], msg[%s]", code, msg);
                HaiWaiSdkManager.show(temMsg);
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkLogoutError, code, data);
            }
        });

    }

    /**
     * Builds a fresh MSLDAccount and copies fields one by one, but writes "" into extend, so the
     * extend content never reaches JS. A null data argument would throw NullPointerException at
     * the first field read.
     */
    private Object ConvertAccountData(MSLDAccount data) {
        //复制账号字段到新对象，extend置空
        MSLDAccount item = new MSLDAccount();
        item.avatarUrl = data.avatarUrl;
        item.playerId = data.playerId;
        item.nickName = data.nickName;
        item.phoneNumber = data.phoneNumber;
        item.phoneBound = data.phoneBound;
        item.pi = data.pi;
        item.realName = data.realName;
        item.realNameVerified = data.realNameVerified;
        item.passwordSetted = data.passwordSetted;
        item.newPlayer = data.newPlayer;
        item.openId = data.openId;
        item.sessionId = data.sessionId;
        item.gameId = data.gameId;
        item.lastLoginTime = data.lastLoginTime;
        item.loginType = data.loginType;
        item.isMinors = data.isMinors;
        item.age = data.age;
        item.isVisitor = data.isVisitor;
        item.thirdPartyOpenId = data.thirdPartyOpenId;
        item.thirdPartyUnionId = data.thirdPartyUnionId;
        item.extend = "";
        // The copy is logged at debug level with its toString output, which may include session
        // fields.
        Log.d("ConvertAccountData", item.toString());
        return item;
    }

    /**
     * The four login handlers below follow the same pattern: empty params, a route string, the
     * converted account on success, and the SDK code plus raw data on failure.
     */
    private void SdkAutoLogin() {
        MSLDSDK.action(getActivity(), "directAccount/osAutoLogin", new HashMap<>(), new MSLDCallback<MSLDAccount>() {
            @Override
            public void onSuccess(String msg, MSLDAccount data) {
                HaiWaiSdkManager.show("sdk登录成功");
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkAutoLoginOk, ConvertAccountData(data));
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                String temMsg = String.format(Locale.getDefault(), "sdk登录失败, code[%d], msg[%s]", code, msg);
                HaiWaiSdkManager.show(temMsg);
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkAutoLoginError, code, data);
            }
        });
    }

    /**
     * Routes to the SDK's own login UI rather than a direct login, but the result is handled the
     * same way.
     */
    private void SdkShowLogin() {
        MSLDSDK.action(getActivity(), "columbusAccountUI/login", new HashMap<>(), new MSLDCallback<MSLDAccount>() {
            @Override
            public void onSuccess(String s, MSLDAccount msldAccount) {
                HaiWaiSdkManager.show("sdk弹出登录界面成功");
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkShowLoginOk, ConvertAccountData(msldAccount));
            }

            @Override
            public void onFail(int code, String s, Object o) {
                String temMsg = String.format(Locale.getDefault(), "sdk弹出登录界面失败, code[%d], msg[%s]", code, s);
                HaiWaiSdkManager.show(temMsg);
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkShowLoginError, code, o);
            }
        });
    }

    private void SdkGuestLogin() {
        MSLDSDK.action(getActivity(), "directAccount/osGuestLogin", new HashMap<>(), new MSLDCallback<MSLDAccount>() {
            @Override
            public void onSuccess(String msg, MSLDAccount data) {
                HaiWaiSdkManager.show("sdk游客登录成功");
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkGuestLoginOk, ConvertAccountData(data));
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                String temMsg = String.format(Locale.getDefault(), "sdk游客登录失败, code[%d], msg[%s]", code, msg);
                HaiWaiSdkManager.show(temMsg);
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkGuestLoginError, code, data);
            }
        });
    }

    private void SdkFacebookLogin() {
        MSLDSDK.action(getActivity(), "directAccount/facebookLogin", new HashMap<>(), new MSLDCallback<MSLDAccount>() {
            @Override
            public void onSuccess(String s, MSLDAccount msldAccount) {
                HaiWaiSdkManager.show("sdk facebook登录成功");
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkFacebookLoginOk, ConvertAccountData(msldAccount));
            }

            @Override
            public void onFail(int code, String s, Object o) {
                String temMsg = String.format(Locale.getDefault(), "sdk facebook登录失败, code[%d], msg[%s]", code, s);
                HaiWaiSdkManager.show(temMsg);
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkFacebookLoginError, code, o);
            }
        });
    }

    private void SdkGoogleLogin() {
        MSLDSDK.action(getActivity(), "directAccount/googleLogin", new HashMap<>(), new MSLDCallback<MSLDAccount>() {
            @Override
            public void onSuccess(String s, MSLDAccount msldAccount) {
                HaiWaiSdkManager.show("sdk google登录成功");
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkGoogleLoginOk, ConvertAccountData(msldAccount));
            }

            @Override
            public void onFail(int code, String s, Object o) {
                String temMsg = String.format(Locale.getDefault(), "sdk google登录失败, code[%d], msg[%s]", code, s);
                HaiWaiSdkManager.show(temMsg);
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkGoogleLoginError, code, o);
            }
        });
    }


    /**
     * The param must be a decimal integer matching a HaiWaiSdkAgreeState ordinal; Integer.parseInt
     * throws NumberFormatException otherwise, and nothing here catches it. For example, "2" is
     * AgreePrivacy, which shows protocol content with protocolType 2.
     */
    private void SdkRoleAgree(String param) {
        int state = Integer.parseInt(param);
        // For a value with no branch, such as 4 (AgreeOk), code stays empty and params stays null,
        // and both are passed to MSLDSDK.action as they are.
        String code = "";
        HashMap<String, Object> params = null;
        if (HaiWaiSdkAgreeState.AgreeRole.ordinal() == state) {
            code = "gdpr/showProtocolConfirmation";
        } else if (HaiWaiSdkAgreeState.AgreeInit.ordinal() == state) {
            code = "gdpr/showProtocolContent";
            params = new HashMap<>();
            params.put("protocolType", 1);
        } else if (HaiWaiSdkAgreeState.AgreePrivacy.ordinal() == state) {
            code = "gdpr/showProtocolContent";
            params = new HashMap<>();
            params.put("protocolType", 2);
        } else if (HaiWaiSdkAgreeState.AgreeCountry.ordinal() == state) {
            code = "gdpr/launchGDPR";
        }

        MSLDSDK.action(getActivity(), code, params, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                // On success JS gets the original param string back under "state", so it can tell
                // which agreement step finished.
                HaiWaiSdkManager.show("sdk 用户条款同意成功 " + param);
                HashMap<String, Object> params = new HashMap<>();
                params.put("state", param);
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkRoleAgreeOk, params);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                String temMsg = String.format(Locale.getDefault(), "sdk 用户条款同意失败 %s, code[%d], msg[%s]", param, code, msg);
                HaiWaiSdkManager.show(temMsg);
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkRoleAgreeError, code, data);
            }
        });
    }


    /**
     * The superclass init runs first so that getActivity returns the host activity before the SDK
     * uses it.
     */
    @Override
    public void init(Context context, Bundle bundle) {
        super.init(context, bundle);
        Log.i("HaiWaiSdkManager", "sdk初始化+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
        HaiWaiSdkManager.show("sdk初始化");
        MSLDSDK.initSDK(getActivity(), new MSLDCallback() {
            @Override
            public void onSuccess(String s, Object o) {
                HaiWaiSdkManager.show("sdk初始化成功");
                IsInitSdkOK = true;
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkInitOK, o);
            }

            @Override
            public void onFail(int code, String s, Object o) {
                String temMsg = String.format(Locale.getDefault(), "sdk初始化失败, code[%d], msg[%s]", code, s);
                HaiWaiSdkManager.show(temMsg);
                // Init failure uses the two-argument overload, so the SDK failure code is logged
                // but JS receives 0 as the second argument.
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkInitError, o);
            }
        });

        // The SDK's onCreate hook is called right after initSDK is started, without waiting for
        // its callback, in line with the lifecycle forwarding at the end of the class.
        MSLDSDK.Act.onCreate(getActivity(), bundle);

        // 注册监听
        MSLDSDK.registerNotifyListener(new MSLDNotifyListener() {
            @Override
            public void notify(int action, String s, Object o) {
                switch (action) {
                    case 1:
                        HaiWaiSdkManager.show("sdk用户切换账号 : " + s);
                        HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkChangeRole, o);
                        break;
                    case 2:
                        HaiWaiSdkManager.show("sdk用户退出 : " + s);
                        HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkRoleLogout, o);
                        break;
                    case 8:
                        HaiWaiSdkManager.show("sdk用户信息更新 : " + s);
                        HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkUpdateRole, o);
                        break;
                    case 13:
                        HaiWaiSdkManager.show("sdk Pay : " + s);
                        HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkPayInfo, o);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    // 获取道具信息
    public void SdkGetItemInfo(String param) {
        HaiWaiSdkManager.show("sdk GetItemInfo:" + param);
        try {
            itemIdJson = new JSONObject(param);
            initBillingClient();

        } catch (JSONException e) {
            itemIdJson = null;
            HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkGoogleIntoTableError, "");
            e.printStackTrace();
        }
    }


    /**
     * The query always runs after a connection is available: directly when the client is ready, or
     * from the setup callback once the connection succeeds.
     */
    public void initBillingClient() {
        try {
            //建立连接
            if (billingClient == null) {
                // enablePendingPurchases must be called before build for this billing library to
                // accept the builder. The update listener is attached here even though no purchase
                // flow is launched from this class.
                billingClient = BillingClient.newBuilder(getContext()).setListener(purchaeseUpdateListener).enablePendingPurchases().build(); //通过内部类获取BillingClient.Builder的实例
            }

            // A disconnected client reports not ready, so the next SdkGetItemInfo call starts a
            // new connection, because the disconnect callback only reports and does not retry.
            if (!billingClient.isReady()) {
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // Any non-OK setup result, as well as a later disconnect, is reported to
                        // JS as SdkGoogleIntoError with an empty payload.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {  //查看谷歌服务是否准备就绪:
                            HaiWaiSdkManager.show("sdk onBillingSetupFinished Ok");
                            // 获取商品信息
                            querySkuDetails();


                        } else {
                            HaiWaiSdkManager.show("sdk onBillingSetupFinished Error");
                            HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkGoogleIntoError, "");
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        HaiWaiSdkManager.show("sdk onBillingServiceDisconnected");
                        HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkGoogleIntoError, "");
                    }
                });
            } else {
                querySkuDetails();
            }
        } catch (Exception e) {
            HaiWaiSdkManager.show("sdk initBillingClient error");
            e.printStackTrace();
        }
    }

    /**
     * The listener only logs. Prices are the only thing this class fetches through the billing
     * client; payment goes through the MSLDSDK pay route in SdkPay.
     */
    private PurchasesUpdatedListener purchaeseUpdateListener = new PurchasesUpdatedListener() {   // 购买更新监听器:
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            HaiWaiSdkManager.show("PurchasesUpdatedListener");
        }
    };


    //调用谷歌SDK接口 获取商品信息
    private void querySkuDetails() {
        // Reads the product IDs from itemIdJson, which SdkGetItemInfo filled before connecting.
        // The response code of the feature check decides which of the two query APIs is used.
        try {
            Iterator<String> iterator = itemIdJson.keys();
            BillingResult result = billingClient.isFeatureSupported("fff");
            HaiWaiSdkManager.show("result==" + result.getResponseCode());
            HaiWaiSdkManager.show("result==" + result.getDebugMessage());
            // 判断返回的响应代码
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                List<String> SkuList = new ArrayList<>();
                while (iterator.hasNext()) {
                    String key = iterator.next(); //获取key
                    String productId = itemIdJson.getString(key); //根据key获取json值
                    SkuList.add(productId);
                }
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                // All IDs are queried as one-time in-app products; subscription IDs would not be
                // found with this type.
                builder.setSkusList(SkuList).setType(BillingClient.ProductType.INAPP);
                billingClient.querySkuDetailsAsync(builder.build(),
                        new SkuDetailsResponseListener() {
                            //查询商品信息回调接口
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                // Process the result.

                                if (skuDetailsList == null) {
                                    HaiWaiSdkManager.show("sdk querySkuDetails ok skuDetailsList is null");
                                } else {
                                    HaiWaiSdkManager.show("sdk querySkuDetails ok" + skuDetailsList);
                                    // 该集合包含的项目ProductDetails与上一步中创建的产品id列表中的产品id一样多。如果找不到某个产品ID的产品，则该产品ID将没有相应的ProductDetails对象。
                                    Map<String, String> productPriceMap = new HashMap<>();
                                    for (SkuDetails details : skuDetailsList) {
                                        productPriceMap.put(details.getSku(), details.getPrice());
                                    }
                                    HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkGetItemInfoOk, productPriceMap);
                                }
                            }
                        });

            } else {
                List<QueryProductDetailsParams.Product> SkuList = new ArrayList<>();
                while (iterator.hasNext()) {
                    String key = iterator.next(); //获取key
                    String productId = itemIdJson.getString(key); //根据key获取json值
                    SkuList.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());
                }
                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(SkuList)
                                .build();

                billingClient.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                                HaiWaiSdkManager.show("billingResult==" + billingResult.getResponseCode());
                                HaiWaiSdkManager.show("billingResult==" + billingResult.getDebugMessage());
                                // Same null handling as the SKU path: the result is logged and JS
                                // receives nothing.
                                if (list == null) {
                                    HaiWaiSdkManager.show("sdk querySkuDetails ok skuDetailsList is null");

                                } else {
                                    HaiWaiSdkManager.show("sdk querySkuDetails ok" + list);
                                    // 该集合包含的项目ProductDetails与上一步中创建的产品id列表中的产品id一样多。如果找不到某个产品ID的产品，则该产品ID将没有相应的ProductDetails对象。
                                    Map<String, String> productPriceMap = new HashMap<>();
                                    for (ProductDetails details : list) {
                                        // Each price comes from the one-time purchase offer's
                                        // formatted price, which already includes the currency
                                        // symbol, so JS can show it without formatting.
                                        ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = details.getOneTimePurchaseOfferDetails();
                                        productPriceMap.put(details.getProductId(), oneTimePurchaseOfferDetails.getFormattedPrice());
                                        HaiWaiSdkManager.show("querySkuDetails==" + details.toString());
                                    }

                                    HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkGetItemInfoOk, productPriceMap);

                                }
                            }
                        }
                );
            }
        } catch (Exception e) {
            HaiWaiSdkManager.show("sdk querySkuDetails error");
            HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkGoogleIntoError, "");
            e.printStackTrace();
        }
    }


    /**
     * 复制文本
     *
     * @param param
     */
    public static void copyText(String param) {
        Context context = SDKWrapper.getInstance().getContext();
        String content = null;
        try {
            JSONObject jsonObject = new JSONObject(param);
            content = jsonObject.getString("content");
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The first argument is only the clip's label; the copied text is content.
            ClipData clipData = ClipData.newPlainText("pipi", content);
            cmb.setPrimaryClip(clipData);
        } catch (JSONException e) {
            Log.d("HaiWaiSdkManager", "copyText error " + e);
        }
    }

    /**
     * Returns the text of the first clipboard item, or null when the clipboard is empty or any
     * exception occurs. Non-text items are turned into text by coerceToText.
     */
    public static String GetClipboard() {
        String clipboardText = null;
        try {
            Context context = SDKWrapper.getInstance().getContext();
            ClipboardManager cbm = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = cbm.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                Log.d("剪切板内容 = ", clipData.getItemAt(0).coerceToText(context.getApplicationContext()).toString());
                clipboardText = clipData.getItemAt(0).coerceToText(context.getApplicationContext()).toString();
            }
        } catch (Exception e) {
            Log.d("HaiWaiSdkManager", "GetClipboard error " + e);
        }
        return clipboardText;
    }

    /**
     * Ordinals form the number protocol shared with JS in both directions. Inserting, removing or
     * reordering a constant shifts every later number and breaks the JS side unless it is changed
     * to match.
     */
    public enum HaiWaiSdkCode {
        SdkInitError,
        SdkInitOK,
        SdkChangeRole,      // 2
        SdkUpdateRole,        //3
        SdkRoleLogout,        //4
        SdkPayInfo,


        SdkAutoLogin,
        SdkAutoLoginError,
        SdkAutoLoginOk,

        SdkShowLogin,
        SdkShowLoginError,
        SdkShowLoginOk,

        SdkLogout,
        SdkLogoutError,
        SdkLogoutOk,

        SdkPay,
        SdkPayError,
        SdkPayOk,
        SdkPayCanel,

        SdkLowMemory,


        SdkSharePic,
        SdkSharePicOk,
        SdkSharePicError,

        SdkShareUrl,
        SdkShareUrlOk,
        SdkShareUrlError,


        SdkRoleAgree,
        SdkRoleAgreeOk,
        SdkRoleAgreeError,
        SdkRoleLocation,
        SdkRoleLocationOk,
        SdkRoleLocationError,

        SdkGetItemInfo,
        SdkGetItemInfoOk,
        SdkGoogleIntoError,
        SdkGoogleIntoTableError,

        SdkEnterJsbStore,
        SdkEnterJsbStoreOk,
        SdkEnterJsbStoreError,

        SdkOpenUserDelAccount,
        SdkOpenUserDelAccountOk,
        SdkOpenUserDelAccounError,

        SdkGuestLogin,
        SdkGuestLoginError,
        SdkGuestLoginOk,

        SdkAppleLogin,
        SdkAppleLoginError,
        SdkAppleLoginOk,

        SdkFacebookLogin,
        SdkFacebookLoginError,
        SdkFacebookLoginOk,


        SdkGoogleLogin,
        SdkGoogleLoginError,
        SdkGoogleLoginOk,

        SdkGetDeepLinkUrl,
        SdkGetDeepLinkUrlResult,
        SdkDeeplinkSpread,
        SdkToolCopy,
        SdkGoogleRating,
        SdkGoogleRatingOk,
        SdkGoogleRatingError,
        SdkChangeAccount,
        SdkChangeAccountOk,
        //接收游戏账号信息回调
        SdkSendInfoAboutGame,
        SdkUserCenter,

        //gdpr
        sdkGDPR,
        sdkGDPRPOK,
        sdkGDPRPError,
        sdkGDPRCustody,
        sdkGDPRCustodyOk,
        sdkGDPRCustodyError,
        sdkGDPRDeleteAccount,
        sdkGDPRDeleteAccountOk,
        sdkGDPRDeleteAccountError,

        //进入开始界面
        SdkEnterLoginScene,

        // 查询绑定账号
        sdkQueryBindAccount,
        sdkQueryBindAccountOk,
        sdkQueryBindAccountError,


        // 绑定账号
        sdkBindAccount,
        sdkBindAccountOk,
        sdkBindAccountError,

        /**
         * Marks the end of the list; onReceiveFromHWJS checks incoming codes against
         * values().length, not against this constant.
         */
        SdkMax,

    }

    /**
     * SdkRoleAgree compares a parsed integer with these ordinals, so the order here defines the
     * values JS sends.
     */
    public enum HaiWaiSdkAgreeState {
        AgreeInit,    // = 0,
        AgreeRole,    // = 1,
        AgreePrivacy, // = 2,
        AgreeCountry, // = 3,
        AgreeOk,      // = 4,
    }

    /**
     * Asks the SDK to launch the in-app review flow. Failure goes through the two-argument
     * overload, so the SDK error code is only logged and JS receives 0 as the second argument.
     */
    public void onSdkGoogleRating() {
        HaiWaiSdkManager.show("onSdkGoogleRating======");
        HashMap<String, Object> map = new HashMap<>();
        map.put("store_rating_type", "store_rating_in_app_alert");
        MSLDSDK.action(getActivity(), "googlereview/launchReviewFlow", map, new MSLDCallback() {
            @Override
            public void onSuccess(String s, Object o) {
                HaiWaiSdkManager.show("onSdkGoogleRating onSuccess msg=" + s);
                HaiWaiSdkManager.show("onSdkGoogleRating onSuccess data=" + o);
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkGoogleRatingOk, o);

            }

            @Override
            public void onFail(int code, String s, Object o) {
                HaiWaiSdkManager.show("onSdkGoogleRating onFail code=" + code + "===msg==" + s);
                HaiWaiSdkManager.show("onSdkGoogleRating onFail errorData=" + o);
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.SdkGoogleRatingError, o);

            }
        });
    }

    // gdpr
    public void onSdkGDPR() {
        MSLDSDK.action(getActivity(), "gdpr/showProtocolConfirmation", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.sdkGDPRPOK, "");
                Log.d("HaiWaiSdkManager", "sdkGDPRPOK==" + data);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.sdkGDPRPError, "");
                Log.d("HaiWaiSdkManager", "sdkGDPRPError==" + data);
            }
        });

    }

    public void onSdkGDPRCustody() {
        MSLDSDK.action(getActivity(), "gdpr/launchGDPR", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.sdkGDPRCustodyOk, "");
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.sdkGDPRCustodyError, "");
            }
        });
    }

    public void onSkdGDPRDeleteAccount() {
        MSLDSDK.action(getActivity(), "gdpr/deleteAccount", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.d("HaiWaiSdkManager", "sdkGDPRDeleteAccountOk==" + data);
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.sdkGDPRDeleteAccountOk, "");
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                Log.d("HaiWaiSdkManager", "sdkGDPRDeleteAccountError==" + data);
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.sdkGDPRDeleteAccountError, "");
            }
        });

    }

    /**
     * 进入游戏开始界面时调用，初始化UMP
     */
    public void onSdkEnterLoginScene() {
        // Starts the UMP setup through AdmobSDK.instance, so that singleton must exist before JS
        // sends SdkEnterLoginScene.
        Log.d("HaiWaiSdkManager", "onSdkEnterLoginScene");
        AdmobSDK.instance.initUmp();
    }

    /**
     * 查询绑定账号
     */
    public void onSdkQueryBindAccount() {
        Log.d("HaiWaiSdkManager", "调用查询绑定账号==");
        // No parameters are sent. The SDK's data object is passed to JS unchanged on success, and
        // the SDK code is forwarded as ret on failure.
        MSLDSDK.action(getActivity(), "directAccount/queryBind", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.d("HaiWaiSdkManager", "调用查询绑定账号结果==" + msg + "====" + data);
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.sdkQueryBindAccountOk, data);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                Log.d("HaiWaiSdkManager", "调用查询绑定账号错误==" + code + "====msg===" + msg + "====" + data);
                HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.sdkQueryBindAccountError, code, data);
            }
        });
    }


    /**
     * 绑定账号
     *
     * @param param
     */
    public void onSdkBindAccount(String param) {
        HaiWaiSdkManager.show("onSdkBindAccount:" + param);
        try {
			JSONObject jsonObject = new JSONObject(param);
			// getInt throws JSONException when loginType is missing or not a number. That is
			// logged, and JS gets no reply.
			int loginType = jsonObject.getInt("loginType");

			HashMap<String, Object> params = new HashMap<>();
			// Only 1 (GOOGLE) and 2 (FACEBOOK) set a loginType. Any other number leaves the map
			// empty, and the bind route is still called with it.
			if (loginType == 1) {
				//   谷歌：GOOGLE
				params.put("loginType", "GOOGLE");
			} else if (loginType == 2) {
				//  FACEBOOK
				params.put("loginType", "FACEBOOK");
			}
			MSLDSDK.action(getActivity(), "directAccount/bindLogin", params, new MSLDCallback() {
				@Override
				public void onSuccess(String msg, Object data) {
					Log.d("HaiWaiSdkManager", "绑定账号结果成功2222==" + msg + "====" + data);
					HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.sdkBindAccountOk, data);
				}

				@Override
				public void onFail(int code, String msg, Object data) {
					Log.d("HaiWaiSdkManager", "绑定账号错误==" + code + "====msg===" + msg + "====" + data);
					HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkCode.sdkBindAccountError, code, data);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    /**
     * Each lifecycle override below runs the superclass first and then forwards the same event to
     * MSLDSDK.Act with the current activity, which keeps the SDK's view of the activity state in
     * step with the host.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        MSLDSDK.Act.onRestart(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        MSLDSDK.Act.onStart(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MSLDSDK.Act.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MSLDSDK.Act.onPause(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        MSLDSDK.Act.onStop(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MSLDSDK.Act.onDestroy(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MSLDSDK.Act.onSaveInstanceState(getActivity(), outState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MSLDSDK.Act.onNewIntent(getActivity(), intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding activity results lets SDK screens, such as third-party login, get their
        // results back through the host activity.
        super.onActivityResult(requestCode, resultCode, data);
        MSLDSDK.Act.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded in the same way, so SDK features that ask for runtime
        // permissions see the user's answer.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MSLDSDK.Act.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }


}
