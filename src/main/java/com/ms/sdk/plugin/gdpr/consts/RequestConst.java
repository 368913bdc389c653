/*
 * Builds the GDPR endpoint URLs by prefixing fixed paths with a host fetched once through the SDK
 * router.
 */
package com.ms.sdk.plugin.gdpr.consts;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

/**
 * URL的常量
 */
public class RequestConst {

    /**
     * Resolved when the class is first initialised, so the coreData action must already answer
     * then; a null result would be concatenated as the text "null".
     */
    private static final String host = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getMsHost", null);

    /**
     * 用户信息上传
     */
    public static final String userinfoUploadUrl = host + "/ms-player/sdk_/player/post/userinfoUpload";

    /**
     * 注销账号
     */
    public static final String cancelAccount = host + "/ms-player/sdk_/player/post/cancelAccount";

    /**
     * 取消注销账号
     */
    public static final String revocationCancelAccount = host + "/ms-player/sdk_/player/post/revocationCancelAccount";
}
