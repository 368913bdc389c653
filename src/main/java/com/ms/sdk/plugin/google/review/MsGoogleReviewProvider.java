/*
 * Router-facing entry point for the review plugin. load only logs, and launchReviewFlow posts the
 * work to the main thread's looper, where MsGoogleReviewLogic performs it.
 */
package com.ms.sdk.plugin.google.review;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * 对外入口路由
 */
public class MsGoogleReviewProvider implements IProvider {
    private static final String TAG = "d5g-MsGoogleReviewProvider";

    @Override
    public void load(Context context) {
        MSLog.i(TAG, "load");
    }

    /**
     * 运行评论流程
     */
    public void launchReviewFlow(Context context, Uri param, SDKRouterCallBack sdkCallBack) {
        MSLog.i(TAG, "launch google review flow");
        Runnable workRunner = new Runnable() {
            @Override
            public void run() {
                MsGoogleReviewLogic.get().launchReviewFlow(context, param, sdkCallBack);
            }
        };
        // 切换到主线程处理
        new Handler(Looper.getMainLooper()).post(workRunner);
    }

}
