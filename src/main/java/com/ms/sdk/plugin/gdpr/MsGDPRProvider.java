/*
 * Exposes the GDPR plugin to the router and to SDK-wide messages. load registers this object with
 * MsldLifecycleListener and MsldNotifyListener. After that, notify sends code 4097 to config
 * loading and code 4107 to the deletion-tip flow. The router methods forward to the MsGDPRLogic
 * singleton and drop the Uri, except showProtocolContent, which needs protocolType.
 */
package com.ms.sdk.plugin.gdpr;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * Description: GDPR模块对外接口提供者
 */
public class MsGDPRProvider extends MsldLifecycles implements IProvider, IMsldNotify {

    private static final String TAG = "gdpr-MsGDPRProvider";

    @Override
    public void load(Context context) {
        MSLog.i(TAG, "load");
        //注册解析回调
        MsldLifecycleListener.get().register(this);
        // Registration happens only here, so notify receives nothing until the router has loaded
        // this provider.
        MsldNotifyListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage msgData) {
        switch (msgData.code) {
            case 4097:
                //初始化配置
                MsGDPRLogic.getInstance().initConfig();
                break;
            case 4107:
                // Code 4107 carries the player flag in data, cast to Integer and unboxed to int.
                int playerFlag = (Integer) msgData.data;
                lauchDeleteAccountFlow(playerFlag);
                break;
            // All other message codes are ignored.
            default:
                break;
        }
    }

    /**
     * 隐私协议确认框
     *
     * @param context  上下文
     * @param uri      入参（无）
     * @param callBack 回调
     */
    public void showProtocolConfirmation(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsGDPRLogic.getInstance().showProtocolConfirmation(context, callBack);
    }

    /**
     * 隐私协议详情
     *
     * @param context  上下文
     * @param uri      入参：{protocolType：协议类型}
     * @param callBack 回调
     */
    public void showProtocolContent(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsGDPRLogic.getInstance().showProtocolContent(context, uri, callBack);
    }

    /**
     * 启动GDPR
     *
     * @param context  上下文
     * @param uri      入参（无）
     * @param callBack 回调
     */
    public void launchGDPR(Context context, Uri uri, SDKRouterCallBack callBack) {
        // The Uri is not passed on; launchGDPR reads the login data itself through SDKRouter.
        MsGDPRLogic.getInstance().launchGDPR(context, callBack);
    }

    /**
     * 删除账号
     *
     * @param context  上下文
     * @param callBack 回调
     */
    public void deleteAccount(Context context, Uri uri, final SDKRouterCallBack callBack) {
        // The Uri is not passed on; login state is checked inside MsGDPRLogic.deleteAccount.
        MsGDPRLogic.getInstance().deleteAccount(context, callBack);
    }

    /**
     * 删除账号流程拉起： flag==2为申请删除状态
     *
     * @param playerFlag flag字段
     */
    public void lauchDeleteAccountFlow(int playerFlag) {
        // Also called from notify with the flag from a 4107 message.
        MsGDPRLogic.getInstance().lauchDeleteAccountFlow(playerFlag);
    }
}
