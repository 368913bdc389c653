/*
 * Fetches the user and privacy agreements from the server and delivers them through
 * MsRequestCallback. Public calls go through fetchProtocol, which answers from AgreementUtil's
 * memory cache when it can, otherwise requests the network; requestProtocol wraps the caller's
 * callback in middleCallback, which tags the bean with its type, reports it, then caches it in
 * memory and as HTML. On network failure fetchProtocol falls back to the saved HTML file, then the
 * bundled asset, then reports error -11007.
 */
package com.ms.sdk.plugin.gdpr.function.protocol.data;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;

import java.util.HashMap;
import java.util.Map;

public class ProtocolEngine {

    public final static String TAG = "gdpr-ProtocolEngine";
    private String host = "";
    /**
     * The URL fields are static but filled by the constructor, so they stay empty until get()
     * first builds the instance.
     */
    public static String USER_AGREEMENT = "";
    public static String PRIVACY_AGREEMENT = "";


    private static class Singleton {
        private static final ProtocolEngine INSTANCE = new ProtocolEngine();
    }

    private ProtocolEngine() {

        // The host comes from a synchronous router action; its result is cast straight to String
        // and prefixed to both endpoint paths.
        host = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getMsHost", null);
        USER_AGREEMENT = host + "/ms-pcsys/sdk_/privacyAgreement/getUserAgreement";   //用户协议
        PRIVACY_AGREEMENT = host + "/ms-pcsys/sdk_/privacyAgreement/getPrivacyPolicy";  //隐私协议
    }


    public static ProtocolEngine get() {
        return Singleton.INSTANCE;
    }


    /**
     * 从网络获取协议,但不回调给前端
     */
    public void getAllProtocol() {
        // With a null callback the cache check and the fallbacks are skipped: each type is
        // requested from the network and only cached on success.
        for (int type : typeArray) {
            requestProtocol(type, null);
        }
    }

    /**
     * 获取所有类型协议
     */
    public void getAllProtocol(final MsRequestCallback<AgreementBean> callback) {
        //向所有种类的协议进行请求
        for (int type : typeArray) {
            // The same callback is invoked once for each type in typeArray, so it receives two
            // answers.
            fetchProtocol(type, callback);
        }
    }

    /**
     * 获取指定种类的协议
     */
    public void getProtocol(int type, final MsRequestCallback<AgreementBean> callback) {
        fetchProtocol(type, callback);
    }


    /**
     * 请求server端协议数据
     * 前端选定对应类型的协议,请求网络,服务器返回没有则请求本地,再没有提示无法访问
     *
     * @param type
     */
    private void fetchProtocol(final int type, final MsRequestCallback<AgreementBean> callback) {

        //检查是否有数据缓存, 缓存存在,命中缓存
        if (checkCache(type, callback)) {
            // A cache hit answers synchronously with code 0 and an empty message, and no request
            // is made.
            return;
        }

        requestProtocol(type, new MsRequestCallback<AgreementBean>() {
            @Override
            public void onSuccess(int msCode, String msg, AgreementBean data) {
                // The server code is replaced by 0, so callers see the same code for network, html
                // and local results and tell them apart only by msg.
                callback.onSuccess(0, msg, data);
            }

            @Override
            public void onFailure(int msCode, String msg, Object data) {
                MSLog.d(TAG, msg);
                AgreementBean agreementBean = new AgreementBean();
                // Version "0" marks a fallback bean; it is not passed to setBean, so the next call
                // still tries the network.
                agreementBean.setVersion("0");

                // 网络请求失败,本地无缓存,加载服务器html
                String agreementFromHtml = AgreementUtil.getAgreeFromHtml(ApplicationCache.get(), type);
                if (!TextUtils.isEmpty(agreementFromHtml)) {
                    agreementBean.setContent(agreementFromHtml);
                    callback.onSuccess(0, "html", agreementBean);
                    return;
                }

                // 本地缓存也没有,加载本地assets中的html
                String agreementFromLocal = AgreementUtil.getAgreeFromLocal(ApplicationCache.get(), type);
                if (!TextUtils.isEmpty(agreementFromLocal)) {
                    agreementBean.setContent(agreementFromLocal);
                    callback.onSuccess(0, "local", agreementBean);
                    return;
                }

                //无网络, 无本地
                callback.onFailure(-11007, ResourceToolsUtils.getString("ms_sdk_protocol_io_error"), null);
            }
        });
    }

    /**
     * 查询缓存, 缓存到,回调给外部
     */
    private boolean checkCache(final int type, final MsRequestCallback<AgreementBean> callback) {

        MSLog.i(TAG, "getAgreement type:" + type);
        AgreementBean agreementBean = AgreementUtil.getBean(type);

        if (agreementBean != null && callback != null) {
            MSLog.i(TAG, "getAgreement from cache  suc:" + agreementBean.getVersion());
            callback.onSuccess(0, "", agreementBean);
            return true;
        }
        return false;
    }

    private int[] typeArray = {AgreementConst.AGREEMENT_TYPE_USER,
            AgreementConst.AGREEMENT_TYPE_PRIVATE};


    /**
     * 发起请求,获取单条bean
     *
     * @param type
     * @param callback
     */
    private void requestProtocol(final int type, final MsRequestCallback<AgreementBean> callback) {

        // Every request sends platform=android; a type other than 1 or 2 sends no request and
        // never calls back.
        Map<String, String> params = new HashMap<>(1);
        params.put("platform", "android");

        //判断类型
        if (type == AgreementConst.AGREEMENT_TYPE_USER) {
            get(USER_AGREEMENT,
                    params,
                    middleCallback(type, callback));
        } else if (type == AgreementConst.AGREEMENT_TYPE_PRIVATE) {
            get(PRIVACY_AGREEMENT,
                    params,
                    middleCallback(type, callback));
        }
    }

    private MsRequestCallback middleCallback(final int type, final MsRequestCallback<AgreementBean> targetCallback) {
        return new MsRequestCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String msg, AgreementBean bean) {
                MSLog.i(TAG, "getAgreement from net suc code:" + code + "  type:" + type + " msg:" + msg);
                MSLog.i(TAG, "content:" + bean.toString());
                // The response does not decide the type, so it is set from the requested one
                // before setBean uses it to pick a slot.
                bean.type = type;
                // 回调给外部
                if (targetCallback != null) {
                    // The caller is notified before the bean is cached, so an exception thrown
                    // there skips both cache writes.
                    targetCallback.onSuccess(code, msg, bean);
                }
                //缓存本次结果,存为html
                AgreementUtil.setBean(bean);
                AgreementUtil.saveAgreeAsHtml(ApplicationCache.get(), bean);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.i(TAG, "getAgreement onFailure code:" + code + "  type:" + type + " msg:" + msg);
                if (targetCallback != null) {
                    targetCallback.onFailure(code, msg, data);
                }
            }
        };
    }


    private void get(String url, Map<String, String> params, MsRequestCallback<AgreementBean> callback) {
        MsRequest.get(ApplicationCache.get(), url, params, callback);
    }
}
